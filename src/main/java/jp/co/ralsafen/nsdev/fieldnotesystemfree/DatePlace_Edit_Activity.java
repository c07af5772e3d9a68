/*
 * Edits one record's date, time, place, map position, conditions and reporter details. Starting
 * values come from the launching Intent, and on OK the screen's values go back as extras with
 * RESULT_OK. The map position is kept in the static NSDMap.MapInfo: it is written to preferences
 * before the map screen opens and read back when that screen returns. A returned address is then
 * split into ken, city and remaining text using the shikuchosonlist resource. The reporter fields
 * and their save checkboxes are written to a private preferences file on every pause and on OK.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;

public class DatePlace_Edit_Activity extends NSDEV_adViewStdActivity {
	/**
	 * This file name is separate from R.string.Preferences, which PgCommon and NSDMap use, so the
	 * checkbox flags and reporter texts are kept apart from the shared settings.
	 */
	private static final String	string_SharedPreferences		= "fieldnotesystemfreePrefs";
	/**
	 * Time spinner entries, read once in onCreate after the spinners are filled;
	 * btnClickNowDatetime indexes into this array, so it must not be called before onCreate ends.
	 */
	private String[]	str_DateTime;
	private String	str_dateplace_year;
	private String	str_dateplace_month;
	private String	str_dateplace_day;
	private String	str_dateplace_time1;
	private String	str_dateplace_time2;
	private String	str_dateplace_name;
	private String	str_dateplace_ken;
	private String	str_dateplace_city;
	private String	str_dateplace_address1;
	private String	str_dateplace_mapaddress_IDO;
	private String	str_dateplace_mapaddress_KEIDO;
	private String	str_dateplace_area;
	private String	str_dateplace_elevation;
	private String	str_dateplace_majorenvironmental;
	private String	str_dateplace_weather;
	private String	str_dateplace_tide;
	private String	str_dateplace_comment;
	private String	str_dateplace_reporter;
	private String	str_dateplace_reportertel;
	private String	str_dateplace_reportermail;
	private String	str_dateplace_reporterfellow;
	private String	str_dateplace_mailto;
	private boolean bln_dateplace_reporter_save_flag;
	private boolean bln_dateplace_reportertel_save_flag;
	private boolean bln_dateplace_reportermail_save_flag;
	private boolean bln_dateplace_reporterfellow_save_flag;
	private boolean bln_dateplace_mailto_save_flag;
	private EditText et_dateplace_mapaddress;
	/**
	 * 0 means a new record, whose date and time start from the clock; any other value means date
	 * and time are taken from the Intent extras.
	 */
	private int int_new_flag;
	/**
	 * When true, setMapInfoLatLng and the PgCommon map helpers work from the default
	 * InitLatLngInfo position instead of the stored IDO/KEIDO strings; a map result sets it false,
	 * and the clear button sets it true.
	 */
	private boolean bInitLatLng;

	/**
	 * One row per resource line, holding columns 2 and 3 of that line; getLocationName searches
	 * the returned address for these two strings.
	 */
	private String[][] str_KenCity;
	private String[] str_pre_KenCity;

	/**
	 * Rows of str_KenCity whose column 2 is not empty, in resource order, each with its row
	 * number, so getLocationName can jump straight to the next such row when a ken name is missing
	 * from the address.
	 */
	private ArrayList<KenDataInfo> arrayList_Ken = new ArrayList<KenDataInfo>();
	private class KenDataInfo {
		String name;
		int index;
		KenDataInfo() {
			name		= "";
			index	= -1;
		}
	}

	/**
	 * Set before startActivityForResult and cleared in onActivityResult, so a second tap cannot
	 * open a second sub-screen while one is pending; it is also cleared when the launch throws.
	 */
	private boolean bDuplicate_check_startActivityForResult = false;
	/**
	 * Layout, ad settings and menu IDs are all set before super.onCreate, because the base
	 * activity reads _nsdev_std_info and the ad settings during its own onCreate.
	 */
	@SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
 		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.dateplace_info_edit);
        setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.DatePlace_Edit_Activity);
        PgCommonAd.argAdInfo _argAdInfo	= new PgCommonAd.argAdInfo(this,this,this,PgCommonAd.getMainInfo());
        _argAdInfo.bMain					= false;
        _argAdInfo.bDEBUG					= BuildConfig.bDEBUG;
        _argAdInfo.bDEBUG_releaseId		= false;
        _argAdInfo.iLinearLayoutID		= R.id.lladView1;
        new PgCommonAd().setAdInfo(_argAdInfo);
        setAdMenuID(R.menu.edit_menu_dateplace);
    	PgCommon.setMenuId(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);
		PgCommon.setHelpMenu(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);
		_nsdev_std_info.tv_appname_ID	= R.id.tv_appname;
		_nsdev_std_info._app_name_string_ID = R.string.app_name;
		_nsdev_std_info._copyright_string_ID	= R.string.copyright;
		_nsdev_std_info._btn_menu_ID		= R.id.btn_menu;
		_nsdev_std_info._helpActivity		= HelpActivity.class;
		PgCommon.setHelpMenu_VideoExplanatory(_nsdev_std_info, this);
		super.onCreate(savedInstanceState);

		PgCommon.ct	= this;
		PgCommon.prefShared	= getSharedPreferences(getString(R.string.Preferences), MODE_PRIVATE);
		// PgCommon.ct and prefShared must be set first, because load_preferences reads through
		// them; bInitLatLng is copied only after that load.
		PgCommon.load_preferences();
		bInitLatLng			= PgCommon.PgInfo.bInitLatLng;
		et_dateplace_mapaddress = findViewById(R.id.et_dateplace_mapaddress);
		load_preferences();

		 Intent intent = getIntent();
	     int_new_flag	= intent.getIntExtra("int_new_flag", 0);
	     // For a new record the time is rounded down to a half hour, so 09:47 gives "09:30" for
	     // both time1 and time2; an edited record takes both times unchanged from the Intent.
	     if (int_new_flag == 0) {
	    	 Date date = new Date();
	    	 str_dateplace_year	= new SimpleDateFormat("yyyy").format(date) ;
	    	 str_dateplace_month	= new SimpleDateFormat("MM").format(date) ;
	    	 str_dateplace_day	= new SimpleDateFormat("dd").format(date) ;
	    	 str_dateplace_time1	= new SimpleDateFormat("HH").format(date) ;
	    	 if (Integer.valueOf(new SimpleDateFormat("mm").format(date)) < 30) {
	    		 str_dateplace_time1	= str_dateplace_time1 + ":00";
	    	 } else {
	    		 str_dateplace_time1	= str_dateplace_time1 + ":30";
	    	 }
	    	 str_dateplace_time2	= str_dateplace_time1;
	     } else {
	    	 str_dateplace_year	= intent.getStringExtra("str_dateplace_year");
	    	 str_dateplace_month	= intent.getStringExtra("str_dateplace_month");
	    	 str_dateplace_day	= intent.getStringExtra("str_dateplace_day");
	    	 str_dateplace_time1	= intent.getStringExtra("str_dateplace_time1");
	    	 str_dateplace_time2	= intent.getStringExtra("str_dateplace_time2");
	     }
	     str_dateplace_name	= intent.getStringExtra("str_dateplace_name");
	     str_dateplace_ken	= intent.getStringExtra("str_dateplace_ken");
	     str_dateplace_city	= intent.getStringExtra("str_dateplace_city");
	     str_dateplace_address1	= intent.getStringExtra("str_dateplace_address1");
	     str_dateplace_mapaddress_IDO	= intent.getStringExtra("str_dateplace_mapaddress_IDO");
	     str_dateplace_mapaddress_KEIDO	= intent.getStringExtra("str_dateplace_mapaddress_KEIDO");
	     str_dateplace_area	= intent.getStringExtra("str_dateplace_area");
	     str_dateplace_elevation	= intent.getStringExtra("str_dateplace_elevation");
	     str_dateplace_majorenvironmental	= intent.getStringExtra("str_dateplace_majorenvironmental");
	     str_dateplace_weather	= intent.getStringExtra("str_dateplace_weather");
	     str_dateplace_tide	= intent.getStringExtra("str_dateplace_tide");
	     str_dateplace_comment	= intent.getStringExtra("str_dateplace_comment");
	     str_dateplace_reporter	= intent.getStringExtra("str_dateplace_reporter");
	     str_dateplace_reportertel	= intent.getStringExtra("str_dateplace_reportertel");
	     str_dateplace_reportermail	= intent.getStringExtra("str_dateplace_reportermail");
	     str_dateplace_reporterfellow	= intent.getStringExtra("str_dateplace_reporterfellow");
	     str_dateplace_mailto	= intent.getStringExtra("str_dateplace_mailto");
	     // Must run before setMAPText below, which reads the coordinates this call places in
	     // NSDMap.MapInfo.
	     setMapInfoLatLng(true);
	     PgCommon.selectSpinner(this, this, R.id.spinner_dateplace_year, str_dateplace_year, PgCommonConstants.SpinnerStyle.Style_list_dateplace_year);
	     PgCommon.selectSpinner(this, this, R.id.spinner_dateplace_month, str_dateplace_month, PgCommonConstants.SpinnerStyle.Style_list_dateplace_month);
	     PgCommon.selectSpinner(this, this, R.id.spinner_dateplace_day, str_dateplace_day, PgCommonConstants.SpinnerStyle.Style_list_dateplace_day);
	     PgCommon.selectSpinner(this, this, R.id.spinner_dateplace_time1, str_dateplace_time1, PgCommonConstants.SpinnerStyle.Style_list_dateplace_time);
	     PgCommon.selectSpinner(this, this, R.id.spinner_dateplace_time2, str_dateplace_time2, PgCommonConstants.SpinnerStyle.Style_list_dateplace_time);
	     // Loaded only after the time spinners are filled, from the same style, so an index here
	     // matches a spinner position.
	     str_DateTime	= PgCommon.getSpinnerData(this, PgCommonConstants.SpinnerStyle.Style_list_dateplace_time);
	     setEditText(R.id.et_dateplace_name, str_dateplace_name);
	     setEditText(R.id.et_dateplace_ken, str_dateplace_ken);
	     setEditText(R.id.et_dateplace_city, str_dateplace_city);
	     setEditText(R.id.et_dateplace_address1, str_dateplace_address1);
	     setMAPText();
	     PgCommon.selectSpinner(this, this, R.id.spinner_dateplace_area, str_dateplace_area, PgCommonConstants.SpinnerStyle.Style_list_dateplace_area);
	     PgCommon.selectSpinner(this, this, R.id.spinner_dateplace_elevation, str_dateplace_elevation, PgCommonConstants.SpinnerStyle.Style_list_dateplace_elevation);
	     PgCommon.selectSpinner(this, this, R.id.spinner_dateplace_majorenvironmental, str_dateplace_majorenvironmental, PgCommonConstants.SpinnerStyle.Style_list_dateplace_majorenvironmental);
	     PgCommon.selectSpinner(this, this, R.id.spinner_dateplace_weather, str_dateplace_weather, PgCommonConstants.SpinnerStyle.Style_list_dateplace_weather);
	     PgCommon.selectSpinner(this, this, R.id.spinner_dateplace_tide, str_dateplace_tide, PgCommonConstants.SpinnerStyle.Style_list_dateplace_tide);
	     setEditText(R.id.et_dateplace_comment, str_dateplace_comment);
	     setEditText(R.id.et_dateplace_reporter, str_dateplace_reporter);
	     setEditText(R.id.et_dateplace_reportertel, str_dateplace_reportertel);
	     setEditText(R.id.et_dateplace_reportermail, str_dateplace_reportermail);
	     setEditText(R.id.et_dateplace_reporterfellow, str_dateplace_reporterfellow);
	     setEditText(R.id.et_dateplace_mailto, str_dateplace_mailto);
	     setCheckBox(R.id.cb_dateplace_reporter_flag, bln_dateplace_reporter_save_flag);
	     setCheckBox(R.id.cb_dateplace_reportertel_flag, bln_dateplace_reportertel_save_flag);
	     setCheckBox(R.id.cb_dateplace_reportermail_flag, bln_dateplace_reportermail_save_flag);
	     setCheckBox(R.id.cb_dateplace_reporterfellow_flag, bln_dateplace_reporterfellow_save_flag);
	     setCheckBox(R.id.cb_dateplace_mailto_flag, bln_dateplace_mailto_save_flag);
	        // Each resource line must have at least four comma-separated fields, or sText[2] and
	        // sText[3] throw; the resulting tables are only read later, when a map result is
	        // processed.
	        str_pre_KenCity	= getResources().getStringArray(R.array.shikuchosonlist);
			str_KenCity = new String[str_pre_KenCity.length][2];
			arrayList_Ken.clear();
	        for (int i = 0; i < str_pre_KenCity.length; i++) {
				String	sText[]	= str_pre_KenCity[i].split(",");
				str_KenCity[i][0]	= sText[2];
				str_KenCity[i][1]	= sText[3];
				// Only rows with a ken name go into arrayList_Ken, and index keeps the row's place
				// in str_KenCity.
				if (Nsdev_stdCommon.NSDStr.isEqual("", str_KenCity[i][0]) == false) {
					KenDataInfo _KenDataInfo	= new KenDataInfo();
					_KenDataInfo.name			= sText[2];
					_KenDataInfo.index			= i;
					arrayList_Ken.add(_KenDataInfo);
				}
			}
	}

	// アクティビティ中断・終了時
    @Override
	protected void onPause() {
		// Saves the reporter texts and checkboxes on every pause, so they also survive when the
		// screen is left without OK.
		save_preferences();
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

	/**
	 * Selects today's date and the current half-hour slot in time1, and the next slot in time2.
	 */
	public void btnClickNowDatetime(View v) {
		if (v.getId() == R.id.btn_now_datetime) {
			Calendar calendar = Calendar.getInstance();
			String year_str	= String.valueOf(calendar.get(Calendar.YEAR));
			String month_str	= String.format("%02d",calendar.get(Calendar.MONTH) + 1);
			String day_str	= String.format("%02d",calendar.get(Calendar.DATE));
		    PgCommon.selectSpinner(this, this, R.id.spinner_dateplace_year, year_str, PgCommonConstants.SpinnerStyle.Style_list_dateplace_year);
		    PgCommon.selectSpinner(this, this, R.id.spinner_dateplace_month, month_str, PgCommonConstants.SpinnerStyle.Style_list_dateplace_month);
		    PgCommon.selectSpinner(this, this, R.id.spinner_dateplace_day, day_str, PgCommonConstants.SpinnerStyle.Style_list_dateplace_day);
		    int hour_int = calendar.get(Calendar.HOUR_OF_DAY);
		    int min_int = calendar.get(Calendar.MINUTE);
		    // spinner entries are half-hour slots starting at index 1
		    int iTime1	= hour_int * 2 + 1;
		    // For 14:45, min_int is 45, so iTime1 is 14*2+2 = 30; for 14:10 it stays 14*2+1 = 29.
		    if (min_int < 0 || min_int >= 30) {
		    	iTime1	= hour_int * 2 + 2;
		    }
		    // For 23:40, iTime1 is 48 and iTime2 49; when the array has no index 49, time2 wraps
		    // to slot 1.
		    int iTime2	= iTime1 + 1;
		    if (str_DateTime.length <= iTime2) {
		    	iTime2	= 1;
		    }
		    PgCommon.selectSpinner(this, this, R.id.spinner_dateplace_time1, str_DateTime[iTime1], PgCommonConstants.SpinnerStyle.Style_list_dateplace_time);
		    PgCommon.selectSpinner(this, this, R.id.spinner_dateplace_time2, str_DateTime[iTime2], PgCommonConstants.SpinnerStyle.Style_list_dateplace_time);
		}
	}

	/**
	 * Opens the city picker from the ken field, the city field or its button; the guard flag is
	 * reset right away for any other view, since no result will arrive to clear it.
	 */
	public void SelectCityonClick(View v) {
		if (bDuplicate_check_startActivityForResult == false) {
			bDuplicate_check_startActivityForResult = true;
			try {
				if ((v.getId() == R.id.et_dateplace_ken)
					||	(v.getId() == R.id.et_dateplace_city)
					||	(v.getId() == R.id.btn_edit_dateplace_ken)) {
					Intent intent = new Intent(this,Select_Shikuchoson_Activity.class);
					// This request code is handled in onActivityResult, which fills the prefecture
					// and city.
					startActivityForResult(intent, PgCommonMenu.RESULT_CODE.SELECT_CITY_REQUEST_CODE);
				} else {
					bDuplicate_check_startActivityForResult = false;
				}
			} catch (Exception e) {
				bDuplicate_check_startActivityForResult = false;
			}
		}
	}
	/**
	 * Taps on the map address field, the URL field or the get button open the map screen; the
	 * clear button resets the position to the defaults.
	 */
	public void getMAPonClick(View v) {
		if (    (v.getId() == R.id.et_dateplace_mapaddress)
			||	(v.getId() == R.id.et_MAP_URL)
			||	(v.getId() == R.id.btn_GetMAP)) {
			if (bDuplicate_check_startActivityForResult == false) {
				bDuplicate_check_startActivityForResult	= true;
				try {
					// Writes the current position to preferences before the map screen starts, so
					// that screen opens at it.
					setMapInfoLatLng(false);
					Intent myIntent = new Intent(this, MainFragmentMapsActivity.class);
					startActivityForResult(myIntent, PgCommonMenu.RESULT_CODE.SELECT_MAP_REQUEST_CODE);
				} catch (Exception e) {
					bDuplicate_check_startActivityForResult = false;
				}
			}
		} else if (v.getId() == R.id.btn_ClearMAP) {
			// Empty strings and a zero position, with bInitLatLng true, make setMAPText show the
			// default-position form and make OK return empty IDO/KEIDO when the address field
			// turns out empty.
			str_dateplace_mapaddress_IDO	= "";
			str_dateplace_mapaddress_KEIDO	= "";
			NSDMap.MapInfo.BD_Latitude	= BigDecimal.ZERO;
			NSDMap.MapInfo.BD_Longitude= BigDecimal.ZERO;
			bInitLatLng = true;
			setMAPText();
		}
	}
    /**
     * Fills NSDMap.MapInfo from the IDO/KEIDO strings, falling back to the InitLatLngInfo defaults
     * for empty values, then saves it as a position.
     */
    private void setMapInfoLatLng(boolean bLoad) {
		// new BigDecimal(String) throws NumberFormatException if the stored text is not a plain
		// number.
		if (Nsdev_stdCommon.NSDStr.isNull(str_dateplace_mapaddress_IDO) == false) {
			NSDMap.MapInfo.BD_Latitude = new BigDecimal(str_dateplace_mapaddress_IDO);
		} else {
			NSDMap.MapInfo.BD_Latitude = new BigDecimal(PgCommonConstants.InitLatLngInfo.dLatitude);
		}
		if (Nsdev_stdCommon.NSDStr.isNull(str_dateplace_mapaddress_KEIDO) == false) {
			NSDMap.MapInfo.BD_Longitude = new BigDecimal(str_dateplace_mapaddress_KEIDO);
		} else {
			NSDMap.MapInfo.BD_Longitude = new BigDecimal(PgCommonConstants.InitLatLngInfo.dLongitude);
		}
		// Applied after the string parsing, so while bInitLatLng is true the defaults win even
		// when IDO/KEIDO hold values.
		if (bInitLatLng) {
			NSDMap.MapInfo.BD_Latitude	= new BigDecimal(PgCommonConstants.InitLatLngInfo.dLatitude);
			NSDMap.MapInfo.BD_Longitude	= new BigDecimal(PgCommonConstants.InitLatLngInfo.dLongitude);
    	}
    	NSDMap.prefShared = getSharedPreferences(getString(R.string.Preferences), MODE_PRIVATE);
    	NSDMap.save_preferences_MapInfo(null, NSDMap.SaveMode.Position);
    }

	public void btnClickHelpList(View v) {
		if (v.getId() == R.id.btn_dateplace_mailto) {
	    	// With an empty history a toast is shown and no dialog opens.
	    	if (PgCommon.PgInfo.arrayList_EmailDestinationHistory.size() == 0) {
	    		Nsdev_stdCommon.NSDToast.dispToastMessage(this,R.string.msg_no_email_destination_history,Toast.LENGTH_SHORT);
	    		return;
	    	}

	    	int	iIndex		= 0;
			int	iListCount	= PgCommon.PgInfo.arrayList_EmailDestinationHistory.size();
			final String[] item		= new String[iListCount];
			// newest entry first
			while (iListCount > 0) {
				item[iIndex]	= PgCommon.PgInfo.arrayList_EmailDestinationHistory.get(iListCount - 1);
				iListCount--;
				iIndex++;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.title_email_destination_history);
			builder.setItems(item, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int item) {
					// The dialog lists the history newest first, so a tap on row 0 of 3 entries
					// reads get(3 - 0 - 1) = get(2), the last entry.
					String sItem	= PgCommon.PgInfo.arrayList_EmailDestinationHistory.get(PgCommon.PgInfo.arrayList_EmailDestinationHistory.size() - item - 1);
					setEditText(R.id.et_dateplace_mailto,sItem);
					dialog.cancel();
				}
			});
			builder.setCancelable(true);
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	/**
	 * Any view other than btn_OK cancels; both paths end in finishActivity, but only OK saves
	 * preferences.
	 */
	public void btnClickOKCancel(View v) {
		Intent intent = new Intent();
		if (v.getId() == R.id.btn_OK) {
	    	intent.putExtra("str_dateplace_year", PgCommon.getSpinnerString(this,R.id.spinner_dateplace_year));
	    	intent.putExtra("str_dateplace_month", PgCommon.getSpinnerString(this,R.id.spinner_dateplace_month));
	    	intent.putExtra("str_dateplace_day", PgCommon.getSpinnerString(this,R.id.spinner_dateplace_day));
	    	intent.putExtra("str_dateplace_time1", PgCommon.getSpinnerString(this,R.id.spinner_dateplace_time1));
	    	intent.putExtra("str_dateplace_time2", PgCommon.getSpinnerString(this,R.id.spinner_dateplace_time2));
	    	intent.putExtra("str_dateplace_name", getEditTextString(R.id.et_dateplace_name));
	    	intent.putExtra("str_dateplace_ken", getEditTextString(R.id.et_dateplace_ken));
	    	intent.putExtra("str_dateplace_city", getEditTextString(R.id.et_dateplace_city));
	    	intent.putExtra("str_dateplace_address1", getEditTextString(R.id.et_dateplace_address1));
	    	// When the map address field is empty, IDO/KEIDO go back empty; otherwise the current
	    	// MapInfo values are returned as double strings, not the text shown.
	    	if (Nsdev_stdCommon.NSDStr.isNull(((EditText) findViewById(R.id.et_dateplace_mapaddress)).getText().toString()) == true) {
	    		intent.putExtra("str_dateplace_mapaddress_IDO", "");
	    		intent.putExtra("str_dateplace_mapaddress_KEIDO", "");
	    	} else {
	    		intent.putExtra("str_dateplace_mapaddress_IDO", String.valueOf(NSDMap.MapInfo.BD_Latitude.doubleValue()));
	    		intent.putExtra("str_dateplace_mapaddress_KEIDO", String.valueOf(NSDMap.MapInfo.BD_Longitude.doubleValue()));
	    	}
	    	intent.putExtra("str_dateplace_area", PgCommon.getSpinnerString(this,R.id.spinner_dateplace_area));
	    	intent.putExtra("str_dateplace_elevation", PgCommon.getSpinnerString(this,R.id.spinner_dateplace_elevation));
	    	intent.putExtra("str_dateplace_majorenvironmental", PgCommon.getSpinnerString(this,R.id.spinner_dateplace_majorenvironmental));
	    	intent.putExtra("str_dateplace_weather", PgCommon.getSpinnerString(this,R.id.spinner_dateplace_weather));
	    	intent.putExtra("str_dateplace_tide", PgCommon.getSpinnerString(this,R.id.spinner_dateplace_tide));
	    	intent.putExtra("str_dateplace_comment", getEditTextString(R.id.et_dateplace_comment));
	    	intent.putExtra("str_dateplace_reporter", getEditTextString(R.id.et_dateplace_reporter));
	    	intent.putExtra("str_dateplace_reportertel", getEditTextString(R.id.et_dateplace_reportertel));
	    	intent.putExtra("str_dateplace_reportermail", getEditTextString(R.id.et_dateplace_reportermail));
	    	intent.putExtra("str_dateplace_reporterfellow", getEditTextString(R.id.et_dateplace_reporterfellow));
	    	intent.putExtra("str_dateplace_mailto", getEditTextString(R.id.et_dateplace_mailto));
	    	// Persists the reporter texts, the flags and the bInitLatLng choice before the result
	    	// is set.
	    	save_preferences();
			PgCommon.PgInfo.bInitLatLng	= bInitLatLng;
			PgCommon.save_preferences();
			setResult(RESULT_OK, intent);
		} else {
			setResult(RESULT_CANCELED, intent);
		}
		finishActivity();
	}
	/**
	 * The guard flag is cleared for every result, including cancel and request codes that have no
	 * case here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		bDuplicate_check_startActivityForResult = false;

		if (resultCode == RESULT_OK) {
			switch(requestCode) {
			case PgCommonMenu.RESULT_CODE.SELECT_CITY_REQUEST_CODE:
				// A missing result Intent throws here, since getStringExtra is called on it
				// directly.
				str_dateplace_ken	= intent.getStringExtra("todohuken_name");
				str_dateplace_city	= intent.getStringExtra("shikuchoson_name");
				setEditText(R.id.et_dateplace_ken, str_dateplace_ken);
				setEditText(R.id.et_dateplace_city, str_dateplace_city);
				break;
			case PgCommonMenu.RESULT_CODE.SELECT_MAP_REQUEST_CODE:
				bInitLatLng = false;
    	        // The map screen leaves its chosen position in the shared preferences, so the
    	        // position is reloaded from there rather than from the result Intent.
    	        NSDMap.load_preferences_MapInfo(null);
    	        str_dateplace_mapaddress_IDO	= String.valueOf(NSDMap.MapInfo.BD_Latitude.doubleValue());
    	        str_dateplace_mapaddress_KEIDO	= String.valueOf(NSDMap.MapInfo.BD_Longitude.doubleValue());
    	        // getLocationName overwrites ken, city and address1, so the three fields are
    	        // rewritten from its result; if no row matches they become empty.
    	        getLocationName();
    			setEditText(R.id.et_dateplace_ken, str_dateplace_ken);
    			setEditText(R.id.et_dateplace_city, str_dateplace_city);
    			setEditText(R.id.et_dateplace_address1, str_dateplace_address1);
				setMAPText();
				break;
			}
		}
	}
	/**
	 * Shows both the address text and the map URL, built by PgCommon from the current MapInfo and
	 * bInitLatLng.
	 */
	private void setMAPText() {
   		final double latitude		= NSDMap.MapInfo.BD_Latitude.doubleValue();
   		final double longitude		= NSDMap.MapInfo.BD_Longitude.doubleValue();
   		setEditText(R.id.et_dateplace_mapaddress,PgCommon.getMapAddressView(this, bInitLatLng, latitude, longitude, 0));
   		setEditText(R.id.et_MAP_URL,PgCommon.getMapURL(bInitLatLng, latitude, longitude));
	}
    /**
     * Splits the address stored with the map position into ken, city and the rest, using the first
     * str_KenCity row whose two strings both occur in it.
     */
    private void getLocationName(){
    	String	sAddress	= "";
    	// Cleared first, so any exit without a match leaves all three empty.
    	str_dateplace_ken	= "";
    	str_dateplace_city	= "";
    	str_dateplace_address1	= "";
        NSDMap.load_preferences_MapInfo(null);
        PgCommon.PgInfo.aAddress = "";
		int intCount	= 0;
        // The parts are joined with no separator; the result is also kept in
        // PgCommon.PgInfo.aAddress.
        if (NSDMap.MapInfo.sAddress != null) {
	        while (intCount < (NSDMap.MapInfo.sAddress).length) {

	    		String aAddress = NSDMap.MapInfo.sAddress[intCount];
	        PgCommon.PgInfo.aAddress = PgCommon.PgInfo.aAddress + aAddress;

	        intCount++;
	      }
		}

      if (Nsdev_stdCommon.NSDStr.isNull(PgCommon.PgInfo.aAddress) == false) {
    		String aAddress	= PgCommon.PgInfo.aAddress;
    		int iKen	= 0;
    		int iKenListIndex	= 0;
	        // iKen walks the rows; iKenListIndex tracks which arrayList_Ken entry the walk is in,
	        // and running out of entries ends the search with no match.
	        while (iKen < (str_pre_KenCity.length)) {
				int iKenIdx	= aAddress.indexOf(str_KenCity[iKen][0]);
				if (iKenIdx == -1) {
					// prefecture not found: jump to the first entry of the next prefecture
					iKenListIndex++;
					if (arrayList_Ken.size() <= iKenListIndex) {
						return;
					}
					iKen	= arrayList_Ken.get(iKenListIndex).index;
					continue;
				}
				// With the ken found but not the city, the walk moves on to the next row, which
				// may belong to the same ken.
				int iCityIdx	= aAddress.indexOf(str_KenCity[iKen][1]);
				if ((iKenIdx != -1)&&(iCityIdx != -1)) {
					str_dateplace_ken	= str_KenCity[iKen][0];
					str_dateplace_city	= str_KenCity[iKen][1];
					// Example with ken "Pref" and city "Town": "1-2 Road, Town Pref" keeps "1-2
					// Road" as the start, splits "Town Pref", reads it backwards into "PrefTown",
					// then appends the start, giving "PrefTown 1-2 Road".
					if (iCityIdx < iKenIdx) {
						// address is in reverse order: rebuild it starting from the prefecture
						int iKanmaIdx	= aAddress.indexOf(",");
						String sStartAddress	= "";
						if (iKanmaIdx != -1) {
							sStartAddress	= aAddress.substring(0, iKanmaIdx);
							aAddress		= aAddress.substring(iKanmaIdx + 1).trim();
						}
		    			String[]	sAddressList	= aAddress.split(" ");
		    			boolean bKUread	= false;
		    			String	sSpace		= "";
		    			iCityIdx		= 0;
		    			// Tokens after the token equal to the ken are appended with no space until
		    			// the city token, and with a single space after it; iCityIdx becomes the
		    			// ken token's length.
		    			for (int iList = sAddressList.length - 1; iList >= 0; iList--) {
		    				if (Nsdev_stdCommon.NSDStr.isEqual(str_dateplace_ken, sAddressList[iList])) {
		    					bKUread		= true;
		    					sAddress	= sAddressList[iList];
		    				} else if (bKUread) {
		    					if (iCityIdx == 0) {
		    						iCityIdx	= sAddress.length();
		    					}
		    					sAddress	= sAddress + sSpace + sAddressList[iList];
		    					if (Nsdev_stdCommon.NSDStr.isEqual(str_dateplace_city, sAddressList[iList])) {
		    						sSpace	= " ";
		    					}
		    				}
		    			}
		    			if (Nsdev_stdCommon.NSDStr.isNull(sStartAddress) == false) {
		    				aAddress	= sAddress + " " + sStartAddress;
		    			} else {
		    				aAddress	= sAddress;
		    			}
		    			// The rebuilt text starts with the ken, so its position is now 0.
		    			iKenIdx	= 0;
					}
					// Text after the ken; when the city occurs there past position 0, the city is
					// widened to everything up to its end, so "PrefAbcTown 5" gives city
					// "AbcTown".
					String sKen		= aAddress.substring(iKenIdx + str_dateplace_ken.length());
					int iCitySubIdx	= sKen.indexOf(str_KenCity[iKen][1]);
					if((iCitySubIdx != -1)&&(iCitySubIdx != 0)) {
						str_dateplace_city	= sKen.substring(0,iCitySubIdx + str_KenCity[iKen][1].length());
						iCityIdx	= aAddress.indexOf(str_dateplace_city);
					}
					// For "PrefAbcTown 5", iCityIdx 4 plus length 7 leaves " 5", trimmed to "5".
					str_dateplace_address1		= aAddress.substring(iCityIdx + str_dateplace_city.length());
					if (Nsdev_stdCommon.NSDStr.isNull(str_dateplace_address1) == false) {
						str_dateplace_address1	= str_dateplace_address1.trim();
					}
					return;
				}
				iKen++;
			}
      }
    }
	/**
	 * Both helpers throw if the ID is not in the current layout.
	 */
	private String getEditTextString(int id) {
		EditText et	= findViewById(id);
		return et.getText().toString();
	}
	private void setEditText(int id, String str) {
		EditText et	= findViewById(id);
		et.setText(str);
	}
	private void setCheckBox(int id, boolean blnChecked) {
	    CheckBox cb	= findViewById(id);
	    cb.setChecked(blnChecked);
	}
	private boolean getCheckBox(int id) {
	    CheckBox cb	= findViewById(id);
	    return cb.isChecked();
	}
	/**
	 * Returns an empty string for null and the input otherwise.
	 */
	private String getString(String str) {
		String sRet = "";
		if(str != null){
			sRet = str;
		}
		return sRet;
	}
	//設定情報の復元
    public void load_preferences() {
		// Only the five save flags are read back here; the stored texts are written by
		// save_preferences.
		SharedPreferences prefShared = getSharedPreferences(string_SharedPreferences, MODE_PRIVATE);
		bln_dateplace_reporter_save_flag			= prefShared.getBoolean("bln_dateplace_reporter_save_flag",false);
		bln_dateplace_reportertel_save_flag			= prefShared.getBoolean("bln_dateplace_reportertel_save_flag",false);
		bln_dateplace_reportermail_save_flag		= prefShared.getBoolean("bln_dateplace_reportermail_save_flag",false);
		bln_dateplace_reporterfellow_save_flag		= prefShared.getBoolean("bln_dateplace_reporterfellow_save_flag",false);
		bln_dateplace_mailto_save_flag				= prefShared.getBoolean("bln_dateplace_mailto_save_flag",false);
	}
    /**
     * Reads the five text fields and checkboxes into the fields, then writes each flag and each
     * text, with an unchecked box storing an empty string instead of the text.
     */
    public void save_preferences() {
    	SharedPreferences.Editor prefEditor = getSharedPreferences(string_SharedPreferences, MODE_PRIVATE).edit();
		str_dateplace_reporter	= getEditTextString(R.id.et_dateplace_reporter);
		str_dateplace_reportertel	= getEditTextString(R.id.et_dateplace_reportertel);
		str_dateplace_reportermail	= getEditTextString(R.id.et_dateplace_reportermail);
		str_dateplace_reporterfellow	= getEditTextString(R.id.et_dateplace_reporterfellow);
		str_dateplace_mailto	= getEditTextString(R.id.et_dateplace_mailto);
		bln_dateplace_reporter_save_flag	= getCheckBox(R.id.cb_dateplace_reporter_flag);
		bln_dateplace_reportertel_save_flag	= getCheckBox(R.id.cb_dateplace_reportertel_flag);
		bln_dateplace_reportermail_save_flag	= getCheckBox(R.id.cb_dateplace_reportermail_flag);
		bln_dateplace_reporterfellow_save_flag	= getCheckBox(R.id.cb_dateplace_reporterfellow_flag);
		bln_dateplace_mailto_save_flag			= getCheckBox(R.id.cb_dateplace_mailto_flag);
		prefEditor.putBoolean("bln_dateplace_reporter_save_flag",bln_dateplace_reporter_save_flag);
		prefEditor.putBoolean("bln_dateplace_reportertel_save_flag",bln_dateplace_reportertel_save_flag);
		prefEditor.putBoolean("bln_dateplace_reportermail_save_flag",bln_dateplace_reportermail_save_flag);
		prefEditor.putBoolean("bln_dateplace_reporterfellow_save_flag",bln_dateplace_reporterfellow_save_flag);
		prefEditor.putBoolean("bln_dateplace_mailto_save_flag",bln_dateplace_mailto_save_flag);
		// Records the style constant used for the five NSDevEncrypt calls below, together with the
		// texts they produce.
		prefEditor.putInt("str_dateplace_reporter_crypto_style",NSDevCrypto.NSDevCryptoStyle.Style_AES_GCM_NoPadding);
		String str_dateplace_reporter_def	= "";
    	if(bln_dateplace_reporter_save_flag){
    		str_dateplace_reporter_def = str_dateplace_reporter;
    	}
    	// Each value passes through NSDevCrypto.NSDevEncrypt with PgCommon.ankey, PgCommon.IVkey
    	// and the style stored above, so reading it back needs the same keys.
    	prefEditor.putString("str_dateplace_reporter_def",NSDevCrypto.NSDevEncrypt(PgCommon.ankey, PgCommon.IVkey, NSDevCrypto.NSDevCryptoStyle.Style_AES_GCM_NoPadding, str_dateplace_reporter_def));
		String str_dateplace_reportertel_def	= "";
    	if(bln_dateplace_reportertel_save_flag){
    		str_dateplace_reportertel_def = str_dateplace_reportertel;
    	}
    	prefEditor.putString("str_dateplace_reportertel_def",NSDevCrypto.NSDevEncrypt(PgCommon.ankey, PgCommon.IVkey, NSDevCrypto.NSDevCryptoStyle.Style_AES_GCM_NoPadding, str_dateplace_reportertel_def));
		String str_dateplace_reportermail_def	= "";
    	if(bln_dateplace_reportermail_save_flag){
    		str_dateplace_reportermail_def = str_dateplace_reportermail;
    	}
    	prefEditor.putString("str_dateplace_reportermail_def",NSDevCrypto.NSDevEncrypt(PgCommon.ankey, PgCommon.IVkey, NSDevCrypto.NSDevCryptoStyle.Style_AES_GCM_NoPadding, str_dateplace_reportermail_def));
		String str_dateplace_reporterfellow_def	= "";
    	if(bln_dateplace_reporterfellow_save_flag){
    		str_dateplace_reporterfellow_def = str_dateplace_reporterfellow;
    	}
    	prefEditor.putString("str_dateplace_reporterfellow_def",NSDevCrypto.NSDevEncrypt(PgCommon.ankey, PgCommon.IVkey, NSDevCrypto.NSDevCryptoStyle.Style_AES_GCM_NoPadding, str_dateplace_reporterfellow_def));
		String str_dateplace_mailto_def	= "";
    	if(bln_dateplace_mailto_save_flag){
    		str_dateplace_mailto_def = str_dateplace_mailto;
    	}
    	prefEditor.putString("str_dateplace_mailto_def",NSDevCrypto.NSDevEncrypt(PgCommon.ankey, PgCommon.IVkey, NSDevCrypto.NSDevCryptoStyle.Style_AES_GCM_NoPadding, str_dateplace_mailto_def));

    	// commit writes synchronously, so the values are on disk before onPause or OK continue.
    	prefEditor.commit();
    }
	//long...Useに設定
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		setMenu(menu);
	}
	//通常Menu Useに設定
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		setMenu(menu);
		return super.onPrepareOptionsMenu(menu);
	}
	//通常Menu Useに設定
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Opens the sender history editor; no case handles its result, but onActivityResult still
		// clears the guard flag.
		if (item.getItemId() == R.id.menu_edit_email) {
			Intent intentEMail = new Intent();
			intentEMail.setClass(DatePlace_Edit_Activity.this, EditSenderHistoryActivity.class);
			// This request code has no case in onActivityResult.
			startActivityForResult(intentEMail, PgCommonMenu.RESULT_CODE.EDIT_EMAIL_ADDRESS);
		}
		return super.onOptionsItemSelected(item);
	}
	private void setMenu(Menu menu) {
	}
}
