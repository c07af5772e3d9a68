/*
 * Lists the stored email destination history from the shared PgInfo state, newest entry first, and
 * lets the user add, edit, delete and reorder entries. The selection is one static index,
 * PgInfo.iSelectAccountDataIndex, counted in displayed rows, so each list access converts it with
 * size - 1 - index. Add and edit both open editOneAccountActivity, and on return the preferences
 * are reloaded and the list rebuilt. Deletes and moves change the list in place, save it through
 * PgCommon.save_preferences and rebuild the view, while setBtnEnabled keeps the buttons in step
 * with the selection.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import static jp.co.ralsafen.nsdev.fieldnotesystemfree.PgCommon.PgInfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;

public class EditSenderHistoryActivity extends NSDEV_adViewStdActivity {
	private ListView lv_address;
	private Button btn_Add;
	private Button btn_edit;
	private Button btn_delete;
	private Button btn_up;
	private Button btn_down;
	
	private NSDEV_adViewStdActivity activity = this;

	@Override
	public void onCreate(Bundle bundle) {

		this.setContentView(R.layout.editsenderhistory);

		this.setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.EditSenderHistoryActivity);
		
		{
			PgCommonAd.argAdInfo argAdInfo = new PgCommonAd.argAdInfo(this, this, this, PgCommonAd.getMainInfo());
			argAdInfo.bMain = false;
			argAdInfo.bDEBUG = BuildConfig.bDEBUG;
			argAdInfo.bDEBUG_releaseId = false;
			argAdInfo.iLinearLayoutID = R.id.lladView1;
			new PgCommonAd().setAdInfo(argAdInfo);
		}
		
		this.setAdMenuID(R.menu.sub_menu);
		PgCommon.setMenuId(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);
		PgCommon.setHelpMenu(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);

		_nsdev_std_info.tv_appname_ID = R.id.tv_appname;
		_nsdev_std_info._app_name_string_ID = R.string.app_name;
		_nsdev_std_info._copyright_string_ID = R.string.copyright;
		_nsdev_std_info._btn_menu_ID = R.id.btn_menu;
		_nsdev_std_info._helpActivity = HelpActivity.class;
		_nsdev_std_info._finishNoMessage = true;
		PgCommon.setHelpMenu_VideoExplanatory(_nsdev_std_info, this);


		super.onCreate(bundle);

		// The shared static context and preferences handle are assigned before the static load.
		// The selection is then cleared, so the screen opens with nothing chosen.
		PgCommon.ct = this;

		PgCommon.prefShared = getSharedPreferences(getString(R.string.Preferences), MODE_PRIVATE);

		PgCommon.load_preferences();
		PgInfo.iSelectAccountDataIndex = -1;

		this.initStrings();
		this.initView();

	}

	private void initView(){
		btn_Add = this.findViewById(R.id.btn_Add);
		btn_edit = this.findViewById(R.id.btn_edit);
		btn_delete = this.findViewById(R.id.btn_delete);
		btn_up = this.findViewById(R.id.btn_up);
		btn_down = this.findViewById(R.id.btn_down);

		lv_address = findViewById(R.id.lv_address);

		this.setAddressData();
	}
	private void initStrings()
	{


	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {

		super.onPause();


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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 

		super.onActivityResult(requestCode, resultCode, data);

		// After the account editor returns, a successful add (selection -1) selects the top row.
		// In every other case, the index that btnAddressClick stored in this activity's intent is
		// restored.
		if (requestCode == PgCommonMenu.RESULT_CODE.ADD_EMAIL_ADDRESS) {
			if (resultCode == RESULT_OK){
				if (PgInfo.iSelectAccountDataIndex == -1) {
					PgInfo.iSelectAccountDataIndex = 0;
				}
				else {
					Intent intent = this.getIntent();
					PgInfo.iSelectAccountDataIndex = intent.getIntExtra("iSelectAccountDataIndex", PgInfo.iSelectAccountDataIndex);
				}
			}
			else {
				Intent intent = this.getIntent();
				PgInfo.iSelectAccountDataIndex = intent.getIntExtra("iSelectAccountDataIndex", PgInfo.iSelectAccountDataIndex);
			}
			// Reloads from preferences so the rebuilt list shows what the editor stored.
			PgCommon.load_preferences();
			this.setAddressData();
		}
	}	

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}	

	public void btnAddressClick(View v){
		if((v.getId() == R.id.btn_Add) || (v.getId() == R.id.btn_edit )) {

			// The current selection is stored in this activity's own intent so that
			// onActivityResult can restore it. Add then clears the selection before the editor
			// opens.
			Intent intent = this.getIntent();
			intent.putExtra("iSelectAccountDataIndex",PgInfo.iSelectAccountDataIndex);

			if (v.getId() == R.id.btn_Add) PgInfo.iSelectAccountDataIndex = -1; 

			startActivityForResult(new Intent(this, editOneAccountActivity.class), PgCommonMenu.RESULT_CODE.ADD_EMAIL_ADDRESS);
		}
		else if (v.getId() == R.id.btn_delete) {
			if (PgInfo.iSelectAccountDataIndex != -1) {
				// Converts a displayed row to a list index: with 4 entries, selected row 0 maps to
				// list index 3, the newest entry.
				final int index_delete = PgInfo.arrayList_EmailDestinationHistory.size() - 1 - PgInfo.iSelectAccountDataIndex;
				String str = PgInfo.arrayList_EmailDestinationHistory.get(index_delete);
				String Message = getString(R.string.delete_before) + str + getString(R.string.delete_after);

				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle(R.string.delete_email_address);
				alert.setMessage(Message);
				alert.setPositiveButton(R.string.msg_ok, 
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// Runs only on confirm. The removal is saved, and the selection is cleared
						// because the rows shift.
						PgInfo.arrayList_EmailDestinationHistory.remove(index_delete);

						PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_EmailInfo);

						PgInfo.iSelectAccountDataIndex = -1;
						setAddressData();

						dialog.cancel();
					}
				});
				alert.setNegativeButton(R.string.msg_cancel, null);
				alert.create().show();

			}
		}
	}
	/**
	 * Edit and delete need a selection. Up is off for the top row and down is off for the bottom
	 * row, so with 3 entries, row 0 enables only down and row 2 enables only up.
	 */
	private void setBtnEnabled(){
		boolean btn_edit_enabled;
		boolean btn_delete_enabled;

		if (PgInfo.iSelectAccountDataIndex != -1) {
			btn_edit_enabled = true;
			btn_delete_enabled = true;
		}
		else {
			btn_edit_enabled = false;
			btn_delete_enabled = false;
		}

		btn_Add.setEnabled(true);
		btn_edit.setEnabled(btn_edit_enabled);
		btn_delete.setEnabled(btn_delete_enabled);

		if (PgInfo.iSelectAccountDataIndex > 0) {
			btn_up.setEnabled(true);
		}
		else {
			btn_up.setEnabled(false);
		}
		if ((PgInfo.iSelectAccountDataIndex != -1) && (PgInfo.iSelectAccountDataIndex < PgInfo.arrayList_EmailDestinationHistory.size() - 1 )) {
			btn_down.setEnabled(true);
		}
		else {
			btn_down.setEnabled(false);
		}
	}
	private void setAddressData(){
		ArrayList<Account_InflaterData> list = new ArrayList<Account_InflaterData>();

		int int_account_list_size = PgInfo.arrayList_EmailDestinationHistory.size();

		// Walks the list backwards so the last stored address becomes row 0.
		for(int i = int_account_list_size;i > 0;i--){
			Account_InflaterData data = new Account_InflaterData();


			data.setEmailAddress(PgInfo.arrayList_EmailDestinationHistory.get(i - 1));

			// Each row's listener records the displayed row index it was given and refreshes the
			// buttons. The adapter is rebuilt from scratch on every call.
			data.stateInfo = new Account_InflaterData.StateInfo() {					
				@Override
				public void onClick(View v, int index){
					PgInfo.iSelectAccountDataIndex = index;
					setBtnEnabled();
				}
			};

			list.add(data);
		}

		Account_InflaterListAdapter adapter = new Account_InflaterListAdapter(this, list);

		lv_address.setAdapter(adapter);

		if (PgInfo.iSelectAccountDataIndex != -1) {
			lv_address.setSelection(PgInfo.iSelectAccountDataIndex);
		}

		this.setBtnEnabled();
	}


	public void ButtonOnClick(View v){
		if (PgInfo.iSelectAccountDataIndex != -1) {
			// Moving up on screen means moving to a higher list index, because the rows are
			// reversed. Example: list [a,b,c] shows c,b,a; selecting row 1 (b, index 1) and
			// pressing up removes b and inserts it at index 2, giving [a,c,b], shown as b,c,a,
			// with the selection now row 0.
			int index = PgInfo.arrayList_EmailDestinationHistory.size() - 1 - PgInfo.iSelectAccountDataIndex;
			if(v.getId() == R.id.btn_up){
				String selectData = PgInfo.arrayList_EmailDestinationHistory.get(index);

				PgInfo.arrayList_EmailDestinationHistory.remove(index);

				PgInfo.arrayList_EmailDestinationHistory.add((index + 1), selectData);

				PgInfo.iSelectAccountDataIndex = PgInfo.iSelectAccountDataIndex - 1;
			}
			else if(v.getId() == R.id.btn_down){
				// Down swaps the entry with the list entry before it. Example: [a,b,c] with row 1
				// selected takes a from index 0 and reinserts it at index 1, giving [b,a,c], shown
				// as c,a,b, with the selection now row 2. setBtnEnabled keeps down off for the
				// bottom row, where the index is 0.
				String selectData = PgInfo.arrayList_EmailDestinationHistory.get((index - 1));

				PgInfo.arrayList_EmailDestinationHistory.remove((index - 1));

				PgInfo.arrayList_EmailDestinationHistory.add(index, selectData);

				PgInfo.iSelectAccountDataIndex = PgInfo.iSelectAccountDataIndex + 1;
			}

			PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_EmailInfo);

			setAddressData();
		}
	}

	/**
	 * Menu contents come from PgCommonMenu, both for the options menu, which is refreshed each
	 * time it is prepared, and for context menus.
	 */
	public void setMenu(Menu menu) {
		PgCommonMenu.setMenu(this, menu);
	}

	@Override 
	public boolean onPrepareOptionsMenu(Menu menu) {

		this.setMenu(menu);

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, v, menuInfo);

		this.setMenu(menu);
	}

	@Override
	public void onContextMenuClosed(Menu menu) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		item.getItemId();

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shows toasts only when BuildConfig.bDEBUG is true.
	 */
	private void Debug_Toast(String message) {
		if (BuildConfig.bDEBUG == false) return;

		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	private void viewContents(int iScreenKind){

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

	}
}
