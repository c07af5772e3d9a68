/*
 * Lets the user pick a bird name from a comma-separated string-array resource, with two rows of
 * kana buttons that scroll the list to the first bird for a chosen kana. onCreate sets up the ad
 * and menu fields and restores the last chosen row and column from shared preferences. It then
 * splits each resource row into parallel arrays, recording each kana's first list position through
 * setStartno, paints the buttons, and builds the sorted list. A kana button press updates the row
 * and column, repaints the buttons, saves the pair and scrolls the list. Tapping a bird returns
 * its name as extra bird_name with RESULT_OK.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;

public class Select_Bird_Activity2 extends NSDEV_adViewStdActivity {

    /**
     * Items backing the adapter, in sorted order; the item-click handler indexes this list by list
     * position, so it must stay the list the adapter was built from.
     */
    private ArrayList<Select_Bird_InflaterData> listInflaterData;
    /**
     * Index of the chosen row in kanalist (0 to 9), restored from and saved to shared preferences;
     * it decides which five labels the second button row shows.
     */
    private int int_selected_kana1;
    /**
     * Index within the chosen row (0 to 4); it is reset to 0 whenever a row button is pressed.
     */
    private int int_selected_kana2;
    private String[] kanamain = { "ア","カ","サ","タ","ナ","ハ","マ","ヤ","ラ","ワ" };
    /**
     * Button ids follow the order of kanalist rows and columns, so int_selected_kana1 and
     * int_selected_kana2 pick their buttons directly.
     */
    private int[] int_kana1_button_id;
    private int[] int_kana2_button_id;
    /**
     * Labels for the second button row, one row per first-row button; a blank cell makes
     * ClearButtonColor hide that button, so for example the ヤ row shows only three buttons.
     */
    private String[][] kanalist = { {"ア","イ","ウ","エ","オ"},{"カ","キ","ク","ケ","コ"},{"サ","シ","ス","セ","ソ"},{"タ","チ","ツ","テ","ト"},{"ナ","ネ","ノ","",""},{"ハ","ヒ","フ","ヘ","ホ"},{"マ","ミ","ム","メ","モ"},{"ヤ","ユ","ヨ","",""},{"ラ","リ","ル","レ","ロ"},{"ワ","","","",""} };
	private static final String string_SharedPreferences = "fieldnotesystemfreePrefs";
    ListView listView;
    private String[] birdlist;
    private int int_birdlist_count;
    private int[] birdlist_no;
    private int[] birdlist_kanasort;
    private String[] birdlist_name;
    private String[] birdlist_kana1;
    private String[] birdlist_kana2;
    private String[] birdlist_moku;
    private String[] birdlist_ka;
    private String[] birdlist_info;
    /**
     * For each kanalist cell, the smallest zero-based list position seen for a bird whose fifth
     * field equals that cell; 9999 is only the starting value, and any match lowers it.
     */
    private int[][] kana_first_no = { {9999,9999,9999,9999,9999},{9999,9999,9999,9999,9999},{9999,9999,9999,9999,9999},{9999,9999,9999,9999,9999},{9999,9999,9999,9999,9999},{9999,9999,9999,9999,9999},{9999,9999,9999,9999,9999},{9999,9999,9999,9999,9999},{9999,9999,9999,9999,9999},{9999,9999,9999,9999,9999}  };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.select_bird2);
        //バナー広告をセットする場合の広告主コード
        this.setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.Select_Bird_Activity2);

        PgCommonAd.argAdInfo argAD = new PgCommonAd.argAdInfo( this, this, this, PgCommonAd.getMainInfo() );

        argAD.bMain = false;
        argAD.bDEBUG = BuildConfig.bDEBUG;
        argAD.bDEBUG_releaseId = false;
        argAD.iLinearLayoutID = R.id.lladView1;
        PgCommonAd pg_ad = new PgCommonAd();
        pg_ad.setAdInfo( argAD );


        this.setAdMenuID( R.menu.edit_menu);
        PgCommon.setMenuId( this._nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret );
        PgCommon.setHelpMenu( this._nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret );
        this._nsdev_std_info.tv_appname_ID = R.id.tv_appname;
        this._nsdev_std_info._app_name_string_ID = R.string.app_name;
        this._nsdev_std_info._copyright_string_ID = R.string.copyright;
        this._nsdev_std_info._btn_menu_ID = R.id.btn_menu;
        this._nsdev_std_info._helpActivity = HelpActivity.class;
        PgCommon.setHelpMenu_VideoExplanatory( this._nsdev_std_info, this );
        super.onCreate(savedInstanceState);

        load_preferences();

        // Filled after load_preferences and before ClearButtonColor, which indexes these arrays
        // with the restored selection.
        int_kana1_button_id = new int[]{ R.id.btn_a, R.id.btn_ka, R.id.btn_sa, R.id.btn_ta, R.id.btn_na, R.id.btn_ha, R.id.btn_ma, R.id.btn_ya, R.id.btn_ra, R.id.btn_wa };
        int_kana2_button_id = new int[]{ R.id.btn_s1, R.id.btn_s2, R.id.btn_s3, R.id.btn_s4, R.id.btn_s5 };

        listView = findViewById(R.id.listview_birdlist);

        birdlist = getResources().getStringArray(R.array.birdlist);
        int_birdlist_count = birdlist.length;
        birdlist_no = new int[int_birdlist_count];
        birdlist_kanasort = new int[int_birdlist_count];
        birdlist_name = new String[int_birdlist_count];
        birdlist_kana1 = new String[int_birdlist_count];
        birdlist_kana2 = new String[int_birdlist_count];
        birdlist_moku = new String[int_birdlist_count];
        birdlist_ka = new String[int_birdlist_count];
        birdlist_info = new String[int_birdlist_count];

        // Each resource row needs at least eight comma fields, with integers in the first two.
        // Fewer fields throw ArrayIndexOutOfBoundsException, and a non-number throws
        // NumberFormatException. split drops trailing empty fields, so a row whose eighth field is
        // empty also throws.
        for(int i = 0; i < birdlist.length; i++){
            String[] tmp = birdlist[i].split(",");
            birdlist_no[i] = Integer.valueOf(tmp[0]);
            birdlist_kanasort[i] = Integer.valueOf(tmp[1]);
            birdlist_name[i] = tmp[2];
            birdlist_kana1[i] = tmp[3];
            birdlist_kana2[i] = tmp[4];
            birdlist_moku[i] = tmp[5];
            birdlist_ka[i] = tmp[6];
            birdlist_info[i] = tmp[7];

            // Passes the fifth field (the second kana) rather than the fourth, so jump targets are
            // keyed by the labels on the column buttons.
            setStartno( birdlist_kanasort[i], tmp[4] );
        }
        // Painting the buttons before the list appears makes the saved row and column show in red,
        // with column labels taken from the saved row.
        ClearButtonColor();
        ShowData();
    }

    /**
     * Finds word in kanalist and lowers that cell to no - 1. This turns the 1-based sort number
     * into the position the bird takes after ShowData sorts by it, which holds only if sort
     * numbers run from 1 without gaps. For example, sort numbers 12 and 15 that both have カ leave
     * kana_first_no[1][0] at 11. A word that matches no cell changes nothing, and break loop1
     * stops at the first match.
     */
    private void setStartno( int no, String word ){
        loop1: for( int i = 0; i<10; i++ ){
            for( int j = 0; j<5; j++ ){
                if( kanalist[i][j].equals( word ) ){
                    no--;
                    if(no<kana_first_no[i][j]){
                        kana_first_no[i][j] = no;
                    }
                    break loop1;
                }
            }
        }
    }

    /**
     * Row buttons set the row and reset the column to 0, while column buttons change only the
     * column. An unknown id leaves both unchanged, yet the buttons are still repainted, the pair
     * saved and the list scrolled.
     */
    public void onFirstWordClick( View view ){
        if( view.getId() == R.id.btn_a ){
            int_selected_kana1 = 0;
            int_selected_kana2 = 0;
        }
        else if( view.getId() == R.id.btn_ka ){
            int_selected_kana1 = 1;
            int_selected_kana2 = 0;
        }
        else if( view.getId() == R.id.btn_sa ){
            int_selected_kana1 = 2;
            int_selected_kana2 = 0;
        }
        else if( view.getId() == R.id.btn_ta ){
            int_selected_kana1 = 3;
            int_selected_kana2 = 0;
        }
        else if( view.getId() == R.id.btn_na ){
            int_selected_kana1 = 4;
            int_selected_kana2 = 0;
        }
        else if( view.getId() == R.id.btn_ha ){
            int_selected_kana1 = 5;
            int_selected_kana2 = 0;
        }
        else if( view.getId() == R.id.btn_ma ){
            int_selected_kana1 = 6;
            int_selected_kana2 = 0;
        }
        else if( view.getId() == R.id.btn_ya ){
            int_selected_kana1 = 7;
            int_selected_kana2 = 0;
        }
        else if( view.getId() == R.id.btn_ra ){
            int_selected_kana1 = 8;
            int_selected_kana2 = 0;
        }
        else if( view.getId() == R.id.btn_wa ){
            int_selected_kana1 = 9;
            int_selected_kana2 = 0;
        }
        else if( view.getId() == R.id.btn_s1 ){
            int_selected_kana2 = 0;
        }
        else if( view.getId() == R.id.btn_s2 ){
            int_selected_kana2 = 1;
        }
        else if( view.getId() == R.id.btn_s3 ){
            int_selected_kana2 = 2;
        }
        else if( view.getId() == R.id.btn_s4 ){
            int_selected_kana2 = 3;
        }
        else if( view.getId() == R.id.btn_s5 ){
            int_selected_kana2 = 4;
        }
        ClearButtonColor();
        save_preferences();
        setListView_Selection();
    }

    private void setListView_Selection(){
        // Scrolls so the first bird for the chosen cell is at the top; the value stays 9999 when
        // no bird has that kana.
        listView.setSelection( kana_first_no[int_selected_kana1][int_selected_kana2] );
    }

    /**
     * The red calls must come after both black loops, or the loops would paint the chosen buttons
     * black again.
     */
    private void ClearButtonColor(){
        for( int i=0; i<int_kana1_button_id.length; i++ ){
            SetButtonColorText( int_kana1_button_id[i], Color.BLACK );
        }
        for( int i=0; i<int_kana2_button_id.length; i++ ){
            SetButtonColorText( int_kana2_button_id[i], Color.BLACK, kanalist[int_selected_kana1][i] );
        }
        SetButtonColorText( int_kana1_button_id[int_selected_kana1], Color.RED );
        SetButtonColorText( int_kana2_button_id[int_selected_kana2], Color.RED );
    }

    /**
     * A blank label hides the button with GONE so it takes no space. Any other label makes it
     * visible again, which is needed when switching from a short row such as ワ back to a full row.
     */
    private void SetButtonColorText( int id, int color, String str ){
        Button btn;
        btn = findViewById(id);
        btn.setTextColor(color);
        btn.setText( str );
        if( str.equals("")){ btn.setVisibility(Button.GONE); } else { btn.setVisibility(Button.VISIBLE); }
    }

    private void SetButtonColorText( int id, int color ){
        Button btn;
        btn = findViewById(id);
        btn.setTextColor(color);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds one item per bird, joining the sixth, seventh and eighth fields with spaces for its
     * second line. It then sorts the items by sort number and installs a new adapter and click
     * listener.
     */
    public void ShowData(){
        listInflaterData = new ArrayList<Select_Bird_InflaterData>();
        Select_Bird_InflaterData _iData;
        for(int i = 0; i < birdlist.length; i++){
            _iData = new Select_Bird_InflaterData();
            _iData.setBirdno( birdlist_no[i] );
            _iData.setSortno( birdlist_kanasort[i] );
            _iData.setTextline1( birdlist_name[i] );
            _iData.setTextline2( birdlist_moku[i] + " " + birdlist_ka[i] + " " + birdlist_info[i] );
            listInflaterData.add(_iData);
        }
        // ソート
        Collections.sort(listInflaterData, new Comparator<Select_Bird_InflaterData>() {
            public int compare(Select_Bird_InflaterData source1, Select_Bird_InflaterData source2){
                // Subtracting the sort numbers orders items ascending; Collections.sort is stable,
                // so equal numbers keep resource order.
                return source1.getSortno() - source2.getSortno();
            }
        });

        Select_Bird_InflaterListAdapter mInflaterListAdapter = new Select_Bird_InflaterListAdapter(this, listInflaterData);
        // マイリストの設定
        listView.setAdapter(mInflaterListAdapter);
        // リストビュー アイテム選択時のリスナをセット
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                Intent intent = new Intent();
                // position indexes the same sorted list the adapter shows, so the name returned is
                // the one on the tapped row.
                intent.putExtra("bird_name", listInflaterData.get(position).getTextline1());
                Select_Bird_Activity2.this.setResult(RESULT_OK, intent);
                finishActivity();
            }
        });
    }

    /**
     * Defaults of 0 select the ア row and its first column on first use.
     */
    public void load_preferences(){
        SharedPreferences preferences = getSharedPreferences( string_SharedPreferences, Context.MODE_PRIVATE );
        int_selected_kana1 = preferences.getInt( "int_selected_kana1", 0 );
        int_selected_kana2 = preferences.getInt( "int_selected_kana2", 0 );
    }
    /**
     * Uses the same preferences file as Select_Shikuchoson_Activity but different keys; commit
     * writes synchronously before the list scrolls.
     */
    public void save_preferences(){
        SharedPreferences preferences = getSharedPreferences( string_SharedPreferences, Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt( "int_selected_kana1", int_selected_kana1 );
        editor.putInt( "int_selected_kana2", int_selected_kana2 );
        editor.commit();
    }

    /**
     * Compares Integer arrays by their element at index, ascending when order is 0 and descending
     * otherwise. Any argument other than Integer[] throws ClassCastException, and an index past
     * either array's end throws ArrayIndexOutOfBoundsException.
     */
    public class IntegerArrayComparator implements Comparator<Object>{
        private int index = 0;
        private int order = 0;
        public void setIndex(int index){
            this.index = index;
        }
        public void setOrder(int order) {
            this.order = order;
        }
        public int compare(Object o1,Object o2){
            return compare((Integer[])o1,(Integer[])o2);
        }
        public int compare(Integer[] s1, Integer[] s2){
            if (this.order == 0) return s1[this.index].compareTo(s2[this.index]);
            else return s2[this.index].compareTo(s1[this.index]);
        }
    }
}
