/*
 * Edits one email address in the shared destination history held in PgCommon.PgInfo, or adds a new
 * one. On create it stores this activity and its preferences in PgCommon, and if an entry was
 * selected it loads that entry into the text field. The OK button rejects an address already in
 * the history. Otherwise it replaces the selected entry or appends a new one, saves the email
 * preferences and returns RESULT_OK. Any other button returns RESULT_CANCELED. An
 * iSelectAccountDataIndex of -1 means a new entry; any other value counts positions in reversed
 * order.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;

public class editOneAccountActivity extends NSDEV_adViewStdActivity {


    EditText ed_data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.edit_oneaccount);

        super.onCreate(savedInstanceState);

        //  初期化
        PgCommon.ct = this;
        PgCommon.prefShared = getSharedPreferences (this.getString(R.string.Preferences), MODE_PRIVATE);

        //  画面初期化
        initView();
    }


    private void initView(){

        ed_data = findViewById(R.id.ed_data);

        //  既存データの編集時は、一覧とは逆順のインデックスで取得する
        if ( PgCommon.PgInfo.iSelectAccountDataIndex != -1 ) {
            int i_reversed_index =
                    (PgCommon.PgInfo.arrayList_EmailDestinationHistory.size() - 1) - PgCommon.PgInfo.iSelectAccountDataIndex;
            ed_data.setText(PgCommon.PgInfo.arrayList_EmailDestinationHistory.get(i_reversed_index));
        }

    }


    private void initStrings() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Handles clicks from both buttons, and any view other than btn_ok counts as a cancel. If
     * NSDStr.isNull reports the text as empty, OK still closes the screen but sets no result here.
     */
    public void btnClickOKCancel(View v) {

        Intent resultIntent = new Intent();

        boolean	b_okcancel = false;

        if ( v.getId() == R.id.btn_ok ) {
            b_okcancel = true;
            String s_mail = ed_data.getText().toString();
            if ( !  Nsdev_stdCommon.NSDStr.isNull(s_mail) ) {
                //  同じメールアドレスがある場合はエラー表示

                boolean	b_equal = false;
                // sel_index becomes the list index to skip in the duplicate check, or -1 for a new
                // entry so that every element is compared. Skipping the edited entry lets an
                // unchanged address be saved again.
                int sel_index = PgCommon.PgInfo.iSelectAccountDataIndex;
                if ( sel_index == -1 ) {
                    sel_index = -1;
                }
                else{
                    //  既存のメールアドレスに対する変更⇒順序を逆にする
                    sel_index = (PgCommon.PgInfo.arrayList_EmailDestinationHistory.size() - 1) - PgCommon.PgInfo.iSelectAccountDataIndex;
                }
                //  同じ名称があるかチェックする
                for ( int ii=0; ii < PgCommon.PgInfo.arrayList_EmailDestinationHistory.size(); ii++ ){
                    if ( sel_index != ii ) {
                        if ( Nsdev_stdCommon.NSDStr.isEqual(s_mail, PgCommon.PgInfo.arrayList_EmailDestinationHistory.get(ii)) ){
                            b_equal = true;
                            break;
                        }
                    }
                }
                // On a duplicate the method returns early. The screen stays open, the keyboard
                // stays up and no result is set, so the user can correct the text.
                if ( b_equal ) {
                    Nsdev_stdCommon.NSDToast.dispToastMessage(this, R.string.toast_email_equal_address, Toast.LENGTH_SHORT);
                    return;
                }
                else {
                    // A new address is appended at the end, which is the top of the reversed list.
                    // An edited one is removed and put back at the same index, so its position is
                    // kept.
                    if ( PgCommon.PgInfo.iSelectAccountDataIndex == -1 ) {
                        //  追加
                        PgCommon.PgInfo.arrayList_EmailDestinationHistory.add(s_mail);
                    }
                    else{
                        //  既存データに対する変更
                        //  ⇒一旦該当データを削除し、同じ位置に登録する
                        sel_index = (PgCommon.PgInfo.arrayList_EmailDestinationHistory.size() - 1) - PgCommon.PgInfo.iSelectAccountDataIndex;
                        PgCommon.PgInfo.arrayList_EmailDestinationHistory.remove(sel_index);
                        PgCommon.PgInfo.arrayList_EmailDestinationHistory.add(sel_index, s_mail);
                    }

                    // Saving runs only after the list has changed, so the stored email info
                    // includes the new or edited address.
                    PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_EmailInfo);

                    setResult(RESULT_OK, resultIntent);
                }
            }
        }
        if ( ! b_okcancel ) {
            setResult(RESULT_CANCELED, resultIntent);
        }
        // Every path that reaches here, OK or cancel, hides the keyboard before the screen
        // finishes.
        closeSoftInputFromWindow();
        finishActivity();
    }

    /**
     * Uses the text field's window token, and does nothing if the field was never bound.
     */
    private void closeSoftInputFromWindow(){
        if ( ed_data != null ){
            InputMethodManager inputMethodManager =
                    (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    ed_data.getWindowToken(),
                    0
            );

        }

    }


}
