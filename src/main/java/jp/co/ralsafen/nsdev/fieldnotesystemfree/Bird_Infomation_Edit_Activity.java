/*
 * Shows an editing screen for one bird observation record, passed in through Intent extras, and
 * returns the edited record through setResult. Each of the two count groups is held in fields as a
 * number plus five strings. Those groups are edited only in Bird_Count_Infomation_Edit_Activity,
 * which btnClickSelectBird launches, and onActivityResult writes the edits back into the fields;
 * their EditTexts only show a joined summary. When OK is pressed, the name, third count, minimum
 * count, comment and three spinners are read straight from the views. A guard flag stops a second
 * sub-activity from being launched until a result comes back.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;

public class Bird_Infomation_Edit_Activity extends NSDEV_adViewStdActivity{

	
	
	/**
	 * Name of the preference file that both preference helpers open in private mode.
	 */
	private static final String string_SharedPreferences = "fieldnotesystemfreePrefs";
	
	/**
	 * Index of the record in the caller's data, sent back unchanged on OK; it is -1 when the
	 * caller sent none.
	 */
	int int_bird_position = -1;

	/**
	 * Count group 1 state. OK returns these field values, not the et_bird_count1 text, so they
	 * must be updated whenever the sub-editor returns.
	 */
	int int_bird_count1;
	String str_bird_countpm1;
	String str_bird_sex1;
	String str_bird_age1;
	String str_bird_action1;
	String str_bird_sexageconviction1;
	
	/**
	 * Count group 2, kept the same way as group 1 and sent to and from the sub-editor under the
	 * same unsuffixed keys.
	 */
	int int_bird_count2;
	String str_bird_countpm2;
	String str_bird_sex2;
	String str_bird_age2;
	String str_bird_action2;
	String str_bird_sexageconviction2;
	
	/**
	 * True while a sub-activity started from btnClickSelectBird is pending. onActivityResult
	 * clears it, so a quick double tap does not open two editors.
	 */
	private boolean bDuplicate_check_startActivityForResult = false;
	
	@Override
	public void onCreate(Bundle bundle) {
		// Keeps the soft keyboard hidden when the screen opens, even though the screen starts with
		// editable fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Layout, ad, menu and help settings are all set before super.onCreate, so they are in
		// place when the base activity's onCreate runs.
		this.setContentView(R.layout.bird_info_edit);

		this.setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.Bird_Infomation_Edit_Activity);
		
		{
			PgCommonAd.argAdInfo argAdInfo = new PgCommonAd.argAdInfo(this, this, this, PgCommonAd.getMainInfo());
			argAdInfo.bMain = false;
			argAdInfo.bDEBUG = BuildConfig.bDEBUG;
			argAdInfo.bDEBUG_releaseId = false;
			argAdInfo.iLinearLayoutID = R.id.lladView1;
			new PgCommonAd().setAdInfo(argAdInfo);
		}

		this.setAdMenuID(R.menu.edit_menu);
		PgCommon.setMenuId(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);
		PgCommon.setHelpMenu(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);

		_nsdev_std_info.tv_appname_ID = R.id.tv_appname;
		_nsdev_std_info._app_name_string_ID = R.string.app_name;
		_nsdev_std_info._copyright_string_ID = R.string.copyright;
		_nsdev_std_info._btn_menu_ID = R.id.btn_menu;
		_nsdev_std_info._helpActivity = HelpActivity.class;
		PgCommon.setHelpMenu_VideoExplanatory(_nsdev_std_info, this);

		super.onCreate(bundle);

		Intent intent = this.getIntent();
		int_bird_position = intent.getIntExtra("int_bird_position", -1);
		
		String str_bird_name;
		str_bird_name = intent.getStringExtra("str_bird_name");
		
		String str_bird_conviction;
		str_bird_conviction = intent.getStringExtra("str_bird_conviction");
		
		
		// Missing extras default to -1 for counts and to null for strings; both show as empty text
		// below.
		int_bird_count1 = intent.getIntExtra("int_bird_count1", -1);
		str_bird_countpm1 = intent.getStringExtra("str_bird_countpm1");
		str_bird_sex1 = intent.getStringExtra("str_bird_sex1");
		str_bird_age1 = intent.getStringExtra("str_bird_age1");
		str_bird_action1 = intent.getStringExtra("str_bird_action1");
		str_bird_sexageconviction1 = intent.getStringExtra("str_bird_sexageconviction1");
		String str_bird_count1;
		{
			// The summary joins the count and the five descriptors. For example, count 3 with all
			// strings null gives "3", and count -1 with all strings null gives "".
			str_bird_count1 = getBirdCountString(int_bird_count1) + getString(str_bird_countpm1) + getString(str_bird_sex1)+ getString(str_bird_age1) + getString(str_bird_action1) + getString(str_bird_sexageconviction1);
			
		}

		int_bird_count2 = intent.getIntExtra("int_bird_count2", -1);
		str_bird_countpm2 = intent.getStringExtra("str_bird_countpm2");
		str_bird_sex2 = intent.getStringExtra("str_bird_sex2");
		str_bird_age2 = intent.getStringExtra("str_bird_age2");
		str_bird_action2 = intent.getStringExtra("str_bird_action2");
		str_bird_sexageconviction2 = intent.getStringExtra("str_bird_sexageconviction2");
		String str_bird_count2;
		{
			str_bird_count2 = getBirdCountString(int_bird_count2) + getString(str_bird_countpm2) + getString(str_bird_sex2)+ getString(str_bird_age2) + getString(str_bird_action2) + getString(str_bird_sexageconviction2);
			
		}

		// The third count is free text, passed through as entered with no numeric handling.
		String str_bird_count3;
		str_bird_count3 = intent.getStringExtra("str_bird_count3");

		
		int int_bird_minimum_count;
		int_bird_minimum_count = intent.getIntExtra("int_bird_minimum_count", -1);
		
		String str_bird_comment;
		str_bird_comment = intent.getStringExtra("str_bird_comment");
		
		String str_bird_breeding;
		str_bird_breeding = intent.getStringExtra("str_bird_breeding");
		
		String str_bird_record;
		str_bird_record = intent.getStringExtra("str_bird_record");
		
		
		this.load_preferences();
		this.setEditText(R.id.et_bird_name, str_bird_name);
		PgCommon.selectSpinner(this, this, R.id.spinner_bird_conviction, str_bird_conviction, PgCommonConstants.SpinnerStyle.Style_list_bird_conviction);
		this.setEditText(R.id.et_bird_count1, str_bird_count1);
		this.setEditText(R.id.et_bird_count2, str_bird_count2);
		this.setEditText(R.id.et_bird_count3, str_bird_count3);
		// A minimum count of 0 or below, including the -1 default, is shown as an empty field.
		this.setEditText(R.id.et_bird_minimum_count, getBirdCountString(int_bird_minimum_count));
		this.setEditText(R.id.et_bird_comment, str_bird_comment);
		
		PgCommon.selectSpinner(this, this, R.id.spinner_bird_breeding, str_bird_breeding, PgCommonConstants.SpinnerStyle.Style_list_bird_breeding);
		PgCommon.selectSpinner(this, this, R.id.spinner_bird_record, str_bird_record, PgCommonConstants.SpinnerStyle.Style_list_bird_record);
		
		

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

	/**
	 * The request codes must match the branches in onActivityResult.
	 */
	public void btnClickSelectBird(View v){

		// Only one sub-activity is started at a time. The flag is reset here when no known button
		// matched or the launch threw; otherwise onActivityResult resets it.
		if(!this.bDuplicate_check_startActivityForResult){
			this.bDuplicate_check_startActivityForResult = true;
			try
			{

				if(v.getId() == R.id.btn_select_bird_name){

					Intent intent = new Intent(this, Select_Bird_Activity2.class);
					startActivityForResult(intent, PgCommonMenu.RESULT_CODE.SELECT_BIRD_NAME_REQUEST_CODE);
				}
				else if(v.getId() == R.id.btn_edit_bird_count1){

					Intent intent = new Intent(this, Bird_Count_Infomation_Edit_Activity.class);


					// The sub-editor gets group 1 under the same unsuffixed keys it returns, so
					// one activity serves both groups and the request code tells which group a
					// result belongs to.
					intent.putExtra("int_bird_count", int_bird_count1);
					intent.putExtra("str_bird_countpm", str_bird_countpm1);
					intent.putExtra("str_bird_sex", str_bird_sex1);
					intent.putExtra("str_bird_age", str_bird_age1);
					intent.putExtra("str_bird_action", str_bird_action1);
					intent.putExtra("str_bird_sexageconviction", str_bird_sexageconviction1);

					startActivityForResult(intent, PgCommonMenu.RESULT_CODE.SELECT_BIRD_COUNT1_REQUEST_CODE);
				}
				else if(v.getId() == R.id.btn_edit_bird_count2){

					Intent intent = new Intent(this, Bird_Count_Infomation_Edit_Activity.class);


					intent.putExtra("int_bird_count", int_bird_count2);
					intent.putExtra("str_bird_countpm", str_bird_countpm2);
					intent.putExtra("str_bird_sex", str_bird_sex2);
					intent.putExtra("str_bird_age", str_bird_age2);
					intent.putExtra("str_bird_action", str_bird_action2);
					intent.putExtra("str_bird_sexageconviction", str_bird_sexageconviction2);

					startActivityForResult(intent, PgCommonMenu.RESULT_CODE.SELECT_BIRD_COUNT2_REQUEST_CODE);
				}
				else{
					this.bDuplicate_check_startActivityForResult = false;
				}
			}
			catch(Exception e){
				this.bDuplicate_check_startActivityForResult = false;
			}
		}
	}

	/**
	 * Finishes with RESULT_OK and the full record only for btn_OK; any other view cancels with an
	 * empty intent.
	 */
	public void btnClickOKCancel(View v){

		Intent intent = new Intent();

		if(v.getId() == R.id.btn_OK){

			intent.putExtra("int_bird_position", int_bird_position);
			intent.putExtra("str_bird_name", getEditTextString(R.id.et_bird_name));

			intent.putExtra("str_bird_conviction", PgCommon.getSpinnerString(this, R.id.spinner_bird_conviction));

			{
				// The count groups come from the fields, not from the summary EditTexts, which are
				// for display only.
				intent.putExtra("int_bird_count1", int_bird_count1);
				intent.putExtra("str_bird_countpm1", str_bird_countpm1);
				intent.putExtra("str_bird_sex1", str_bird_sex1);
				intent.putExtra("str_bird_age1", str_bird_age1);
				intent.putExtra("str_bird_action1", str_bird_action1);
				intent.putExtra("str_bird_sexageconviction1", str_bird_sexageconviction1);
			}

			{
				intent.putExtra("int_bird_count2", int_bird_count2);
				intent.putExtra("str_bird_countpm2", str_bird_countpm2);
				intent.putExtra("str_bird_sex2", str_bird_sex2);
				intent.putExtra("str_bird_age2", str_bird_age2);
				intent.putExtra("str_bird_action2", str_bird_action2);
				intent.putExtra("str_bird_sexageconviction2", str_bird_sexageconviction2);
			}

			intent.putExtra("str_bird_count3", getEditTextString(R.id.et_bird_count3));

			// Text that does not parse as an int, including an empty field, is sent as -1. A typed
			// 0 is sent as 0 but shows as empty the next time the record is opened.
			intent.putExtra("int_bird_minimum_count", getBirdCount(getEditTextString(R.id.et_bird_minimum_count)));

			intent.putExtra("str_bird_comment", getEditTextString(R.id.et_bird_comment));

			intent.putExtra("str_bird_breeding", PgCommon.getSpinnerString(this, R.id.spinner_bird_breeding));

			intent.putExtra("str_bird_record", PgCommon.getSpinnerString(this, R.id.spinner_bird_record));

			this.setResult(RESULT_OK, intent);
		}
		else{
			this.setResult(RESULT_CANCELED, intent);
		}

		this.finishActivity();	
	}

	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 



		super.onActivityResult(requestCode, resultCode, data);
		
		// The guard is cleared for every returning request, including cancels, so the buttons work
		// again.
		this.bDuplicate_check_startActivityForResult = false;
		
		// data is read only when the result is RESULT_OK; a cancelled sub-activity leaves the
		// current values untouched.
		if(requestCode == PgCommonMenu.RESULT_CODE.SELECT_BIRD_NAME_REQUEST_CODE && resultCode == RESULT_OK){



			String name = data.getStringExtra("bird_name");
			this.setEditText(R.id.et_bird_name, name);
		}		
		else if(requestCode == PgCommonMenu.RESULT_CODE.SELECT_BIRD_COUNT1_REQUEST_CODE && resultCode == RESULT_OK){



	


			// The fields are overwritten before the summary is rebuilt, so a later OK returns what
			// the sub-editor chose.
			int_bird_count1 = data.getIntExtra("int_bird_count", -1);
			str_bird_countpm1 = data.getStringExtra("str_bird_countpm");
			str_bird_sex1 = data.getStringExtra("str_bird_sex");
			str_bird_age1 = data.getStringExtra("str_bird_age");
			str_bird_action1 = data.getStringExtra("str_bird_action");
			str_bird_sexageconviction1 = data.getStringExtra("str_bird_sexageconviction");


			this.setEditText(R.id.et_bird_count1, getBirdCountString(int_bird_count1) + getString(str_bird_countpm1) + getString(str_bird_sex1)+ getString(str_bird_age1) + getString(str_bird_action1) + getString(str_bird_sexageconviction1));

		}
		else if(requestCode == PgCommonMenu.RESULT_CODE.SELECT_BIRD_COUNT2_REQUEST_CODE && resultCode == RESULT_OK){



			
			int_bird_count2 = data.getIntExtra("int_bird_count", -1);
			str_bird_countpm2 = data.getStringExtra("str_bird_countpm");
			str_bird_sex2 = data.getStringExtra("str_bird_sex");
			str_bird_age2 = data.getStringExtra("str_bird_age");
			str_bird_action2 = data.getStringExtra("str_bird_action");
			str_bird_sexageconviction2 = data.getStringExtra("str_bird_sexageconviction");


			this.setEditText(R.id.et_bird_count2, getBirdCountString(int_bird_count2) + getString(str_bird_countpm2) + getString(str_bird_sex2)+ getString(str_bird_age2) + getString(str_bird_action2) + getString(str_bird_sexageconviction2));
	
			
		}		
	} 
	

	private String getEditTextString(int id){
		String ret;
		EditText et = this.findViewById(id);
		ret = et.getText().toString();

		return ret;
	}


	private void setEditText(int id, String str){
		EditText et = this.findViewById(id);
		et.setText(str);
	}

	/**
	 * Counts below 1 become empty text, so -1 (no count) and 0 both show as blank, while 5 gives
	 * "5".
	 */
	private String getBirdCountString(int int_count){
		String ret = "";
		if(int_count > 0){
			ret = String.valueOf(int_count);
		}
		return ret;
	}
	
	/**
	 * Reverse of getBirdCountString for typed input: "12" gives 12, while "", "abc" and " 12" all
	 * give -1, because parseInt does not trim spaces.
	 */
	private int getBirdCount(String str){
		int ret = -1;
		try{
			ret = Integer.parseInt(str);
		}
		catch(NumberFormatException e){
		}
		return ret;
	}
	
	
	/**
	 * With a String argument, this overload is chosen over Activity.getString(int). It turns null
	 * into "", so the summaries never contain the text null.
	 */
	private String getString(String str){
		if(str == null)str = "";
		return str;
	}

	public void load_preferences(){
		SharedPreferences prefShared = getSharedPreferences(string_SharedPreferences, MODE_PRIVATE);
	}


	public void save_preferences(){
		SharedPreferences prefShared = getSharedPreferences(string_SharedPreferences, MODE_PRIVATE);

		SharedPreferences.Editor editor = prefShared.edit();
		
		editor.commit();
	}
}
