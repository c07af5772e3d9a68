/*
 * Provides the shared options-menu handling and the numeric codes that screens use to identify
 * each other. onOptionsItemSelected reacts only to the ad-hiding item, opening AdmobHiddenActivity
 * for a result. It sends the same ad timing, hiding style and reward list that PgCommonAd uses for
 * its defaults.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.AdmobHiddenActivity;

// =====================================================================
//   共通Menu関数
// =====================================================================
public class PgCommonMenu {

	// -----------------------------------------------
	// オプションメニューの設定（処理なし）
	// -----------------------------------------------
	public static void setMenu(Context context, Menu menu) {
} 

	/**
	 * Distinct numbers from 1 to 10, one per screen.
	 */
	public static class ACTIVITY_ID_INFO {
	
		public static final int MainActivity = 1;						// メインActivity
		public static final int Bird_Count_Infomation_Edit_Activity = 2;// 個体情報編集Activity
		public static final int Bird_Infomation_Edit_Activity = 3;		// 鳥情報編集Activity
		public static final int DatePlace_Edit_Activity = 4;			// 場所・日付編集Activity
		public static final int editOneAccountActivity = 5;				// Email送信アドレス登録編集Avtivity
		public static final int EditSenderHistoryActivity = 6;			// Email送信アドレス登録選択Avtivity
		public static final int MainFragmentMapsActivity = 7;			// Google map Activity
		public static final int Select_Bird_Activity2 = 8;				// 鳥名選択２Activity
		public static final int Select_Shikuchoson_Activity = 9;		// 市区町村選択Activity
		
		public static final int HelpActivity = 10;						// ヘルプ画面
	}
	/**
	 * Request codes for startActivityForResult. They are distinct, from 0 to 11, so a receiving
	 * onActivityResult can tell which request returned.
	 */
	public static class RESULT_CODE {
		
		// 各Activity呼び出し時のリクエストコード
		public static final int AD_HIDDEN_REQUEST_CODE = 0;				// 広告非表示
		public static final int BIRD_INFO_EDIT_REQUEST_CODE = 1;		// 鳥編集
		public static final int BIRD_INFO_ADD_REQUEST_CODE = 2;			// 鳥追加
		public static final int DATEPLACE_INFO_EDIT_REQUEST_CODE = 3;	// 場所日付編集
		public static final int BIRD_SELECT_REQUEST_CODE = 4;			// 鳥名選択２
		public final static int SELECT_BIRD_NAME_REQUEST_CODE = 5;	// 選択画面からの情報を取得するための識別コード
		public final static int SELECT_BIRD_COUNT1_REQUEST_CODE = 6;
		public final static int SELECT_BIRD_COUNT2_REQUEST_CODE = 7;	// 選択画面（複数選択→集計表示）からの情報を取得するための識別コード
		public final static int SELECT_CITY_REQUEST_CODE = 8;	// 選択画面からの情報を取得するための識別コード
		public final static int SELECT_MAP_REQUEST_CODE = 9;			// Google map
			
		public final static int ADD_EMAIL_ADDRESS = 10;			// メールアドレス->アドレス登録
		public final static int EDIT_EMAIL_ADDRESS = 11;			// メールアドレス->アドレス編集
	}

	public static void onOptionsItemSelected(Activity activity, Context context, MenuItem item) {

		int id = item.getItemId();
        // Any other item ID falls through with no action.
        if (id == R.id.menu_AdHidden) {
        	
        	// 広告非表示画面を表示する。
        	show_AdHidden(activity, context);  
        }
	}
	// ---------------------------------------------------------------------------
	// 広告非表示画面
	// ---------------------------------------------------------------------------
	static void show_AdHidden(Activity activity, Context context) {
		
		// The banner extra is always the shared R.string.admob_id resource ID, regardless of any
		// per-screen unit ID. The result comes back to activity under AD_HIDDEN_REQUEST_CODE.
		Intent intent = new Intent(context, AdmobHiddenActivity.class);
		// The debug extra comes from the build configuration, not from any argAdInfo.bDEBUG flag.
		intent.putExtra("bAdvDebugFlag", BuildConfig.bDEBUG);
		intent.putExtra("iAdvTimer_millisec", PgCommonConstants.videoreward.timer_millisec); 				// video reward
		intent.putExtra("iAdHiddenStyleNo", PgCommonConstants.adInfo.hidden_style); 		// 広告非表示方法
		intent.putExtra("iAdHidden_admob_Banner_ID", R.string.admob_id); 					// バナー広告ID
		intent.putExtra("sAdHidden_admob_id_rw_list", context.getResources().getStringArray(R.array.adhidden_admob_id_rw_list)); // 広告個数のテーブル

		activity.startActivityForResult(intent, PgCommonMenu.RESULT_CODE.AD_HIDDEN_REQUEST_CODE);
	}
}
