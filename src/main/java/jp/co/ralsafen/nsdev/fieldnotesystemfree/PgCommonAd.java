/*
 * Configures a screen's ad views from a parameter object. A caller fills an argAdInfo and passes
 * it to setAdInfo. The constructor it used decides whether a plain-activity or a fragment-activity
 * ad view is driven. setAdInfo stores the object as the shared static main parameters when bMain
 * is set, then runs the matching setup path. Each path sets the layout, main or interstitial mode,
 * debug or release ad unit resource IDs and a banner size, and finally the video-reward settings.
 * Non-main parameter objects can inherit the main one's common flags through their four-argument
 * constructors, and getMainInfo returns null until a main setup has run.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewFragmentStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;

// =======================================================
//   広告共通コード
// =======================================================
public class PgCommonAd {
	
	// ---------------------------------------------------------------------------
	// 静的変数
	// ---------------------------------------------------------------------------
	static argAdInfo _argAdInfo_main = null;				// 呼び出し元のActivity、Context、NSDEV_adViewStdActivityは保持
	

	// ---------------------------------------------------------------------------
	// 主広告パラメータを返す
	// ---------------------------------------------------------------------------
	static argAdInfo getMainInfo() {
		// Null until setAdInfo has run with bMain true. The field is static, so every PgCommonAd
		// instance sees the same main parameters, and each later main setup replaces them.
		return _argAdInfo_main;
	}
	// =======================================================
	//   広告パラメータ
	// =======================================================
	// ---------------------------------------------------------------------------
	// 　広告パラメータ
	// ---------------------------------------------------------------------------
	public static class argAdInfo {
		
		// -----------------------------------------
		// Activityタイプ
		// -----------------------------------------
		Activity activity;						// Activity
		Context context;						// Context
		/**
		 * A constructor sets only the reference that matches iAdActivityStyle and leaves the other
		 * null. Each setup path dereferences only its own.
		 */
		NSDEV_adViewStdActivity nsdevAdViewStdActivity;
		NSDEV_adViewFragmentStdActivity nsdevAdViewFragmentStdActivity;
		/**
		 * Set by the constructor to one of the NSDevAdActivityStyle values; setAdInfo switches on
		 * it to pick the setup path.
		 */
		int iAdActivityStyle;
		//--------------------------------------------
		// 共通パラメータ
		//--------------------------------------------
		boolean bDEBUG = false;					// テストモードフラグ
		/**
		 * Read only when bDEBUG is true. In that case the view stays in debug mode but gets the
		 * release unit IDs, and a non-empty sTestDeviceId is registered as a test device.
		 */
		boolean bDEBUG_releaseId = false;		// テストモード時にリリースIDを使う
		/**
		 * Main parameters initialise the view and become the shared static copy. Non-main ones
		 * instead enable an interstitial ad, capped in count, and receive an interstitial unit ID.
		 */
		boolean bMain = true;					// メイン広告
		boolean bInterstitialAdLoadErrVisibleISActivity = true;	// InterstitialAdの読み込みエラー時にAdActivityを表示する。
		/**
		 * In the plain-activity path, 0 skips the whole layout block. The fragment path passes the
		 * value on even when it is 0.
		 */
		int	iLinearLayoutID = 0;				// LinearLayoutのID
		boolean bMEDIUM_RECTANGLE = false;		// AdSize.MEDIUM_RECTANGLEを使う。
		boolean bLandscape_MEDIUM_RECTANGLE = false;	// 横表示時MEDIUM_RECTANGLEを使う
		boolean bLandscape_BANNER = false;		// 横表示時BANNERを使う。
		/**
		 * When true, getAdSize returns AdSize.BANNER and ignores adSize. In the default-size
		 * branch that BANNER is then passed explicitly.
		 */
		boolean bHorizontalRatio = false;		// 横の比率を大きくするフラグ
		float fHorizontalRatio = 1.0f;			// 横の比率を大きくする時の比率
		boolean bBannerAdChangeMyAd = false;	// バナー広告がエラーの場合、自己広告のバナーに変更するフラグ
		boolean bInterstitialAdChangeMyAd = false; // Interstitial広告がエラーの場合、自己広告のバナーに変更するフラグ
		boolean bisISADChangeMsg = true;		// InterstitialAd表示時に読み込み中を表示するフラグ
		/**
		 * The defaults come from PgCommonConstants. Each setup path copies these values into the
		 * view's video reward info as its last step.
		 */
		int iVideorewardTimer_millisec = PgCommonConstants.videoreward.timer_millisec; // video reward 自動終了タイマーミリ秒
		int iAdHiddenStyleNo = PgCommonConstants.adInfo.hidden_style; // 広告非表示方法番号
		int iCheckBox_style_id = 0;					// 広告個数のテーブルのIDを指定
		int iHiddenCheckStyle = 1;			// CheckBoxの表示ON OFF設定。１：ON （固定）
		String sTestDeviceId = null;		// テストデバイスID
		/**
		 * Honoured only when getAdSize returns a non-null size; otherwise the orientation and
		 * rectangle rules pick the size.
		 */
		boolean bSetAdSize = false;				// AdSizeを指定する。
		AdSize adSize = null;					// 広告サイズ指定
		
		//--------------------------------------------
		// Activity->LinearLayout row/comlnm
		//--------------------------------------------
		public int iLLViewLPStyle = 0;	// ＬＬのレイアウト位置指定。
		/**
		 * Width and height are forwarded to the view only when iLLViewLPStyle is non-zero.
		 */
		public int iLLViewLPWidth = LinearLayout.LayoutParams.MATCH_PARENT;	// 左右位置指定時の横幅
		public int iLLViewLPHeight = LinearLayout.LayoutParams.WRAP_CONTENT;	// 左右位置指定時の縦幅
		
		
		//--------------------------------------------
		// 広告のバナーIDを指定する。
		//--------------------------------------------
		int iBannerAdId = 0;			// 広告のバナーIDを指定する。
		/**
		 * A value of 0 means the shared release resource is used. These per-instance IDs are
		 * ignored whenever debug unit IDs are chosen.
		 */
		int iInterstitialAdId = 0;		// 割り込み広告のバナーIDを指定する。

		
		//--------------------------------------------
		// コンストラクタ
		//--------------------------------------------
		public argAdInfo(Activity activity, Context context, NSDEV_adViewFragmentStdActivity nsdevAdViewFragmentStdActivity) {

			// Activity を設定する。
			this.activity = activity;
			this.context = context;
			this.nsdevAdViewFragmentStdActivity = nsdevAdViewFragmentStdActivity;
			this.iAdActivityStyle = NSDevAdActivityStyle.Style_FragmentActivity;
		}

		/**
		 * Same as the first constructor, then copies the common flags from the given main
		 * parameters. A null main leaves every field at its default.
		 */
		public argAdInfo(Activity activity, Context context, NSDEV_adViewFragmentStdActivity nsdevAdViewFragmentStdActivity, argAdInfo _argAdInfo_main) {

			// Activity を設定する。
			this.activity = activity;
			this.context = context;
			this.nsdevAdViewFragmentStdActivity = nsdevAdViewFragmentStdActivity;
			this.iAdActivityStyle = NSDevAdActivityStyle.Style_FragmentActivity;

			// 共通パラメータを設定する。
			setInit(_argAdInfo_main);
		}

		public argAdInfo(Activity activity, Context context, NSDEV_adViewStdActivity nsdevAdViewStdActivity) {

			// Activity を設定する。
			this.activity = activity;
			this.context = context;
			this.nsdevAdViewStdActivity = nsdevAdViewStdActivity;
			this.iAdActivityStyle = NSDevAdActivityStyle.Style_Activity;
		}

		public argAdInfo(Activity activity, Context context, NSDEV_adViewStdActivity nsdevAdViewStdActivity, argAdInfo _argAdInfo_main) {

			// Activity を設定する。
			this.activity = activity;
			this.context = context;
			this.nsdevAdViewStdActivity = nsdevAdViewStdActivity;
			this.iAdActivityStyle = NSDevAdActivityStyle.Style_Activity;

			// 共通パラメータを設定する。
			setInit(_argAdInfo_main);
		}

		//--------------------------------------------
		// 共通パラメータを設定する。
		//--------------------------------------------
		void setInit(argAdInfo _argAdInfo_main) {

			// 共通パラメータを設定する。
			if(_argAdInfo_main != null) {
				
				// Only these seven fields are inherited. Layout, size, landscape, unit ID and
				// video reward settings keep their defaults and must be set on each instance.
				bDEBUG = _argAdInfo_main.bDEBUG;
				bDEBUG_releaseId = _argAdInfo_main.bDEBUG_releaseId;
				bBannerAdChangeMyAd = _argAdInfo_main.bBannerAdChangeMyAd;
				bInterstitialAdChangeMyAd = _argAdInfo_main.bInterstitialAdChangeMyAd;
				bisISADChangeMsg = _argAdInfo_main.bisISADChangeMsg;
				bMEDIUM_RECTANGLE = _argAdInfo_main.bMEDIUM_RECTANGLE;
				sTestDeviceId = _argAdInfo_main.sTestDeviceId;
			}
		}
		
		//--------------------------------------------
		// Activityスタイル
		//--------------------------------------------
		public static class NSDevAdActivityStyle {

			/**
			 * The two values select which view reference is set and which setup path runs.
			 */
			public static final int Style_Activity = 0;					// Activityを使う。
			public static final int Style_FragmentActivity = 1;			// FragmnetActivityを使う。
		}
	}
	void setAdInfo(argAdInfo argInfo) {
		
		// メイン広告の場合は、全体で共通に使う主広告パラメータを静的変数として持つ。
		if(argInfo.bMain == true) {
			// The object itself is kept, not a copy, so later changes to its fields are visible
			// through getMainInfo.
			_argAdInfo_main = argInfo;				// 呼び出し元のActivity、Context、NSDEV_adViewStdActivityを保持
		}
		//--------------------------------------------
		// 初期化
		//--------------------------------------------
		switch (argInfo.iAdActivityStyle) {
			// A style value matching neither case configures nothing, although the main reference
			// above has already been stored by then.
			case argAdInfo.NSDevAdActivityStyle.Style_Activity: {
				setAdInfo_Activity(argInfo);
			}
			break;
			case argAdInfo.NSDevAdActivityStyle.Style_FragmentActivity: {
				setAdInfo_FragmentActivity(argInfo);
			}
			break;
		}
	}
	// ---------------------------------------------------------------------------
	// 広告表示初期化
	// @param argInfo 広告パラメータ（Activity）
	// ---------------------------------------------------------------------------
	void setAdInfo_Activity(argAdInfo argInfo) {
		
		// Computed once and handed to the ID helpers. It is true only when a landscape flag is set
		// and the device is currently in landscape orientation.
		boolean bUseLandscape_BANNER = isLandscape(argInfo);
		
		//--------------------------------------------
		// Init LinearLayout ID
		//--------------------------------------------
		if(argInfo.iLinearLayoutID != 0) {
		
			// 表示位置指定
			argInfo.nsdevAdViewStdActivity.setAdBannerViewStyle(1);		// Layout.Gravity.CENTER_HORIZONTALで指定するタイプを指定
			
			// LayoutParamsを設定する。
			if(argInfo.iLLViewLPStyle != 0) {
				
				// LinearLayoutのLayoutParamsを設定する。
				nsdev_AdCommon.NSDev_LinearLayoutLayoutParams_Info info = new nsdev_AdCommon.NSDev_LinearLayoutLayoutParams_Info();
				info.iLLViewLPStyle = argInfo.iLLViewLPStyle;
				info.iLLViewLPWidth = argInfo.iLLViewLPWidth;
				info.iLLViewLPHeight = argInfo.iLLViewLPHeight;
				argInfo.nsdevAdViewStdActivity.setAdBannerViewLayoutParams(info);
			}
			
			// LinearLayoutのIDを指定する。
			argInfo.nsdevAdViewStdActivity.setAdBannerAdLinearLayoutID(argInfo.iLinearLayoutID);
		}

		//--------------------------------------------
		// 初期化
		//--------------------------------------------
		if(argInfo.bMain) {

			// Only main parameters run InitAd and mark the view as the main activity.
			argInfo.nsdevAdViewStdActivity.InitAd(true);		// メイン広告の場合の初期化処理

			
			//--------------------------------------------
			// MainActivityを設定する。
			//--------------------------------------------
			argInfo.nsdevAdViewStdActivity.setMainActivity(true);
		}
		else {
			// Non-main screens enable the interstitial ad and cap it at
			// PgCommonConstants.InterstitialAd.iOpenCount, which is 2.
			argInfo.nsdevAdViewStdActivity.bInterstitialAd(true);						// InterstitialAdを有効にする。
			argInfo.nsdevAdViewStdActivity.setInterstitialAdChangeMyAd(argInfo.bInterstitialAdChangeMyAd);	// InterstitialAd広告がエラーの場合、自己広告に変更する。
			argInfo.nsdevAdViewStdActivity.setInterstitialAdChangeMsg(argInfo.bisISADChangeMsg);			// InterstitialAd表示時にメッセージを表示するフラグ
			argInfo.nsdevAdViewStdActivity.bInterstitialAdLoadErrVisibleISActivity(argInfo.bInterstitialAdLoadErrVisibleISActivity);
			argInfo.nsdevAdViewStdActivity._setAdMaxValue(nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd, PgCommonConstants.InterstitialAd.iOpenCount);	// 割り込み広告の上限数を設定する。
		}
		
		//--------------------------------------------
		// バナー広告がエラーの場合、自己広告に変更する。
		//--------------------------------------------
		argInfo.nsdevAdViewStdActivity.setBannerAdChangeMyAd(argInfo.bBannerAdChangeMyAd);
		
		
		//--------------------------------------------
		// バナー広告のサイズを設定する。
		//--------------------------------------------
		AdSize adsize = null;
		// Null unless bHorizontalRatio or adSize is set. The ID helpers treat null as "no explicit
		// size".
		adsize = getAdSize(argInfo);

		//--------------------------------------------
		// Admob LayoutParams を設定する。
		//--------------------------------------------
		// バナーの大きさ指定
		LinearLayout.LayoutParams lpadmob = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,		// 幅
				LinearLayout.LayoutParams.WRAP_CONTENT		// 高さ
			);

		// LinearLayout用のLayoutParamsを設定する。
		argInfo.nsdevAdViewStdActivity.setAdBannerAdLinearLayoutLayoutParams(lpadmob);
		
		//--------------------------------------------
		// 広告IDを設定する。
		//--------------------------------------------
		if(argInfo.bDEBUG == true) {
			// Debug mode is switched on in both debug branches; only the unit IDs differ.
			argInfo.nsdevAdViewStdActivity.setAdDebug(true);
			if(argInfo.bDEBUG_releaseId == true) {
				setAdInfo_Activity_setReleaseID(bUseLandscape_BANNER, adsize, argInfo);
				
				// テストデバイスを登録する。
				if(Nsdev_stdCommon.NSDStr.isNull(argInfo.sTestDeviceId) == false) {
					// These three calls run, in this order, only when sTestDeviceId is not
					// reported empty by NSDStr.isNull.
					argInfo.nsdevAdViewStdActivity._setReleaseTestDevice(true);
					argInfo.nsdevAdViewStdActivity._addInitTestDeviceAd(argInfo.sTestDeviceId);
					argInfo.nsdevAdViewStdActivity._addTestDeviceAd(argInfo.sTestDeviceId);
				}
			}
			else {
				setAdInfo_Activity_setDEBUGID(bUseLandscape_BANNER, adsize, argInfo);
			}
		}
		else {
			// A release build always uses the release resources and honours any per-instance IDs.
			setAdInfo_Activity_setReleaseID(bUseLandscape_BANNER, adsize, argInfo);
		}

		///////////////////////////////////////////
		// video reward
		///////////////////////////////////////////
		nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO videorewadInfo = argInfo.nsdevAdViewStdActivity.getVideorewadInfo();
		// The info object is fetched from the view, filled, and set back. The string array is read
		// through activity, so activity must be non-null at this point.
		videorewadInfo.timer_millisec = argInfo.iVideorewardTimer_millisec; // video reward 自動終了タイマーミリ秒
		videorewadInfo.iAdHiddenStyleNo = argInfo.iAdHiddenStyleNo; 		// 広告非表示方法番号
		videorewadInfo.iCheckBox_style_id = argInfo.iCheckBox_style_id; // 広告個数のテーブルのIDを指定
		videorewadInfo.sAdHidden_admob_id_rw_list = argInfo.activity.getResources().getStringArray(R.array.adhidden_admob_id_rw_list); 	// 広告個数のテーブル
    	argInfo.nsdevAdViewStdActivity.setVideorewadInfo(videorewadInfo);
	}

	/**
	 * Uses the debug resources. getBannerAdId and getInterstitialAdId are called with true, so
	 * iBannerAdId and iInterstitialAdId are ignored here.
	 */
	void setAdInfo_Activity_setDEBUGID(boolean bUseLandscape_BANNER, AdSize adsize, argAdInfo argInfo) {
		
		argInfo.nsdevAdViewStdActivity.setAdadmobID(R.string.admob_debug);
		// バナー広告のIDを設定する。
		int BannerAdId = getBannerAdId(true, argInfo);
		int InterstitialAdId = getInterstitialAdId(true, argInfo);
		// An explicit size wins only if bSetAdSize is true and adsize is non-null. If
		// bHorizontalRatio is also set, that size is BANNER, not adSize.
		if(argInfo.bSetAdSize == true && adsize != null) {
			argInfo.nsdevAdViewStdActivity.setAdBannerAdID(BannerAdId, adsize);
		}
		else {
			if(bUseLandscape_BANNER == false && argInfo.bMEDIUM_RECTANGLE == false && argInfo.bLandscape_BANNER == false) {
				
				// 横の比率を大きくする
				if(argInfo.bHorizontalRatio == true) {
					// Here adsize is always AdSize.BANNER, because getAdSize returns BANNER
					// whenever bHorizontalRatio is true.
					argInfo.nsdevAdViewStdActivity.setAdBannerAdID(BannerAdId, adsize);
				}
				else {
					argInfo.nsdevAdViewStdActivity.setAdBannerAdID(BannerAdId);
				}
			}
			else if(bUseLandscape_BANNER == true && argInfo.bLandscape_BANNER == true){
				argInfo.nsdevAdViewStdActivity.setAdBannerAdID(BannerAdId);
			}
			else {
				// Reached when bMEDIUM_RECTANGLE is set, when bLandscape_MEDIUM_RECTANGLE is set
				// in landscape, or when bLandscape_BANNER is set while the device is in portrait.
				// In that last case isLandscape is false, so neither earlier test passes.
				argInfo.nsdevAdViewStdActivity.setAdBannerAdID(BannerAdId, AdSize.MEDIUM_RECTANGLE);
			}
		}
		
		// 割り込み広告のIDを設定する。
		if(argInfo.bMain == false) {
			// Only non-main screens get an interstitial unit, which matches the interstitial
			// enabling done in setAdInfo_Activity.
			argInfo.nsdevAdViewStdActivity.setAdInterstitialAdID(InterstitialAdId, true, true);				// 割り込み広告のIDの設定
		}
	}

	/**
	 * Same size rules as the debug variant. The release resources are used, and getBannerAdId and
	 * getInterstitialAdId receive false, so non-zero per-instance IDs take effect.
	 */
	void setAdInfo_Activity_setReleaseID(boolean bUseLandscape_BANNER, AdSize adsize, argAdInfo argInfo) {

		argInfo.nsdevAdViewStdActivity.setAdadmobID(R.string.admob);
		// バナー広告のIDを設定する。
		int BannerAdId = getBannerAdId(false, argInfo);
		int InterstitialAdId = getInterstitialAdId(false, argInfo);
		if(argInfo.bSetAdSize == true && adsize != null) {
			argInfo.nsdevAdViewStdActivity.setAdBannerAdID(BannerAdId, adsize);
		}
		else {
			if(bUseLandscape_BANNER == false && argInfo.bMEDIUM_RECTANGLE == false && argInfo.bLandscape_BANNER == false) {
				
				// 横の比率を大きくする
				if(argInfo.bHorizontalRatio == true) {
					argInfo.nsdevAdViewStdActivity.setAdBannerAdID(BannerAdId, adsize);
				}
				else {
					argInfo.nsdevAdViewStdActivity.setAdBannerAdID(BannerAdId);
				}
			}
			else if(bUseLandscape_BANNER == true && argInfo.bLandscape_BANNER == true){
				argInfo.nsdevAdViewStdActivity.setAdBannerAdID(BannerAdId);
			}
			else {
				argInfo.nsdevAdViewStdActivity.setAdBannerAdID(BannerAdId, AdSize.MEDIUM_RECTANGLE);
			}
		}

		// 割り込み広告のIDを設定する。
		if(argInfo.bMain == false) {
			argInfo.nsdevAdViewStdActivity.setAdInterstitialAdID(InterstitialAdId, true, true);							// 割り込み広告のIDの設定
		}
	}

	// ---------------------------------------------------------------------------
	// 広告表示初期化
	// @param argInfo 広告パラメータ（FragmentActivity）
	// ---------------------------------------------------------------------------
	void setAdInfo_FragmentActivity(argAdInfo argInfo) {
		
		
		// Runs the same steps as setAdInfo_Activity on the fragment view. The one difference is
		// that the banner view style and layout ID are set unconditionally.
		boolean bUseLandscape_BANNER = isLandscape(argInfo);
		
		//--------------------------------------------
		// Init LinearLayout ID
		//--------------------------------------------
		argInfo.nsdevAdViewFragmentStdActivity.setAdBannerViewStyle(1);		// Layout.Gravity.CENTER_HORIZONTALで指定するタイプを指定
		
		// LayoutParamsを設定する。
		if(argInfo.iLLViewLPStyle != 0) {
			
			// LinearLayoutのLayoutParamsを設定する。
			nsdev_AdCommon.NSDev_LinearLayoutLayoutParams_Info info = new nsdev_AdCommon.NSDev_LinearLayoutLayoutParams_Info();
			info.iLLViewLPStyle = argInfo.iLLViewLPStyle;
			info.iLLViewLPWidth = argInfo.iLLViewLPWidth;
			info.iLLViewLPHeight = argInfo.iLLViewLPHeight;
			argInfo.nsdevAdViewFragmentStdActivity.setAdBannerViewLayoutParams(info);
		}
		
		// Unlike the plain-activity path, there is no non-zero check, so an iLinearLayoutID of 0
		// is passed through.
		argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdLinearLayoutID(argInfo.iLinearLayoutID);

		//--------------------------------------------
		// 初期化
		//--------------------------------------------
		if(argInfo.bMain) {

			argInfo.nsdevAdViewFragmentStdActivity.InitAd(true);		// メイン広告の場合の初期化処理

			
			//--------------------------------------------
			// MainActivityを設定する。
			//--------------------------------------------
			argInfo.nsdevAdViewFragmentStdActivity.setMainActivity(true);
		}
		else {
			argInfo.nsdevAdViewFragmentStdActivity.bInterstitialAd(true);						// InterstitialAdを有効にする。
			argInfo.nsdevAdViewFragmentStdActivity.setInterstitialAdChangeMyAd(argInfo.bInterstitialAdChangeMyAd);	// InterstitialAd広告がエラーの場合、自己広告に変更する。
			argInfo.nsdevAdViewFragmentStdActivity.setInterstitialAdChangeMsg(argInfo.bisISADChangeMsg);			// InterstitialAd表示時にメッセージを表示するフラグ
			argInfo.nsdevAdViewFragmentStdActivity.bInterstitialAdLoadErrVisibleISActivity(argInfo.bInterstitialAdLoadErrVisibleISActivity);
			argInfo.nsdevAdViewFragmentStdActivity._setAdMaxValue(nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd, PgCommonConstants.InterstitialAd.iOpenCount);	// 割り込み広告の上限数を設定する。
		}
		
		//--------------------------------------------
		// バナー広告がエラーの場合、自己広告に変更する。
		//--------------------------------------------
		argInfo.nsdevAdViewFragmentStdActivity.setBannerAdChangeMyAd(argInfo.bBannerAdChangeMyAd);
		
		
		//--------------------------------------------
		// バナー広告のサイズを設定する。
		//--------------------------------------------
		AdSize adsize = null;
		adsize = getAdSize(argInfo);

		//--------------------------------------------
		// Admob LayoutParams を設定する。
		//--------------------------------------------
		// バナーの大きさ指定
		LinearLayout.LayoutParams lpadmob = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,		// 幅
				LinearLayout.LayoutParams.WRAP_CONTENT		// 高さ
			);
		

		argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdLinearLayoutLayoutParams(lpadmob);
		
		//--------------------------------------------
		// 広告IDを設定する。
		//--------------------------------------------
		if(argInfo.bDEBUG == true) {
			argInfo.nsdevAdViewFragmentStdActivity.setAdDebug(true);
			if(argInfo.bDEBUG_releaseId == true) {
				// Debug mode with release unit IDs, plus test-device registration below when
				// sTestDeviceId is present.
				setAdInfo_FragmentActivity_setReleaseID(bUseLandscape_BANNER, adsize, argInfo);
				
				// テストデバイスを登録する。
				if(Nsdev_stdCommon.NSDStr.isNull(argInfo.sTestDeviceId) == false) {
					argInfo.nsdevAdViewFragmentStdActivity._setReleaseTestDevice(true);
					argInfo.nsdevAdViewFragmentStdActivity._addInitTestDeviceAd(argInfo.sTestDeviceId);
					argInfo.nsdevAdViewFragmentStdActivity._addTestDeviceAd(argInfo.sTestDeviceId);
				}
			}
			else {
				setAdInfo_FragmentActivity_setDEBUGID(bUseLandscape_BANNER, adsize, argInfo);
			}
		}
		else {
			// Release mode on the fragment view, with per-instance unit IDs honoured.
			setAdInfo_FragmentActivity_setReleaseID(bUseLandscape_BANNER, adsize, argInfo);
		}

		///////////////////////////////////////////
		// video reward
		///////////////////////////////////////////
		nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO videorewadInfo = argInfo.nsdevAdViewFragmentStdActivity.getVideorewadInfo();
		// As in the plain-activity path, the info object is read, filled and written back, and
		// activity must be non-null to load the string array.
		videorewadInfo.timer_millisec = argInfo.iVideorewardTimer_millisec; 	// video reward 自動終了タイマーミリ秒
		videorewadInfo.iAdHiddenStyleNo = argInfo.iAdHiddenStyleNo; 			// 広告非表示方法番号
		videorewadInfo.iCheckBox_style_id = argInfo.iCheckBox_style_id; 		// 広告個数のテーブルのIDを指定
		videorewadInfo.sAdHidden_admob_id_rw_list = argInfo.activity.getResources().getStringArray(R.array.adhidden_admob_id_rw_list); 	// 広告個数のテーブル
    	argInfo.nsdevAdViewFragmentStdActivity.setVideorewadInfo(videorewadInfo);
	}
	
	/**
	 * Fragment-view counterpart of setAdInfo_Activity_setDEBUGID, with the same branch order and
	 * the same debug resources.
	 */
	void setAdInfo_FragmentActivity_setDEBUGID(boolean bUseLandscape_BANNER, AdSize adsize, argAdInfo argInfo) {
		
		argInfo.nsdevAdViewFragmentStdActivity.setAdadmobID(R.string.admob_debug);
		// バナー広告のIDを設定する。
		int BannerAdId = getBannerAdId(true, argInfo);
		int InterstitialAdId = getInterstitialAdId(true, argInfo);
		if(argInfo.bSetAdSize == true && adsize != null) {
			argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(BannerAdId, adsize);
		}
		else {
			if(bUseLandscape_BANNER == false && argInfo.bMEDIUM_RECTANGLE == false && argInfo.bLandscape_BANNER == false) {
				
				// 横の比率を大きくする
				if(argInfo.bHorizontalRatio == true) {
					argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(BannerAdId, adsize);
				}
				else {
					argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(BannerAdId);
				}
			}
			else if(bUseLandscape_BANNER == true && argInfo.bLandscape_BANNER == true){
				argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(BannerAdId);
			}
			else {
				argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(BannerAdId, AdSize.MEDIUM_RECTANGLE);
			}
		}
		
		// 割り込み広告のIDを設定する。
		if(argInfo.bMain == false) {
			argInfo.nsdevAdViewFragmentStdActivity.setAdInterstitialAdID(InterstitialAdId, true, true);				// 割り込み広告のIDの設定
		}
	}
	
	/**
	 * Fragment-view counterpart of setAdInfo_Activity_setReleaseID. For example, bLandscape_BANNER
	 * set in landscape with no explicit size gives the one-argument default banner call.
	 */
	void setAdInfo_FragmentActivity_setReleaseID(boolean bUseLandscape_BANNER, AdSize adsize, argAdInfo argInfo) {
		argInfo.nsdevAdViewFragmentStdActivity.setAdadmobID(R.string.admob);
		// バナー広告のIDを設定する。
		int BannerAdId = getBannerAdId(false, argInfo);
		int InterstitialAdId = getInterstitialAdId(false, argInfo);
		if(argInfo.bSetAdSize == true && adsize != null) {
			argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(BannerAdId, adsize);
		}
		else {
			
			// 通常時
			if(bUseLandscape_BANNER == false && argInfo.bMEDIUM_RECTANGLE == false && argInfo.bLandscape_BANNER == false) {
				
				// 横の比率を大きくする
				if(argInfo.bHorizontalRatio == true) {
					argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(BannerAdId, adsize);
				}
				else {
					argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(BannerAdId);
				}
			}
			else if(bUseLandscape_BANNER == true && argInfo.bLandscape_BANNER == true){
				argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(BannerAdId);
			}
			else {
				// MEDIUM_RECTANGLEで表示する。
				argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(BannerAdId, AdSize.MEDIUM_RECTANGLE);
			}
		}

		// 割り込み広告のIDを設定する。
		if(argInfo.bMain == false) {
			argInfo.nsdevAdViewFragmentStdActivity.setAdInterstitialAdID(InterstitialAdId, true, true);							// 割り込み広告のIDの設定
		}
	}	

	
	// ---------------------------------------------------------------------------
	// Admob広告のIDを返す。（主広告）
	// ---------------------------------------------------------------------------
	int getBannerAdId(boolean DEBUG) {
		
		// メイン広告のバナーIDを返す。
		return getBannerAdId(DEBUG, null);
	}

	/**
	 * Returns a string resource ID, not the unit text. For example, DEBUG false with a null
	 * argInfo or an iBannerAdId of 0 gives R.string.admob_id, while DEBUG true always gives the
	 * debug resource.
	 */
	int getBannerAdId(boolean DEBUG, argAdInfo argInfo) {
		
		// メイン広告のバナーIDを返す。
		if(DEBUG == true) {
			return R.string.admob_id_debug;
		}
		else {
			// 個別に設定されていない場合は共通広告を返す。
			if(argInfo == null || argInfo.iBannerAdId == 0) {
				return R.string.admob_id;
			}
			else {
				return argInfo.iBannerAdId;
			}
		}
	}
	// ---------------------------------------------------------------------------
	// 割り込み広告のIDを返す。
	// ---------------------------------------------------------------------------
	int getInterstitialAdId(boolean DEBUG) {

		// メイン広告の割り込み広告IDを返す。
		return getInterstitialAdId(DEBUG, null);
	}
	/**
	 * Follows the same rules as getBannerAdId, using iInterstitialAdId and the interstitial
	 * resources.
	 */
	int getInterstitialAdId(boolean DEBUG, argAdInfo argInfo) {
		
		// メイン広告の割り込み広告IDを返す。
		if(DEBUG == true) {
			return R.string.admob_id_is_debug;
		}
		else {
			// 個別に設定されていない場合は共通広告を返す。
			if(argInfo == null || argInfo.iInterstitialAdId == 0) {
				return R.string.admob_id_is;
			}
			else {
				return argInfo.iInterstitialAdId;
			}
		}
	}
	// ---------------------------------------------------------------------------
	// 横ランドスケープ表示の場合はtrueを返す。
	// ---------------------------------------------------------------------------
	boolean isLandscape(argAdInfo argInfo) {

		// Both conditions must hold. With neither landscape flag set, the result is false even in
		// landscape, and the orientation is not checked at all.
		if( (argInfo.bLandscape_MEDIUM_RECTANGLE == true || argInfo.bLandscape_BANNER == true)
				&& argInfo.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {
			
			// 横長ランドスケープモード
			return true;
		}
		else {
			// 縦ポートレートモード
			return false;
		}
	}
	// ---------------------------------------------------------------------------
	// Gets an Ad size by horizontal ratio
	// ---------------------------------------------------------------------------
	AdSize getAdSize(argAdInfo argInfo) {
		// bHorizontalRatio takes precedence: with it and adSize both set, BANNER is returned. With
		// neither set, the result is null.
		AdSize adsize = null;
		if(argInfo.bHorizontalRatio == true) {

			// 横の比率を大きくする
			adsize = AdSize.BANNER;

		}
		else if(argInfo.adSize != null) {

			// 広告サイズを指定する場合。
			adsize = argInfo.adSize;
		}
		return adsize;
	}
}
