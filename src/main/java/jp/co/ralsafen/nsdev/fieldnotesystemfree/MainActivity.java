/*
 * Runs the main field-note screen: a fixed table of date and place details above a list of bird
 * sighting records, both kept in fields of this activity and saved to its own SharedPreferences
 * file. onCreate resets the date and place fields to the current time, loads the shared settings
 * through PgCommon and then this screen's saved data, and draws both lists. Tapping a row opens an
 * edit screen with startActivityForResult, and onActivityResult writes the returned extras back,
 * saves and redraws. One boolean blocks a second launch while a child screen is open.
 * SendReportOnClick turns everything into one plain-text message and hands it to a share chooser.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;

public class MainActivity extends NSDEV_adViewStdActivity
{
	/*************************************************************************************************************************/
	//No.1 : 共通変数
	static final String string_SharedPreferences = "fieldnotesystemfreePrefs";

	/**
	 * Set to 0 by clear_DatePlace and to 1 after an accepted date and place edit; saved, loaded
	 * and passed to DatePlace_Edit_Activity as "int_new_flag".
	 */
	private int int_new_flag;//No.1
	/**
	 * The date and place values are kept as strings exactly as formatted or returned by the edit
	 * screen, and each one is copied into a row of str_dateplace by set_DatePlaceData.
	 */
	private String str_dateplace_year;//No.2
	private String str_dateplace_month;//No.3
	private String str_dateplace_day;//No.4
	private String str_dateplace_time1;//No.5
	private String str_dateplace_time2;//No.6
	private String str_dateplace_name;//No.7
	private String str_dateplace_ken;//No.8
	private String str_dateplace_city;//No.9
	private String str_dateplace_address1;//No.10
	/**
	 * Set only from the date and place edit result. The coordinates actually used for display, the
	 * report and saving are the doubles in PgCommon.PgInfo, and save_preferences does not write
	 * these two strings.
	 */
	private String str_dateplace_mapaddress_IDO;//No.11
	private String str_dateplace_mapaddress_KEIDO;//No.12
	private String str_dateplace_area;//No.13
	private String str_dateplace_elevation;//No.14
	private String str_dateplace_majorenvironmental;//No.15
	private String str_dateplace_weather;//No.16
	private String str_dateplace_tide;//No.17
	private String str_dateplace_comment;//No.18
	/**
	 * These five reporter and recipient values are encrypted when saved and decrypted when loaded.
	 */
	private String str_dateplace_reporter;//No.19
	private String str_dateplace_reportertel;//No.20
	private String str_dateplace_reportermail;//No.21
	private String str_dateplace_reporterfellow;//No.22
	/**
	 * Used as the To address of the report and added to the shared address history.
	 */
	private String str_dateplace_mailto;//No.23


	/**
	 * Sixteen [label, value] rows for the date and place list; set_DatePlaceData fills every index
	 * from 0 to 15, and ShowData turns each row into one list item.
	 */
	private String[][] str_dateplace = new String[16][2];
	
	/*************************************************************************************************************************/
	ArrayList<Note_Birdlist_InflaterData> BirdlistInflaterData = new ArrayList<Note_Birdlist_InflaterData>();
	/**
	 * True while a child screen started for a result is open, so a second tap cannot launch
	 * another one; onActivityResult clears it.
	 */
	private boolean bDuplicate_check_startActivityForResult = false;
	/*************************************************************************************************************************/
	//No.2 : Activityの開始
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The layout, ad settings, menu ids and app name settings are all assigned before
		// super.onCreate runs further down; keep any new base-class settings ahead of that call.
		setContentView(R.layout.main);
		
		//広告設定
		this.setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.MainActivity);
		// The same activity is passed three times; bMain and the debug flags select how PgCommonAd
		// sets up the banner in the lladView1 layout.
		PgCommonAd.argAdInfo _ai = new PgCommonAd.argAdInfo(this, this, this);
		_ai.bMain=true;
		_ai.bDEBUG=BuildConfig.bDEBUG;
		_ai.bDEBUG_releaseId=false;
		_ai.iLinearLayoutID = R.id.lladView1;
		new PgCommonAd().setAdInfo(_ai);
		

		//メニューＩＤ設定
		this.setAdMenuID(R.menu.main_menu);
		
		PgCommon.setMenuId(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Main_End);
		PgCommon.setHelpMenu(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Main_End);

		//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
		//プログラム名変更設定
		_nsdev_std_info.tv_appname_ID = R.id.tv_appname; 
		_nsdev_std_info._app_name_string_ID = R.string.app_name; 
		_nsdev_std_info._copyright_string_ID = R.string.copyright; 
		_nsdev_std_info._btn_menu_ID = R.id.btn_menu; 
		_nsdev_std_info._helpActivity = HelpActivity.class; 
		PgCommon.setAdMessage(this, this, _nsdev_std_info, this);
		PgCommon.setHelpMenu_VideoExplanatory(_nsdev_std_info, this);
		
		super.onCreate(savedInstanceState);
		
		// PgCommon's static context and shared preferences are set here, before
		// PgCommon.load_preferences on the next step uses the shared settings.
		PgCommon.ct=this;
		PgCommon.prefShared = getSharedPreferences(getString(R.string.Preferences),Context.MODE_PRIVATE);

		
		//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
		//データの初期化
		clear_DatePlace(true);
		PgCommon.load_preferences();
		// This must follow clear_DatePlace(true). The date and time fields it set are the fallback
		// values here, so with no saved data the screen shows the current date and the rounded
		// current time instead of null.
		load_preferences();
		// Builds the sixteen rows from the loaded fields; it must come before ShowData, which only
		// reads str_dateplace.
		set_DatePlaceData();
		
		
		ShowData();

	}

/*************************************************************************************************************************/


	public void SendReportOnClick(View view) 
	{
		// Hides the soft keyboard before the report is built and the chooser appears.
		InputMethodManager inputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		
		// With no bird records a toast is shown and nothing else happens: no intent is sent and
		// the address history is left unchanged.
		if( BirdlistInflaterData.size() == 0)
		{
			Toast.makeText(this, getString(R.string.msg_no_data), Toast.LENGTH_LONG).show();
			return;
		}
		String	strBirdListCount = "";
		// The message starts with the record count, then one block per bird, then the date and
		// place block, then a footer with the app name and version.
		strBirdListCount = getString(R.string.send_report_title_count) + String.valueOf(BirdlistInflaterData.size()) + "\n";

		for( int intcnt = 0 ; intcnt < BirdlistInflaterData.size() ; intcnt++)
		{
			Note_Birdlist_InflaterData list = BirdlistInflaterData.get(intcnt);
			
			// Records are numbered from 1 in the message, so index 0 is written as "1".
			strBirdListCount = strBirdListCount + getString(R.string.send_report_title_no) + String.valueOf(intcnt+1) + "\n";
			strBirdListCount = strBirdListCount + getString(R.string.send_report_title_bird_name) + list.get_str_bird_name() + "\n";
			strBirdListCount = strBirdListCount + getString(R.string.send_report_title_bird_conviction) + list.get_str_bird_conviction() + "\n";
			// The first count is always written; the second and third are appended after a comma
			// only when they are non-null and non-empty, so counts "3", "" and "5" give "3、5".
			strBirdListCount = strBirdListCount + getString(R.string.send_report_title_bird_count) + list.get_str_bird_count1();
			if(list.get_str_bird_count2() != null && list.get_str_bird_count2().equals("") == false)
				strBirdListCount = strBirdListCount + "、" + list.get_str_bird_count2();
			if(list.get_str_bird_count3() != null && list.get_str_bird_count3().equals("") == false)
				strBirdListCount = strBirdListCount + "、" + list.get_str_bird_count3();
			strBirdListCount = strBirdListCount + "\n";
			strBirdListCount = strBirdListCount + getString(R.string.send_report_title_bird_minimum_count) + list.get_str_bird_minimum_count() + "\n";
			strBirdListCount = strBirdListCount + getString(R.string.send_report_title_bird_breeding) + list.get_str_bird_breeding() + "\n";
			strBirdListCount = strBirdListCount + getString(R.string.send_report_title_bird_record) + list.get_str_bird_record() + "\n";
			strBirdListCount = strBirdListCount + getString(R.string.send_report_title_bird_comment) + "\n";
			strBirdListCount = strBirdListCount + list.get_str_bird_comment();

			// Three lines holding a full-width space separate one bird's block from the next.
			strBirdListCount = strBirdListCount + "　\n";
			strBirdListCount = strBirdListCount + "　\n";
			strBirdListCount = strBirdListCount + "　\n";
			
		}
		
		// The date is written with unit characters after year, month and day, then time1 if
		// present and the separator plus time2 if present; with time1 "09:00" and an empty time2
		// only "09:00" follows.
		strBirdListCount = strBirdListCount + getString(R.string.send_report_title_dateplace_datetime);
		strBirdListCount = strBirdListCount + str_dateplace_year + "年" + str_dateplace_month + "月" + str_dateplace_day + "日　";
		if(str_dateplace_time1 != null && str_dateplace_time1.equals("") == false)
			strBirdListCount = strBirdListCount + str_dateplace_time1;
		if(str_dateplace_time2 != null && str_dateplace_time2.equals("") == false)
			strBirdListCount = strBirdListCount + "\uff5e" + str_dateplace_time2;
		strBirdListCount = strBirdListCount + "\n";
		
		strBirdListCount = strBirdListCount + getString(R.string.send_report_title_dateplace_name) + str_dateplace_name + "\n";
		strBirdListCount = strBirdListCount + getString(R.string.send_report_title_dateplace_ken) + str_dateplace_ken + "\n";
		strBirdListCount = strBirdListCount + getString(R.string.send_report_title_dateplace_city) + str_dateplace_city + "\n";
		strBirdListCount = strBirdListCount + getString(R.string.send_report_title_dateplace_address1) + str_dateplace_address1 + "\n";
		// The map URL and map address come from the PgCommon.PgInfo coordinates, not from the two
		// coordinate strings held in this class.
		strBirdListCount = strBirdListCount + getString(R.string.send_report_title_dateplace_mapurl) + PgCommon.getMapURL(PgCommon.PgInfo.bInitLatLng, PgCommon.PgInfo.dLatitude, PgCommon.PgInfo.dLongitude ) + "\n";
		strBirdListCount = strBirdListCount + getString(R.string.send_report_title_dateplace_mapaddress) + PgCommon.getMapAddressView(this, PgCommon.PgInfo.bInitLatLng, PgCommon.PgInfo.dLatitude, PgCommon.PgInfo.dLongitude, 0 ) + "\n";
		// The mesh code line is blank when both coordinates are exactly 0.
		strBirdListCount = strBirdListCount + getString(R.string.send_report_title_dateplace_meshcode) + getMapMeshCode6() + "\n";
		strBirdListCount = strBirdListCount + getString(R.string.send_report_title_dateplace_area) + str_dateplace_area + "\n";
		strBirdListCount = strBirdListCount + getString(R.string.send_report_title_dateplace_elevation) + str_dateplace_elevation + "\n";
		strBirdListCount = strBirdListCount + getString(R.string.send_report_title_dateplace_majorenvironmental) + str_dateplace_majorenvironmental + "\n";
		strBirdListCount = strBirdListCount + getString(R.string.send_report_title_dateplace_weather) + str_dateplace_weather + "\n";
		strBirdListCount = strBirdListCount + getString(R.string.send_report_title_dateplace_tide) + str_dateplace_tide + "\n";
		strBirdListCount = strBirdListCount + getString(R.string.send_report_title_dateplace_reporter) + str_dateplace_reporter + "\n";
		strBirdListCount = strBirdListCount + getString(R.string.send_report_title_dateplace_reportertel) + str_dateplace_reportertel + "\n";
		strBirdListCount = strBirdListCount + getString(R.string.send_report_title_dateplace_reportermail) + str_dateplace_reportermail + "\n";
		strBirdListCount = strBirdListCount + getString(R.string.send_report_title_dateplace_reporterfellow) + str_dateplace_reporterfellow + "\n";
		strBirdListCount = strBirdListCount + getString(R.string.send_report_title_dateplace_comment) + "\n";
		strBirdListCount = strBirdListCount + str_dateplace_comment + "\n";

		String BR;
		BR = "　\n";
		strBirdListCount = strBirdListCount + BR;
		strBirdListCount = strBirdListCount + BR;
		strBirdListCount = strBirdListCount + "以上\n";
		strBirdListCount = strBirdListCount + BR;
		strBirdListCount = strBirdListCount + "----------------------------------------------\n";
		strBirdListCount = strBirdListCount + "使用アプリ\n";
		// If the package lookup returns null or throws, s_app_ver stays empty and the version line
		// is blank.
		PackageInfo _packageInfo = null;
		String s_app_ver="";
		try
		{
			_packageInfo = getPackageInfo_GET_META_DATA(MainActivity.this, MainActivity.this.getPackageName());
			if(_packageInfo != null)
				s_app_ver = _packageInfo.versionName;
		}
		catch(Exception e){
			e.printStackTrace();
		}	
		strBirdListCount = strBirdListCount + getString(R.string.app_name) + "\n";
		strBirdListCount = strBirdListCount + s_app_ver + "\n";
		strBirdListCount = strBirdListCount + getString(R.string.copyright) + "\n";
		strBirdListCount = strBirdListCount + "----------------------------------------------\n";
	
		//インテントのタイトル名を設定
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The subject is the report title followed by the reporter name in full-width parentheses.
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.send_report_title) + "（" + str_dateplace_reporter + "）");
		intent.putExtra(android.content.Intent.EXTRA_TEXT, strBirdListCount);
		// The To address is the saved recipient and the CC address is the reporter's own mail;
		// each goes in as a one-element array even when the value is empty.
		final String	str_ToEmail		= str_dateplace_mailto;
		final String	str_CCEmail 	= str_dateplace_reportermail;
		intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { str_ToEmail });
		intent.putExtra(android.content.Intent.EXTRA_CC, new String[] { str_CCEmail });
		//アドレス履歴（既にあれば末尾へ移動、なければ末尾へ追加）
		for(int i=0;;i++)
		{
			if(i >= PgCommon.PgInfo.arrayList_EmailDestinationHistory.size())
			{
				PgCommon.PgInfo.arrayList_EmailDestinationHistory.add(str_ToEmail);
				break;
			}
			if(Nsdev_stdCommon.NSDStr.isEqual(PgCommon.PgInfo.arrayList_EmailDestinationHistory.get(i), str_ToEmail ) == true)
			{
				PgCommon.PgInfo.arrayList_EmailDestinationHistory.remove(i);
				PgCommon.PgInfo.arrayList_EmailDestinationHistory.add(str_ToEmail);
				break;
			}
		}
		// The updated history is saved before the chooser opens, so it is kept even if the user
		// cancels the share.
		PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_EmailInfo);
		// The chooser lets the user pick the app that sends the message; this screen gets no
		// result back.
		startActivity(Intent.createChooser(intent, getString(R.string.layout_title_share)));
	}

	/**
	 * Returns the package info with meta data, or null when the lookup throws; SendReportOnClick
	 * checks for null before reading versionName.
	 */
	private static PackageInfo getPackageInfo_GET_META_DATA(final Context context , final String strpackage_name)
	{
		PackageInfo self_package_info = null;
		try
		{
			self_package_info = context.getPackageManager().getPackageInfo(strpackage_name, PackageManager.GET_META_DATA);
		}
		catch (Exception e) 
		{
			self_package_info = null;
		}
		return self_package_info;
	}

	/**
	 * Starts the add flow: the bird chooser returns BIRD_SELECT_REQUEST_CODE, that branch opens
	 * the edit screen with position -1, and its BIRD_INFO_ADD_REQUEST_CODE result appends the
	 * record.
	 */
	public void AddBirdOnClick(View view)
	{
		// A tap while another child screen is open is dropped; otherwise the flag is set before
		// the launch.
		if(bDuplicate_check_startActivityForResult == true)return;
		else bDuplicate_check_startActivityForResult=true;
		try
		{
			Intent a_intent = new Intent(MainActivity.this, Select_Bird_Activity2.class);

			InputMethodManager	inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			// 4 : 野鳥名選択
			startActivityForResult(a_intent, PgCommonMenu.RESULT_CODE.BIRD_SELECT_REQUEST_CODE);
		}
		catch (Exception e) 
		{
			// If the launch throws, the flag is cleared so the button works again, since no result
			// will come back to clear it.
			bDuplicate_check_startActivityForResult=false;
		}
	}
	
	/**
	 * Opens the edit screen for the record at arg_i, the list position from ShowData's click
	 * listener. Every field of the record is sent, including the position, which the result uses
	 * to find the record again.
	 */
	public void EditBirdOnClick(final int arg_i)
	{
		if(bDuplicate_check_startActivityForResult == true)return;
		else bDuplicate_check_startActivityForResult=true;
		try
		{
			Intent a_intent = new Intent(MainActivity.this, Bird_Infomation_Edit_Activity.class);
			// Each extra name must match the key onActivityResult reads back for BIRD_INFO_EDIT_REQUEST_CODE.
			a_intent.putExtra("int_bird_position"					, arg_i);
			a_intent.putExtra("str_bird_name"						, BirdlistInflaterData.get(arg_i).get_str_bird_name());
			a_intent.putExtra("str_bird_conviction"					, BirdlistInflaterData.get(arg_i).get_str_bird_conviction());
			a_intent.putExtra("int_bird_count1"						, BirdlistInflaterData.get(arg_i).get_int_bird_count1());
			a_intent.putExtra("str_bird_countpm1"					, BirdlistInflaterData.get(arg_i).get_str_bird_countpm1());
			a_intent.putExtra("str_bird_sex1"						, BirdlistInflaterData.get(arg_i).get_str_bird_sex1());
			a_intent.putExtra("str_bird_age1"						, BirdlistInflaterData.get(arg_i).get_str_bird_age1());
			a_intent.putExtra("str_bird_action1"					, BirdlistInflaterData.get(arg_i).get_str_bird_action1());
			a_intent.putExtra("str_bird_sexageconviction1"		, BirdlistInflaterData.get(arg_i).get_str_bird_sexageconviction1());
			a_intent.putExtra("int_bird_count2"						, BirdlistInflaterData.get(arg_i).get_int_bird_count2());
			a_intent.putExtra("str_bird_countpm2"					, BirdlistInflaterData.get(arg_i).get_str_bird_countpm2());
			a_intent.putExtra("str_bird_sex2"						, BirdlistInflaterData.get(arg_i).get_str_bird_sex2());
			a_intent.putExtra("str_bird_age2"						, BirdlistInflaterData.get(arg_i).get_str_bird_age2());
			a_intent.putExtra("str_bird_action2"					, BirdlistInflaterData.get(arg_i).get_str_bird_action2());
			a_intent.putExtra("str_bird_sexageconviction2"		, BirdlistInflaterData.get(arg_i).get_str_bird_sexageconviction2());
			a_intent.putExtra("str_bird_count3"						, BirdlistInflaterData.get(arg_i).get_str_bird_count3());
			a_intent.putExtra("int_bird_minimum_count"				, BirdlistInflaterData.get(arg_i).get_int_bird_minimum_count());
			a_intent.putExtra("str_bird_comment"					, BirdlistInflaterData.get(arg_i).get_str_bird_comment());
			a_intent.putExtra("str_bird_breeding"					, BirdlistInflaterData.get(arg_i).get_str_bird_breeding());
			a_intent.putExtra("str_bird_record"						, BirdlistInflaterData.get(arg_i).get_str_bird_record());
			// 1 : 野鳥情報の編集
			startActivityForResult(a_intent, PgCommonMenu.RESULT_CODE.BIRD_INFO_EDIT_REQUEST_CODE);
		}
		catch (Exception e) 
		{
			bDuplicate_check_startActivityForResult=false;
		}
	}
	
	/**
	 * Opens the date and place editor with every current value. Any exception clears the guard
	 * flag, as in the other launch methods.
	 */
	public void EditDatePlaceOnClick(final View v)
	{
		if(bDuplicate_check_startActivityForResult == true)return;
		else bDuplicate_check_startActivityForResult=true;
		try
		{
			{
				InputMethodManager	inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				Intent a_intent = new Intent(MainActivity.this, DatePlace_Edit_Activity.class);
				{
					a_intent.putExtra("int_new_flag"                , int_new_flag);
					a_intent.putExtra("str_dateplace_year"          , str_dateplace_year);
					a_intent.putExtra("str_dateplace_month"         , str_dateplace_month);
					a_intent.putExtra("str_dateplace_day"           , str_dateplace_day);
					a_intent.putExtra("str_dateplace_time1"         , str_dateplace_time1);
					a_intent.putExtra("str_dateplace_time2"         , str_dateplace_time2);
					a_intent.putExtra("str_dateplace_name"          , str_dateplace_name);
					a_intent.putExtra("str_dateplace_ken"           , str_dateplace_ken);
					a_intent.putExtra("str_dateplace_city"          , str_dateplace_city);
					a_intent.putExtra("str_dateplace_address1"      , str_dateplace_address1);
					// The coordinates are sent from PgCommon.PgInfo as decimal strings, not from
					// this class's coordinate fields.
					a_intent.putExtra("str_dateplace_mapaddress_IDO"  , String.valueOf(PgCommon.PgInfo.dLatitude));
					a_intent.putExtra("str_dateplace_mapaddress_KEIDO", String.valueOf(PgCommon.PgInfo.dLongitude));
					a_intent.putExtra("str_dateplace_area"          , str_dateplace_area);
					a_intent.putExtra("str_dateplace_elevation"     , str_dateplace_elevation);
					a_intent.putExtra("str_dateplace_majorenvironmental", str_dateplace_majorenvironmental);
					a_intent.putExtra("str_dateplace_weather"       , str_dateplace_weather);
					a_intent.putExtra("str_dateplace_tide"          , str_dateplace_tide);
					a_intent.putExtra("str_dateplace_comment"       , str_dateplace_comment);
					a_intent.putExtra("str_dateplace_reporter"      , str_dateplace_reporter);
					a_intent.putExtra("str_dateplace_reportertel"   , str_dateplace_reportertel);
					a_intent.putExtra("str_dateplace_reportermail"  , str_dateplace_reportermail);
					a_intent.putExtra("str_dateplace_reporterfellow", str_dateplace_reporterfellow);
					a_intent.putExtra("str_dateplace_mailto"        , str_dateplace_mailto);
				}
				// 3 : 日時・場所の編集
				startActivityForResult(a_intent, PgCommonMenu.RESULT_CODE.DATEPLACE_INFO_EDIT_REQUEST_CODE);
			}
		}
		catch (Exception e) 
		{
			bDuplicate_check_startActivityForResult = false;
		}
	}
	
	
	@Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) 
	{
    	super.onActivityResult(requestCode, resultCode, data);
		// Cleared on every return, whatever the request code or result, so a cancelled child
		// screen never leaves taps blocked. This must stay ahead of the BIRD_SELECT_REQUEST_CODE
		// branch, which reuses the flag to chain its next launch.
		bDuplicate_check_startActivityForResult = false;
		// Shared settings are reloaded on every return, including EDIT_EMAIL_ADDRESS, which has no
		// branch below.
		PgCommon.load_preferences();
		
		
		// 野鳥情報の編集から
		if (requestCode == PgCommonMenu.RESULT_CODE.BIRD_INFO_EDIT_REQUEST_CODE && resultCode == RESULT_OK) 
		{
			// A missing position reads as -1. A position outside the current list skips the
			// update, but the data is still saved and redrawn.
			int arg_i = data.getIntExtra("int_bird_position", -1);
			if(-1 < arg_i && arg_i < BirdlistInflaterData.size())
			{
				BirdlistInflaterData.get(arg_i).set_str_bird_name(data.getStringExtra("str_bird_name"));
				BirdlistInflaterData.get(arg_i).set_str_bird_conviction(data.getStringExtra("str_bird_conviction"));
				// Integer extras fall back to -1 when absent; load_preferences uses 0 instead for
				// the same fields.
				BirdlistInflaterData.get(arg_i).set_int_bird_count1(data.getIntExtra("int_bird_count1", -1));
				BirdlistInflaterData.get(arg_i).set_str_bird_countpm1(data.getStringExtra("str_bird_countpm1"));
				BirdlistInflaterData.get(arg_i).set_str_bird_sex1(data.getStringExtra("str_bird_sex1"));
				BirdlistInflaterData.get(arg_i).set_str_bird_age1(data.getStringExtra("str_bird_age1"));
				BirdlistInflaterData.get(arg_i).set_str_bird_action1(data.getStringExtra("str_bird_action1"));
				BirdlistInflaterData.get(arg_i).set_str_bird_sexageconviction1(data.getStringExtra("str_bird_sexageconviction1"));
				BirdlistInflaterData.get(arg_i).set_int_bird_count2(data.getIntExtra("int_bird_count2", -1));
				BirdlistInflaterData.get(arg_i).set_str_bird_countpm2(data.getStringExtra("str_bird_countpm2"));
				BirdlistInflaterData.get(arg_i).set_str_bird_sex2(data.getStringExtra("str_bird_sex2"));
				BirdlistInflaterData.get(arg_i).set_str_bird_age2(data.getStringExtra("str_bird_age2"));
				BirdlistInflaterData.get(arg_i).set_str_bird_action2(data.getStringExtra("str_bird_action2"));
				BirdlistInflaterData.get(arg_i).set_str_bird_sexageconviction2(data.getStringExtra("str_bird_sexageconviction2"));
				BirdlistInflaterData.get(arg_i).set_str_bird_count3(data.getStringExtra("str_bird_count3"));
				BirdlistInflaterData.get(arg_i).set_int_bird_minimum_count(data.getIntExtra("int_bird_minimum_count", -1));
				BirdlistInflaterData.get(arg_i).set_str_bird_comment(data.getStringExtra("str_bird_comment"));
				BirdlistInflaterData.get(arg_i).set_str_bird_breeding(data.getStringExtra("str_bird_breeding"));
				BirdlistInflaterData.get(arg_i).set_str_bird_record(data.getStringExtra("str_bird_record"));
			}
			// The list is saved first and then redrawn; the add branch below does the same two
			// steps in the other order.
			save_preferences();
	  		ShowData();
		}
		else if (requestCode == PgCommonMenu.RESULT_CODE.BIRD_INFO_ADD_REQUEST_CODE && resultCode == RESULT_OK) 
		{
			// This result comes only from the screen opened in the BIRD_SELECT_REQUEST_CODE branch,
			// with position -1. The record is always appended at the end.
			Note_Birdlist_InflaterData list = new Note_Birdlist_InflaterData();
			
			list.set_str_bird_name(data.getStringExtra("str_bird_name"));
			list.set_str_bird_conviction(data.getStringExtra("str_bird_conviction"));
			list.set_int_bird_count1(data.getIntExtra("int_bird_count1", -1));
			list.set_str_bird_countpm1(data.getStringExtra("str_bird_countpm1"));
			list.set_str_bird_sex1(data.getStringExtra("str_bird_sex1"));
			list.set_str_bird_age1(data.getStringExtra("str_bird_age1"));
			list.set_str_bird_action1(data.getStringExtra("str_bird_action1"));
			list.set_str_bird_sexageconviction1(data.getStringExtra("str_bird_sexageconviction1"));
			list.set_int_bird_count2(data.getIntExtra("int_bird_count2", -1));
			list.set_str_bird_countpm2(data.getStringExtra("str_bird_countpm2"));
			list.set_str_bird_sex2(data.getStringExtra("str_bird_sex2"));
			list.set_str_bird_age2(data.getStringExtra("str_bird_age2"));
			list.set_str_bird_action2(data.getStringExtra("str_bird_action2"));
			list.set_str_bird_sexageconviction2(data.getStringExtra("str_bird_sexageconviction2"));
			list.set_str_bird_count3(data.getStringExtra("str_bird_count3"));
			list.set_int_bird_minimum_count(data.getIntExtra("int_bird_minimum_count", -1));
			list.set_str_bird_comment(data.getStringExtra("str_bird_comment"));
			list.set_str_bird_breeding(data.getStringExtra("str_bird_breeding"));
			list.set_str_bird_record(data.getStringExtra("str_bird_record"));
			
			BirdlistInflaterData.add(list);
	  		ShowData();
			save_preferences();
		}
		else if (requestCode == PgCommonMenu.RESULT_CODE.BIRD_SELECT_REQUEST_CODE && resultCode == RESULT_OK) 
		{
			// The chooser returns the name under "bird_name", a different key from the edit
			// screen's "str_bird_name".
			String	str_bird_name = data.getStringExtra("bird_name");
			// The flag was cleared at the top of this method, so this check passes on the normal
			// path. It is set again because this branch opens the edit screen straight away.
			// Its BIRD_INFO_ADD_REQUEST_CODE result then appends the new record.
			if(bDuplicate_check_startActivityForResult == true)return;
			else bDuplicate_check_startActivityForResult=true;
			try
			{
				Intent a_intent = new Intent(MainActivity.this, Bird_Infomation_Edit_Activity.class);
				a_intent.putExtra("str_bird_name"						, str_bird_name);
				// A position of -1 marks a new record, so the result comes back as
				// BIRD_INFO_ADD_REQUEST_CODE instead of BIRD_INFO_EDIT_REQUEST_CODE.
				a_intent.putExtra("int_bird_position"					, -1);
				// 2 : 野鳥情報の追加
				startActivityForResult(a_intent, PgCommonMenu.RESULT_CODE.BIRD_INFO_ADD_REQUEST_CODE);
			}
			catch (Exception e) 
			{
				bDuplicate_check_startActivityForResult=false;
			}
		}
		else if (requestCode == PgCommonMenu.RESULT_CODE.DATEPLACE_INFO_EDIT_REQUEST_CODE && resultCode == RESULT_OK) 
		{
			// This becomes 1 after the first accepted date and place edit. clear_DatePlace sets it
			// back to 0, and it is passed to the edit screen.
			int_new_flag                 = 1; 
			// Every field is replaced from the extras, so a field the editor did not return
			// becomes null.
			str_dateplace_year           = data.getStringExtra("str_dateplace_year");
			str_dateplace_month          = data.getStringExtra("str_dateplace_month");
			str_dateplace_day            = data.getStringExtra("str_dateplace_day");
			str_dateplace_time1          = data.getStringExtra("str_dateplace_time1");
			str_dateplace_time2          = data.getStringExtra("str_dateplace_time2");
			str_dateplace_name           = data.getStringExtra("str_dateplace_name");
			str_dateplace_ken            = data.getStringExtra("str_dateplace_ken");
			str_dateplace_city           = data.getStringExtra("str_dateplace_city");
			str_dateplace_address1       = data.getStringExtra("str_dateplace_address1");
			str_dateplace_mapaddress_IDO = data.getStringExtra("str_dateplace_mapaddress_IDO");
			if(Nsdev_stdCommon.NSDStr.isNull(str_dateplace_mapaddress_IDO)==true)PgCommon.PgInfo.dLatitude=0;
			else PgCommon.PgInfo.dLatitude=Nsdev_stdCommon.NSDNumeric.ToDouble(str_dateplace_mapaddress_IDO);
			str_dateplace_mapaddress_KEIDO = data.getStringExtra("str_dateplace_mapaddress_KEIDO");
			if(Nsdev_stdCommon.NSDStr.isNull(str_dateplace_mapaddress_KEIDO)==true)PgCommon.PgInfo.dLongitude=0;
			else PgCommon.PgInfo.dLongitude=Nsdev_stdCommon.NSDNumeric.ToDouble(str_dateplace_mapaddress_KEIDO);
			// The coordinates are saved through PgCommon right away. This is the same call
			// clear_DatePlace makes after resetting them. The other fields go to this screen's own
			// preferences at the end of the branch.
			PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_LatLngInfo);
			str_dateplace_area 			 = data.getStringExtra("str_dateplace_area");
			str_dateplace_elevation      = data.getStringExtra("str_dateplace_elevation");
			str_dateplace_majorenvironmental = data.getStringExtra("str_dateplace_majorenvironmental");
			str_dateplace_weather        = data.getStringExtra("str_dateplace_weather");
			str_dateplace_tide           = data.getStringExtra("str_dateplace_tide");
			str_dateplace_comment       = data.getStringExtra("str_dateplace_comment");
			str_dateplace_reporter       = data.getStringExtra("str_dateplace_reporter");
			str_dateplace_reportertel       = data.getStringExtra("str_dateplace_reportertel");
			str_dateplace_reportermail      = data.getStringExtra("str_dateplace_reportermail");
			str_dateplace_reporterfellow    = data.getStringExtra("str_dateplace_reporterfellow");
			str_dateplace_mailto         = data.getStringExtra("str_dateplace_mailto");
			// The rows are rebuilt from the new values, redrawn, and then everything is saved.
			set_DatePlaceData();
			ShowData();
			save_preferences();
	  	}
    }

	
	@Override
	protected void onDestroy() 
	{
		// Only calls the base class; the data is saved in onPause, not here.
		super.onDestroy();
	}
	
	@Override
	protected void onPause() 
	{
		// Saving runs on every pause, so records and date and place values changed without a save
		// call, such as after a clear from the menu, are written when the screen is left.
		save_preferences();
	    super.onPause();
	}
	@Override
	protected void onResume() 
	{
	    // Only calls the base class; nothing is reloaded on resume.
	    super.onResume();
	}

	
	// ListViewに項目を表示
	public void ShowData() 
	{      
		// Each call builds new adapters and click listeners for both lists from the current data,
		// so any change to str_dateplace or BirdlistInflaterData needs a ShowData call to show.
		ArrayList<Note_Dateplace_InflaterData> dplist = new ArrayList<Note_Dateplace_InflaterData>();
		for( int intcnt = 0 ; intcnt < str_dateplace.length ; intcnt++)
		{
			Note_Dateplace_InflaterData list = new Note_Dateplace_InflaterData();
			list.setTextline1(str_dateplace[intcnt][0]);
			list.setTextline2(str_dateplace[intcnt][1]);
			dplist.add(list);
		}
		
		Note_Dateplace_InflaterListAdapter Dateplace_adapter = new Note_Dateplace_InflaterListAdapter(this,dplist);
		ListView listview_dateplace = findViewById(R.id.listview_dateplace);
		listview_dateplace.setAdapter(Dateplace_adapter);
		//リストが選択された時
		listview_dateplace.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	        {
	        	// Every row opens the same date and place editor; the tapped position is not used.
	        	EditDatePlaceOnClick(view);
	        }
		}
		);
		

		// The bird adapter is given the live list, not a copy.
		Note_Birdlist_InflaterListAdapter adapter = new Note_Birdlist_InflaterListAdapter(this, BirdlistInflaterData);
		ListView listview = findViewById(R.id.listview_birdlist);
		listview.setAdapter(adapter);
		//リストが選択された時
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	        {
        		// The tapped position indexes BirdlistInflaterData directly, which holds because
        		// the adapter shows that list in order.
        		EditBirdOnClick(position);
	        }
		}
		);
    }

	/***********************************************************************************************************************/
	/*NOTE:常用関数を集めておく領域*/
	private void set_DatePlaceData()
	{
		// The value is "year/month/day " with a trailing space; time1 goes on a new line, and
		// time2 follows after the separator. With time1 "09:00" and time2 "10:30" the second line
		// reads "09:00", the separator, then "10:30".
		str_dateplace[0][0] = getString(R.string.layout_dateplace_datetime);
		str_dateplace[0][1] = str_dateplace_year + "/" + str_dateplace_month + "/" + str_dateplace_day + " ";
		if(str_dateplace_time1 != null && str_dateplace_time1.equals("") == false)
			str_dateplace[0][1] = str_dateplace[0][1] + "\n" + str_dateplace_time1;
		if(str_dateplace_time2 != null && str_dateplace_time2.equals("") == false)
			str_dateplace[0][1] = str_dateplace[0][1] + "\uff5e" + str_dateplace_time2;
		str_dateplace[1][0] = getString(R.string.layout_dateplace_name);
		str_dateplace[1][1] = str_dateplace_name;

		str_dateplace[2][0] = getString(R.string.layout_dateplace_mapaddress);
		// Mode 1 is passed here for the screen, while the report uses mode 0 for the same
		// coordinates.
		str_dateplace[2][1] = PgCommon.getMapAddressView(this, PgCommon.PgInfo.bInitLatLng, PgCommon.PgInfo.dLatitude, PgCommon.PgInfo.dLongitude, 1 );
		str_dateplace[3][0] = getString(R.string.layout_dateplace_addressKen);
		// Prefecture and city are joined with no separator.
		str_dateplace[3][1] = str_dateplace_ken + str_dateplace_city;
		str_dateplace[4][0] = getString(R.string.layout_dateplace_address1);
		str_dateplace[4][1] = str_dateplace_address1;
		
		str_dateplace[5][0] = getString(R.string.layout_dateplace_area);
		str_dateplace[5][1] = str_dateplace_area;
		str_dateplace[6][0] = getString(R.string.layout_dateplace_elevation);
		str_dateplace[6][1] = str_dateplace_elevation;
		str_dateplace[7][0] = getString(R.string.layout_dateplace_majorenvironmental);
		str_dateplace[7][1] = str_dateplace_majorenvironmental;
		str_dateplace[8][0] = getString(R.string.layout_dateplace_weather);
		str_dateplace[8][1] = str_dateplace_weather;
		str_dateplace[9][0] = getString(R.string.layout_dateplace_tide);
		str_dateplace[9][1] = str_dateplace_tide;
		
		str_dateplace[10][0] = getString(R.string.layout_dateplace_comment);
		str_dateplace[10][1] = str_dateplace_comment;
		str_dateplace[11][0] = getString(R.string.layout_dateplace_reporter);
		str_dateplace[11][1] = str_dateplace_reporter;
		str_dateplace[12][0] = getString(R.string.layout_dateplace_reportertel);
		str_dateplace[12][1] = str_dateplace_reportertel;
		str_dateplace[13][0] = getString(R.string.layout_dateplace_reportermail);
		str_dateplace[13][1] = str_dateplace_reportermail;
		str_dateplace[14][0] = getString(R.string.layout_dateplace_reporterfellow);
		str_dateplace[14][1] = str_dateplace_reporterfellow;
		str_dateplace[15][0] = getString(R.string.layout_dateplace_mailto);
		str_dateplace[15][1] = str_dateplace_mailto;
		
	}
	
	/**
	 * The no-argument form passes false, so the zeroed coordinates are also saved at once through
	 * PgCommon.
	 */
	private void clear_DatePlace()
	{
		clear_DatePlace(false);
	}
	
	/**
	 * Resets every date and place field. The date and time come from the current clock, the place
	 * fields and coordinates are emptied, and the reporter and recipient fields take saved
	 * defaults where a flag is set.
	 */
	private void clear_DatePlace(boolean arg_bSaveDisable)
	{
		
		// Back to 0 until the next accepted date and place edit.
		int_new_flag = 0;
		
		Date date = new Date();
		SimpleDateFormat sd1 = new SimpleDateFormat( "yyyy" ) ;
		str_dateplace_year = sd1.format( date ) ;
		SimpleDateFormat sd2 = new SimpleDateFormat( "MM" ) ;
		str_dateplace_month = sd2.format( date ) ;
		SimpleDateFormat sd3 = new SimpleDateFormat( "dd" ) ;
		str_dateplace_day = sd3.format( date ) ;
		SimpleDateFormat sd4 = new SimpleDateFormat( "HH" ) ;
		str_dateplace_time1 = sd4.format( date ) ;
		SimpleDateFormat sd5 = new SimpleDateFormat( "mm" ) ;
		// Minutes are rounded down to the half hour: at 14:12 time1 becomes "14:00", at 14:47 it
		// becomes "14:30". time2 starts equal to time1.
		int arg_i = Integer.valueOf(sd5.format( date ));
		if(arg_i<30)
			str_dateplace_time1 = str_dateplace_time1 + ":" + "00";
		else
			str_dateplace_time1 = str_dateplace_time1 + ":" + "30";
		str_dateplace_time2 = str_dateplace_time1;
		
		str_dateplace_name 			= "";
		str_dateplace_ken      		= "";
		str_dateplace_city      	= "";
		str_dateplace_address1     	= "";
		// Both coordinates are zeroed together, and the mesh code and report treat a 0, 0 pair as
		// no location.
		PgCommon.PgInfo.dLatitude = 0;
		PgCommon.PgInfo.sLatitude = "";
		PgCommon.PgInfo.dLongitude = 0;
		PgCommon.PgInfo.sLongitude = "";
		PgCommon.PgInfo.bInitLatLng=true;
		if(arg_bSaveDisable==false)PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_LatLngInfo);
		str_dateplace_area 			= "";
		str_dateplace_elevation    	= "";
		str_dateplace_majorenvironmental= "";
		str_dateplace_weather      	= "";
		str_dateplace_tide         	= "";
		str_dateplace_comment       = "";
		
		//Preferencesに保存フラグが立っている項目は既定値を自動セット
		SharedPreferences sp = getSharedPreferences(string_SharedPreferences, MODE_PRIVATE);
		boolean reporterkey 	= sp.getBoolean("bln_dateplace_reporter_save_flag", false);
		boolean reportertel 	= sp.getBoolean("bln_dateplace_reportertel_save_flag", false);
		boolean reportermail 	= sp.getBoolean("bln_dateplace_reportermail_save_flag", false);
		boolean reporterfellow 	= sp.getBoolean("bln_dateplace_reporterfellow_save_flag", false);
		boolean mailto 			= sp.getBoolean("bln_dateplace_mailto_save_flag", false);
		
		// The crypto style for the defaults is read from its own key, falling back to Style_AES
		// when that key is absent.
		int crypto_style = sp.getInt("str_dateplace_reporter_crypto_style", NSDevCrypto.NSDevCryptoStyle.Style_AES);
		if(reporterkey)str_dateplace_reporter 		= NSDevCrypto.NSDevDecrypt(PgCommon.ankey,PgCommon.IVkey,crypto_style, sp.getString("str_dateplace_reporter_def", ""));
		else str_dateplace_reporter = "";
		if(reportertel)str_dateplace_reportertel 	= NSDevCrypto.NSDevDecrypt(PgCommon.ankey,PgCommon.IVkey,crypto_style, sp.getString("str_dateplace_reportertel_def", ""));
		else str_dateplace_reportertel = "";
		if(reportermail)str_dateplace_reportermail 	= NSDevCrypto.NSDevDecrypt(PgCommon.ankey,PgCommon.IVkey,crypto_style, sp.getString("str_dateplace_reportermail_def", ""));
		else str_dateplace_reportermail = "";
		if(reporterfellow)str_dateplace_reporterfellow = NSDevCrypto.NSDevDecrypt(PgCommon.ankey,PgCommon.IVkey,crypto_style, sp.getString("str_dateplace_reporterfellow_def", ""));
		else str_dateplace_reporterfellow = "";
		if(mailto)str_dateplace_mailto 			= NSDevCrypto.NSDevDecrypt(PgCommon.ankey,PgCommon.IVkey,crypto_style, sp.getString("str_dateplace_mailto_def", ""));
		else str_dateplace_mailto = "";
	}

	
	private void clear_BirdList()
	{
		// Empties the list only; nothing is saved here, so the empty list reaches the preferences
		// file on the next save, at the latest in onPause.
		BirdlistInflaterData.clear();
	}

	
	
    // 文字列取得
    private String si(int arg_si)
    {
    	// Gives the decimal form of an index for preference keys, so record 0's name is stored
    	// under "str_bird_name_0".
    	return String.valueOf(arg_si)  ;
    }

	/**
	 * Returns "" when both coordinates are 0. Otherwise it converts each degree value to a
	 * degree-minute-second string, with 3 passed as the second argument, and takes the sixth-level
	 * code from MeshCode.
	 */
	private String getMapMeshCode6()
	{
		String strToRet = "";
		//-------------------------------------------------------------------
    	if(PgCommon.PgInfo.dLatitude==0 && PgCommon.PgInfo.dLongitude==0)
    	{
    	}
    	else
    	{
    		String a_strLatitude_dms = NSDMap.DegToDms(PgCommon.PgInfo.dLatitude, 3);
    		String a_strLongitude_dms = NSDMap.DegToDms(PgCommon.PgInfo.dLongitude, 3);
			MeshCode meshCode = new MeshCode(a_strLatitude_dms,a_strLongitude_dms);
			strToRet = meshCode.getMesh6();
    	}
    	return strToRet;
	}

	
	//*******************************************************************************
	//NOTE:DATA Loadのメソッド
	//load_preferences
	//*******************************************************************************
	public void load_preferences() 
    {
		SharedPreferences sp = getSharedPreferences(string_SharedPreferences, MODE_PRIVATE);

		// A missing flag gives 0, whatever the field held before.
		int_new_flag                 = sp.getInt    ( "int_new_flag",              0);
		str_dateplace_year           = sp.getString ( "str_dateplace_year",        str_dateplace_year);
		str_dateplace_month          = sp.getString ( "str_dateplace_month",       str_dateplace_month);
		str_dateplace_day            = sp.getString ( "str_dateplace_day",         str_dateplace_day);
		str_dateplace_time1          = sp.getString ( "str_dateplace_time1",       str_dateplace_time1);
		// When time2 was never saved, it falls back to time1 as just loaded, not to the time2
		// value set by clear_DatePlace.
		str_dateplace_time2          = sp.getString ( "str_dateplace_time2",       str_dateplace_time1);
		// Missing place and note keys give "", not the previous field value.
		str_dateplace_name           = sp.getString ( "str_dateplace_name",        "");
		str_dateplace_ken            = sp.getString ( "str_dateplace_ken",         "");
		str_dateplace_city           = sp.getString ( "str_dateplace_city",        "");
		str_dateplace_address1       = sp.getString ( "str_dateplace_address1",    "");

		str_dateplace_area 			 = sp.getString ( "str_dateplace_area",        "");
		str_dateplace_elevation      = sp.getString ( "str_dateplace_elevation",   "");
		str_dateplace_majorenvironmental = sp.getString ( "str_dateplace_majorenvironmental", "");
		str_dateplace_weather        = sp.getString ( "str_dateplace_weather",     "");
		str_dateplace_tide           = sp.getString ( "str_dateplace_tide",        "");
		str_dateplace_comment       = sp.getString ( "str_dateplace_comment",        "");
		
		//暗号化が必要な項目
		int crypto_style = sp.getInt("str_dateplace_crypto_style", NSDevCrypto.NSDevCryptoStyle.Style_AES);
		str_dateplace_reporter       = NSDevCrypto.NSDevDecrypt(PgCommon.ankey,PgCommon.IVkey,crypto_style, sp.getString ( "str_dateplace_reporter",      ""));
		str_dateplace_reportertel    = NSDevCrypto.NSDevDecrypt(PgCommon.ankey,PgCommon.IVkey,crypto_style, sp.getString ( "str_dateplace_reportertel",   ""));
		str_dateplace_reportermail   = NSDevCrypto.NSDevDecrypt(PgCommon.ankey,PgCommon.IVkey,crypto_style, sp.getString ( "str_dateplace_reportermail",  ""));
		str_dateplace_reporterfellow = NSDevCrypto.NSDevDecrypt(PgCommon.ankey,PgCommon.IVkey,crypto_style, sp.getString ( "str_dateplace_reporterfellow",""));
		str_dateplace_mailto         = NSDevCrypto.NSDevDecrypt(PgCommon.ankey,PgCommon.IVkey,crypto_style, sp.getString ( "str_dateplace_mailto",        ""));
		
		// Only indexes below the saved count are read, so keys left over from a longer earlier
		// list are ignored.
		int int_birdlist_count = sp.getInt("int_birdlist_count", 0);
		for( int intcnt = 0 ; intcnt < int_birdlist_count ; intcnt++)
		{
			Note_Birdlist_InflaterData list = new Note_Birdlist_InflaterData();
			
			list.set_str_bird_name(sp.getString("str_bird_name_" + si(intcnt), ""));
			list.set_str_bird_conviction(sp.getString("str_bird_conviction_" + si(intcnt), ""));
			// Missing integer counts read as 0 here.
			list.set_int_bird_count1(sp.getInt("int_bird_count1_" + si(intcnt), 0));
			list.set_str_bird_countpm1(sp.getString("str_bird_countpm1_" + si(intcnt), ""));
			list.set_str_bird_sex1(sp.getString("str_bird_sex1_" + si(intcnt), ""));
			list.set_str_bird_age1(sp.getString("str_bird_age1_" + si(intcnt), ""));
			list.set_str_bird_action1(sp.getString("str_bird_action1_" + si(intcnt), ""));
			list.set_str_bird_sexageconviction1(sp.getString("str_bird_sexageconviction1_" + si(intcnt), ""));
			list.set_int_bird_count2(sp.getInt("int_bird_count2_" + si(intcnt), 0));
			list.set_str_bird_countpm2(sp.getString("str_bird_countpm2_" + si(intcnt), ""));
			list.set_str_bird_sex2(sp.getString("str_bird_sex2_" + si(intcnt), ""));
			list.set_str_bird_age2(sp.getString("str_bird_age2_" + si(intcnt), ""));
			list.set_str_bird_action2(sp.getString("str_bird_action2_" + si(intcnt), ""));
			list.set_str_bird_sexageconviction2(sp.getString("str_bird_sexageconviction2_" + si(intcnt), ""));
			list.set_str_bird_count3(sp.getString("str_bird_count3_" + si(intcnt), ""));
			list.set_int_bird_minimum_count(sp.getInt("int_bird_minimum_count_" + si(intcnt), 0));
			list.set_str_bird_comment(sp.getString("str_bird_comment_" + si(intcnt), ""));
			list.set_str_bird_breeding(sp.getString("str_bird_breeding_" + si(intcnt), ""));
			list.set_str_bird_record(sp.getString("str_bird_record_" + si(intcnt), ""));

			BirdlistInflaterData.add(list);
		}
	}
	//*******************************************************************************
	//NOTE:DATA Saveのメソッド
	//save_preferences
	//*******************************************************************************
	public void save_preferences() 
	{
		// Writes every date and place field, the encrypted reporter fields and every bird record
		// in one editor, then commits it.
		SharedPreferences sp = getSharedPreferences(string_SharedPreferences, MODE_PRIVATE);  
		SharedPreferences.Editor editor = sp.edit();  

		editor.putInt   ( "int_new_flag", 				int_new_flag);
		editor.putString( "str_dateplace_year", 		str_dateplace_year);
		editor.putString( "str_dateplace_month", 		str_dateplace_month);
		editor.putString( "str_dateplace_day", 		str_dateplace_day);
		editor.putString( "str_dateplace_time1", 		str_dateplace_time1);
		editor.putString( "str_dateplace_time2", 		str_dateplace_time2);
		editor.putString( "str_dateplace_name", 		str_dateplace_name);
		editor.putString( "str_dateplace_ken", 		str_dateplace_ken);
		editor.putString( "str_dateplace_city", 		str_dateplace_city);
		editor.putString( "str_dateplace_address1", 	str_dateplace_address1);
		
		editor.putString( "str_dateplace_area", 		str_dateplace_area);
		editor.putString( "str_dateplace_elevation", 	str_dateplace_elevation);
		editor.putString( "str_dateplace_majorenvironmental", 	str_dateplace_majorenvironmental);
		editor.putString( "str_dateplace_weather", 	str_dateplace_weather);
		editor.putString( "str_dateplace_tide", 		str_dateplace_tide);
		editor.putString( "str_dateplace_comment", 	str_dateplace_comment);

		//暗号化必要なものを保存
		{
			// The style is saved with the values, so load_preferences decrypts them with the same
			// style that encrypted them.
			int i_setting_crypto_style = NSDevCrypto.NSDevCryptoStyle.Style_AES_GCM_NoPadding;
			editor.putInt("str_dateplace_crypto_style", i_setting_crypto_style);
			editor.putString( "str_dateplace_reporter", 	        NSDevCrypto.NSDevEncrypt(PgCommon.ankey,PgCommon.IVkey,i_setting_crypto_style, str_dateplace_reporter));	// 記録者
			editor.putString ( "str_dateplace_reportertel", 	    NSDevCrypto.NSDevEncrypt(PgCommon.ankey,PgCommon.IVkey,i_setting_crypto_style, str_dateplace_reportertel));    // 記録者電話
			editor.putString ( "str_dateplace_reportermail", 	    NSDevCrypto.NSDevEncrypt(PgCommon.ankey,PgCommon.IVkey,i_setting_crypto_style, str_dateplace_reportermail));  // 記録者メール
			editor.putString ( "str_dateplace_reporterfellow", 	NSDevCrypto.NSDevEncrypt(PgCommon.ankey,PgCommon.IVkey,i_setting_crypto_style, str_dateplace_reporterfellow));// 記録者同行者
			editor.putString ( "str_dateplace_mailto", 		    NSDevCrypto.NSDevEncrypt(PgCommon.ankey,PgCommon.IVkey,i_setting_crypto_style, str_dateplace_mailto));        // 送信先メール
		}
		
		// With 5 records saved earlier and 3 now, the count becomes 3 and the keys ending in _3
		// and _4 stay in the file but are never read.
		editor.putInt   ( "int_birdlist_count", BirdlistInflaterData.size());
		for( int intcnt = 0 ; intcnt < BirdlistInflaterData.size() ; intcnt++)
		{
			editor.putString( "str_bird_name_" + si(intcnt)							, BirdlistInflaterData.get(intcnt).get_str_bird_name());
			editor.putString( "str_bird_conviction_" + si(intcnt)					, BirdlistInflaterData.get(intcnt).get_str_bird_conviction());
			editor.putInt   ( "int_bird_count1_" + si(intcnt)					, BirdlistInflaterData.get(intcnt).get_int_bird_count1());
			editor.putString( "str_bird_countpm1_" + si(intcnt)					, BirdlistInflaterData.get(intcnt).get_str_bird_countpm1());
			editor.putString( "str_bird_sex1_" + si(intcnt)						, BirdlistInflaterData.get(intcnt).get_str_bird_sex1());
			editor.putString( "str_bird_age1_" + si(intcnt) 						, BirdlistInflaterData.get(intcnt).get_str_bird_age1());
			editor.putString( "str_bird_action1_" + si(intcnt)					, BirdlistInflaterData.get(intcnt).get_str_bird_action1());
			editor.putString( "str_bird_sexageconviction1_" + si(intcnt)			, BirdlistInflaterData.get(intcnt).get_str_bird_sexageconviction1());
			editor.putInt   ( "int_bird_count2_" + si(intcnt)					, BirdlistInflaterData.get(intcnt).get_int_bird_count2());
			editor.putString( "str_bird_countpm2_" + si(intcnt)					, BirdlistInflaterData.get(intcnt).get_str_bird_countpm2());
			editor.putString( "str_bird_sex2_" + si(intcnt)						, BirdlistInflaterData.get(intcnt).get_str_bird_sex2());
			editor.putString( "str_bird_age2_" + si(intcnt)						, BirdlistInflaterData.get(intcnt).get_str_bird_age2());
			editor.putString( "str_bird_action2_" + si(intcnt)					, BirdlistInflaterData.get(intcnt).get_str_bird_action2());
			editor.putString( "str_bird_sexageconviction2_" + si(intcnt)			, BirdlistInflaterData.get(intcnt).get_str_bird_sexageconviction2());
			editor.putString( "str_bird_count3_" + si(intcnt)						, BirdlistInflaterData.get(intcnt).get_str_bird_count3());
			editor.putInt   ( "int_bird_minimum_count_" + si(intcnt)				, BirdlistInflaterData.get(intcnt).get_int_bird_minimum_count());
			editor.putString( "str_bird_comment_" + si(intcnt)					, BirdlistInflaterData.get(intcnt).get_str_bird_comment());
			editor.putString( "str_bird_breeding_" + si(intcnt)					, BirdlistInflaterData.get(intcnt).get_str_bird_breeding());
			editor.putString( "str_bird_record_" + si(intcnt)					, BirdlistInflaterData.get(intcnt).get_str_bird_record());
		}

		// commit writes synchronously before returning.
		editor.commit();  
	}
	/*************************************************************************************************************************/
	/*************************************************************************************************************************/
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo)
    {
		// The base class builds the context menu first; setMenu then runs on it.
		super.onCreateContextMenu(menu, v,menuInfo);
    	setMenu(menu);
    }
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// setMenu runs before the base class prepares the options menu.
		setMenu(menu);
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override  
	public boolean onOptionsItemSelected(MenuItem item)
	{  
		// Clears the date and place values and the bird list and redraws. Only the coordinates are
		// saved at once, through clear_DatePlace(); everything else waits for the next save.
		if(item.getItemId() == R.id.menu_clear_all)
		{
			clear_DatePlace();
			set_DatePlaceData();
			clear_BirdList();
			ShowData();
		}
		else if(item.getItemId() == R.id.menu_edit_email)
		{
			// Opens the address history editor.
			Intent intent = new Intent(this, EditSenderHistoryActivity.class);
	        // EDIT_EMAIL_ADDRESS has no result branch. Only the flag reset and the shared reload at
	        // the top of onActivityResult apply to it.
	        startActivityForResult(intent, PgCommonMenu.RESULT_CODE.EDIT_EMAIL_ADDRESS);
		}
		else if(item.getItemId() == R.id.menu_clear_dateplace)
		{
			// Resets only the date and place block; the bird list is kept.
			clear_DatePlace();
			set_DatePlaceData();
			ShowData();
		}
        else if(item.getItemId() == R.id.menu_clear_birdlist)
        {
			// Empties only the bird list; the date and place rows are unchanged.
			clear_BirdList();
			ShowData();
        }
        else if(item.getItemId() == R.id.menu_AdHidden)
        {
        	// Hands the ad-hiding item to PgCommonMenu with this activity.
        	PgCommonMenu.show_AdHidden(this,this);
        }
		
		// The base class always sees the item as well, even after one of the branches above has
		// handled it, and its result is returned.
		return super.onOptionsItemSelected(item);  
	} 
	
	/**
	 * Has an empty body, so both menu hooks leave the menu as the base class sets it up.
	 */
	private void setMenu(final Menu menu)
	{
	}
	/*************************************************************************************************************************/
	/*************************************************************************************************************************/
}
