package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Comparator;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;

public class Select_Shikuchoson_Activity extends NSDEV_adViewStdActivity {

    /**
     * Filtered items in resource order; the click handler indexes this list by list position, and
     * it is replaced together with the adapter on each ShowData call.
     */
    private ArrayList<Select_Shikuchoson_InflaterData> listInflaterData;
    /**
     * Starts from the saved preference and changes on each spinner selection; save_preferences
     * writes it back.
     */
    private String str_selected_ken;
	private static final String string_SharedPreferences = "fieldnotesystemfreePrefs";

    private String[] shikuchosonlist;
    private int[] shikuchoson_no;
    private int[] shikuchoson_kanasort;
    private String[] shikuchoson_name;
    private String[] shikuchoson_yomi;
    private String[] shikuchoson_ken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.select_shikuchoson);
        //バナー広告をセットする場合の広告主コード
        this.setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.Select_Shikuchoson_Activity);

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

        // Runs before the spinner is set up so that selectSpinner gets the saved ken.
        load_preferences();

        shikuchosonlist = getResources().getStringArray(R.array.shikuchosonlist);
        shikuchoson_no = new int[shikuchosonlist.length];
        shikuchoson_kanasort = new int[shikuchosonlist.length];
        shikuchoson_name = new String[shikuchosonlist.length];
        shikuchoson_yomi = new String[shikuchosonlist.length];
        shikuchoson_ken = new String[shikuchosonlist.length];
        // Each row needs at least five comma fields, read as number, sort number, ken, name and
        // reading, with integers in the first two. Fewer fields throw
        // ArrayIndexOutOfBoundsException, and because split drops trailing empty fields, an empty
        // reading also throws.
        for(int i = 0; i < shikuchosonlist.length; i++){
            String[] tmp = shikuchosonlist[i].split(",");
            shikuchoson_no[i] = Integer.valueOf(tmp[0]);
            shikuchoson_kanasort[i] = Integer.valueOf(tmp[1]);
            shikuchoson_ken[i] = tmp[2];
            shikuchoson_name[i] = tmp[3];
            shikuchoson_yomi[i] = tmp[4];
        }

        Spinner spKen = findViewById(R.id.spinner_ken);
        // Each selection stores the chosen text and rebuilds the list, but does not save it. A ken
        // therefore carries over to the next launch only after onFirstWordClick or a row tap calls
        // save_preferences.
        spKen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView aParent, View aView, int aPosition, long id) {
                str_selected_ken = aParent.getSelectedItem().toString();
                ShowData();
            }
            @Override
            public void onNothingSelected(AdapterView aView) {
            }
        });
        PgCommon.selectSpinner(this,this,R.id.spinner_ken, this.str_selected_ken, PgCommonConstants.SpinnerStyle.Style_kenlist);

        // Builds the list once more after the spinner setup, so a list exists even if no selection
        // event has fired.
        ShowData();
    }

    /**
     * The view argument is not read; the handler only saves the current ken and rebuilds the list
     * from the spinner.
     */
    public void onFirstWordClick( View view ){
        save_preferences();
        ShowData();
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

    public void ShowData(){
        // Reads the spinner's text itself rather than str_selected_ken, so the list always follows
        // what the spinner shows.
        String strKen = PgCommon.getSpinnerString(this,R.id.spinner_ken);
        listInflaterData = new ArrayList<Select_Shikuchoson_InflaterData>();
        Select_Shikuchoson_InflaterData _iData;
        for(int i = 0; i < shikuchosonlist.length; i++){
            // 全国 keeps every row; any other value keeps only rows whose ken field matches it
            // exactly. Kept rows stay in resource order, since no sort is applied here.
            if(strKen.equals("全国") || shikuchoson_ken[i].equals(strKen)) {
                _iData = new Select_Shikuchoson_InflaterData();
                _iData.setShikuchosonno( shikuchoson_no[i] );
                _iData.setSortno( shikuchoson_kanasort[i] );
                _iData.setTextline1( shikuchoson_name[i] );
                _iData.setTextline2( shikuchoson_yomi[i] );
                // The third line carries the ken so that the click handler can return it.
                _iData.setTextline3( shikuchoson_ken[i] );
                listInflaterData.add(_iData);
            }
        }

        Select_Shikuchoson_InflaterListAdapter mInflaterListAdapter = new Select_Shikuchoson_InflaterListAdapter(this, listInflaterData);
        ListView listView = findViewById(R.id.listview_shikuchosonlist);
        // マイリストの設定
        listView.setAdapter(mInflaterListAdapter);
        // リストビュー アイテム選択時のリスナをセット
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                // Saving before returning lets the next launch preselect the same ken.
                save_preferences();
                Intent intent = new Intent();
                intent.putExtra("todohuken_name", listInflaterData.get(position).getTextline3());
                intent.putExtra("shikuchoson_name", listInflaterData.get(position).getTextline1());
                Select_Shikuchoson_Activity.this.setResult(RESULT_OK, intent);
                finishActivity();
            }
        });
    }

    public void load_preferences(){
        SharedPreferences preferences = getSharedPreferences( string_SharedPreferences, Context.MODE_PRIVATE );
        // 全国 is the default, so every row is shown on first use.
        str_selected_ken = preferences.getString( "str_selected_ken", "全国" );
    }
    /**
     * Shares its preferences file with Select_Bird_Activity2; commit writes synchronously.
     */
    public void save_preferences(){
        SharedPreferences preferences = getSharedPreferences( string_SharedPreferences, Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString( "str_selected_ken", str_selected_ken );
        editor.commit();
    }

    /**
     * Compares Integer arrays at index, ascending when order is 0 and descending otherwise. Any
     * argument other than Integer[] throws ClassCastException.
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
