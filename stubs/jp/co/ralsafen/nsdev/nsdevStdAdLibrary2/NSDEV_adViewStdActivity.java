/*
 * Stand-in for the maker's base activity (nsdevStdAdLibrary2), which cannot be had here. It shows
 * no ads: the ad setters only keep what they are given. It does the screen duties the activities
 * rely on: the content view of _nsdev_std_info._LayoutID, the app name in the title view, the menu
 * button, the options menu named by setAdMenuID with its help, end and return entries, and
 * finishActivity().
 */
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;

public class NSDEV_adViewStdActivity extends Activity {

    public nsdev_AdCommon.NSDEV_STD_INFO _nsdev_std_info = new nsdev_AdCommon.NSDEV_STD_INFO();

    private int iAdMenuID = 0;
    private boolean bMenuAdClickEnd = false;

    // Ad settings, kept only.
    private int iAdActivityID;
    private boolean bStartupMsgPositiveRight;
    private int iAdBannerViewStyle;
    private nsdev_AdCommon.NSDev_LinearLayoutLayoutParams_Info adBannerViewLayoutParams;
    private int iAdBannerAdLinearLayoutID;
    private LinearLayout.LayoutParams adBannerAdLinearLayoutLayoutParams;
    private boolean bInitAd;
    private boolean bMainActivity;
    private boolean bInterstitialAd;
    private boolean bInterstitialAdChangeMyAd;
    private boolean bInterstitialAdChangeMsg;
    private boolean bInterstitialAdLoadErrVisibleISActivity;
    private int iAdMaxStyle;
    private int iAdMaxValue;
    private boolean bBannerAdChangeMyAd;
    private boolean bAdDebug;
    private boolean bReleaseTestDevice;
    private String sInitTestDeviceAd;
    private String sTestDeviceAd;
    private int iAdadmobID;
    private int iAdBannerAdID;
    private AdSize adBannerAdSize;
    private int iAdInterstitialAdID;
    private nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO videorewadInfo = new nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (_nsdev_std_info._LayoutID != 0) {
            setContentView(_nsdev_std_info._LayoutID);
        }
        if (_nsdev_std_info.tv_appname_ID != 0 && _nsdev_std_info._app_name_string_ID != 0) {
            TextView tvAppName = findViewById(_nsdev_std_info.tv_appname_ID);
            if (tvAppName != null) tvAppName.setText(_nsdev_std_info._app_name_string_ID);
        }
        if (_nsdev_std_info._btn_menu_ID != 0) {
            View btnMenu = findViewById(_nsdev_std_info._btn_menu_ID);
            if (btnMenu != null) {
                btnMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bMenuAdClickEnd) finishActivity();
                        else openOptionsMenu();
                    }
                });
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (iAdMenuID == 0) return false;
        getMenuInflater().inflate(iAdMenuID, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == _nsdev_std_info._menu_help_ID && _nsdev_std_info._helpActivity != null) {
            startActivity(new Intent(this, _nsdev_std_info._helpActivity));
            return true;
        }
        if (id == _nsdev_std_info._menu_end_ID || id == _nsdev_std_info._menu_ret_ID) {
            finishActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Closes the screen; the result that the screen set goes back to its caller. */
    public void finishActivity() {
        finish();
    }

    public void setAdMenuID(int iMenuID) { this.iAdMenuID = iMenuID; }
    /** With true, the menu button closes the screen instead of opening the menu. */
    public void menuAdClickEnd(boolean bEnd) { this.bMenuAdClickEnd = bEnd; }

    public void setAdActivityID(int iActivityID) { this.iAdActivityID = iActivityID; }
    public void setStartupMsgPositiveRight(boolean b) { this.bStartupMsgPositiveRight = b; }
    public void setAdBannerViewStyle(int iStyle) { this.iAdBannerViewStyle = iStyle; }
    public void setAdBannerViewLayoutParams(nsdev_AdCommon.NSDev_LinearLayoutLayoutParams_Info info) { this.adBannerViewLayoutParams = info; }
    public void setAdBannerAdLinearLayoutID(int iLinearLayoutID) { this.iAdBannerAdLinearLayoutID = iLinearLayoutID; }
    public void setAdBannerAdLinearLayoutLayoutParams(LinearLayout.LayoutParams lp) { this.adBannerAdLinearLayoutLayoutParams = lp; }
    public void InitAd(boolean b) { this.bInitAd = b; }
    public void setMainActivity(boolean b) { this.bMainActivity = b; }
    public void bInterstitialAd(boolean b) { this.bInterstitialAd = b; }
    public void setInterstitialAdChangeMyAd(boolean b) { this.bInterstitialAdChangeMyAd = b; }
    public void setInterstitialAdChangeMsg(boolean b) { this.bInterstitialAdChangeMsg = b; }
    public void bInterstitialAdLoadErrVisibleISActivity(boolean b) { this.bInterstitialAdLoadErrVisibleISActivity = b; }
    public void _setAdMaxValue(int iStyle, int iMax) { this.iAdMaxStyle = iStyle; this.iAdMaxValue = iMax; }
    public void setBannerAdChangeMyAd(boolean b) { this.bBannerAdChangeMyAd = b; }
    public void setAdDebug(boolean b) { this.bAdDebug = b; }
    public void _setReleaseTestDevice(boolean b) { this.bReleaseTestDevice = b; }
    public void _addInitTestDeviceAd(String sDeviceId) { this.sInitTestDeviceAd = sDeviceId; }
    public void _addTestDeviceAd(String sDeviceId) { this.sTestDeviceAd = sDeviceId; }
    public void setAdadmobID(int iId) { this.iAdadmobID = iId; }
    public void setAdBannerAdID(int iId) { this.iAdBannerAdID = iId; }
    public void setAdBannerAdID(int iId, AdSize adSize) { this.iAdBannerAdID = iId; this.adBannerAdSize = adSize; }
    public void setAdInterstitialAdID(int iId, boolean b1, boolean b2) { this.iAdInterstitialAdID = iId; }
    public nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO getVideorewadInfo() { return videorewadInfo; }
    public void setVideorewadInfo(nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO info) { this.videorewadInfo = info; }
}
