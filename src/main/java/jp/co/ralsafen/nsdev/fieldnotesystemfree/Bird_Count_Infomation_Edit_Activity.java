/*
 * Edits the count, plus/minus marker, sex, age, action and sex/age confidence of one bird record.
 * onCreate lays out the screen, sets up ads, menus and help, and only then calls the base
 * onCreate; after that it fills the count field and five spinners from the launching intent's
 * extras. The OK and Cancel buttons route through btnClickOKCancel. OK sends the edited values
 * back under the same extra keys with RESULT_OK, and anything else returns RESULT_CANCELED with an
 * empty intent.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;

public class Bird_Count_Infomation_Edit_Activity extends NSDEV_adViewStdActivity
{
	private static final String string_SharedPreferences = "fieldnotesystemfreePrefs";



	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        
		setContentView(R.layout.bird_count_info_edit);


		this.setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.Bird_Count_Infomation_Edit_Activity);
		PgCommonAd.argAdInfo adInfo = new PgCommonAd.argAdInfo(this, this, this, PgCommonAd.getMainInfo());
		// This screen's ads are set up as a sub screen and placed in the lladView1 layout.
		adInfo.bMain = false;
        adInfo.bDEBUG = BuildConfig.bDEBUG;
    	adInfo.bDEBUG_releaseId = false;
		adInfo.iLinearLayoutID = R.id.lladView1;
		new PgCommonAd().setAdInfo(adInfo);



		setAdMenuID(R.menu.edit_menu);


		PgCommon.setMenuId(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);
		PgCommon.setHelpMenu(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);

		_nsdev_std_info.tv_appname_ID = R.id.tv_appname;
		_nsdev_std_info._app_name_string_ID = R.string.app_name;
		_nsdev_std_info._copyright_string_ID = R.string.copyright;

		_nsdev_std_info._btn_menu_ID = R.id.btn_menu;

		_nsdev_std_info._helpActivity = HelpActivity.class;


		PgCommon.setHelpMenu_VideoExplanatory(_nsdev_std_info, this);

		// The base onCreate is called only after the content view, ad, menu and help settings
		// above are in place.
		super.onCreate(savedInstanceState);




		Intent intent = this.getIntent();
		// A missing count extra defaults to -1, and a missing string extra is null; each is passed
		// on as is.
		int		iBirdCount = intent.getIntExtra("int_bird_count", -1);
		String	strBirdCountpm = intent.getStringExtra("str_bird_countpm");
		String	strBirdSex = intent.getStringExtra("str_bird_sex");
		String	strBirdAge = intent.getStringExtra("str_bird_age");
		String	strBirdAction = intent.getStringExtra("str_bird_action");
		String	str_bird_sexageconviction = intent.getStringExtra("str_bird_sexageconviction");




		// Nothing is read here: the preferences file is opened and its result discarded.
		load_preferences();

		setEditText(R.id.et_bird_count, getBirdCountString(iBirdCount));

        PgCommon.selectSpinner(this, this, R.id.spinner_countpm, strBirdCountpm, PgCommonConstants.SpinnerStyle.Style_list_bird_countpm);
        PgCommon.selectSpinner(this, this, R.id.spinner_sex, strBirdSex, PgCommonConstants.SpinnerStyle.Style_list_bird_sex);
        PgCommon.selectSpinner(this, this, R.id.spinner_age, strBirdAge, PgCommonConstants.SpinnerStyle.Style_list_bird_age);
        PgCommon.selectSpinner(this, this, R.id.spinner_action, strBirdAction, PgCommonConstants.SpinnerStyle.Style_list_bird_action);
        PgCommon.selectSpinner(this, this, R.id.spinner_sexageconviction, str_bird_sexageconviction, PgCommonConstants.SpinnerStyle.Style_list_bird_sexageconviction);




	}

	private String getEditTextString(int id)
	{
		return ((EditText)findViewById(id)).getText().toString();
	}

	private void setEditText(int id, String text)
	{
		((EditText)findViewById(id)).setText(text);
	}


	@Override
	protected void onPause()
	{
		super.onPause();

	}

	@Override
	protected void onResume()
	{
		super.onResume();

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();


	}

	public void btnClickOKCancel(View v)
	{
		Intent intent = new Intent();

		// Only btn_OK returns values; any other view is treated as Cancel.
		if (v.getId() == R.id.btn_OK)
		{
			// Text that cannot be parsed comes back as -1, the same value onCreate treats as no
			// count.
			intent.putExtra("int_bird_count", getBirdCount(getEditTextString(R.id.et_bird_count)));
			intent.putExtra("str_bird_countpm", PgCommon.getSpinnerString(this, R.id.spinner_countpm));
			intent.putExtra("str_bird_sex", PgCommon.getSpinnerString(this, R.id.spinner_sex));
			intent.putExtra("str_bird_age", PgCommon.getSpinnerString(this, R.id.spinner_age));
			intent.putExtra("str_bird_action", PgCommon.getSpinnerString(this, R.id.spinner_action));
			intent.putExtra("str_bird_sexageconviction", PgCommon.getSpinnerString(this, R.id.spinner_sexageconviction));
			setResult(Activity.RESULT_OK, intent);
		}
		else
		{
			setResult(Activity.RESULT_CANCELED, intent);
		}


		finishActivity();
	}

	private String getBirdCountString(int iBirdCount)
	{
		// Only positive counts are shown, so 3 shows "3", while 0 or -1 leaves the field blank.
		if (iBirdCount > 0)
			return String.valueOf(iBirdCount);
		return "";
	}

	// Returns -1 when the text is not a valid number
	private int getBirdCount(String str)
	{
		// For example, "12" gives 12 and "1.5" stays -1, while "-4" parses and is returned as -4.
		int iBirdCount = -1;
		try
		{
			iBirdCount = Integer.parseInt(str);
		}
		catch (NumberFormatException nfe)
		{
		}

		return iBirdCount;
	}

	private String getString(String str)
	{
		// A null string becomes an empty one; any other value is returned unchanged.
		if (str == null)
			return "";
		return str;
	}





    public void load_preferences()
    {
        getSharedPreferences(string_SharedPreferences, Context.MODE_PRIVATE);

    }

    public void save_preferences()
    {
        SharedPreferences sharedPref = getSharedPreferences(string_SharedPreferences, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();


        // commit() writes synchronously and returns whether the write succeeded; the result is not
        // checked here.
        editor.commit();
    }

}
