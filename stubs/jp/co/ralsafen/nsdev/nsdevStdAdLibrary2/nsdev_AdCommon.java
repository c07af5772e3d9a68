/*
 * Stand-in for the maker's ad and screen library (nsdevStdAdLibrary2), which cannot be had here.
 * It holds the info classes that the app fills; nothing here shows an ad.
 */
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class nsdev_AdCommon {

    /** Kinds of ad that _setAdMaxValue takes. */
    public static class NSDEV_AD_STYLE {
        public static final int InterstitialAd = 1;
    }

    /** What a screen hands its base activity: layout, title, menu ids and help entries. */
    public static class NSDEV_STD_INFO {
        public int _LayoutID = 0;
        public int tv_appname_ID = 0;
        public int _app_name_string_ID = 0;
        public int _copyright_string_ID = 0;
        public int _btn_menu_ID = 0;
        public Class<?> _helpActivity = null;
        public boolean _finishNoMessage = false;
        public boolean _bSkipContextMenu = false;

        public int _menu_help_ID = 0;
        public int _menu_all_apps_ID = 0;
        public int _menu_apps_googleplay_ID = 0;
        public int _menu_friends_ID = 0;
        public int _menu_update_ID = 0;
        public int _menu_review_ID = 0;
        public int _menu_reports_ID = 0;
        public int _menu_PrivacyPolicy_ID = 0;
        public int _menu_AppInfo_ID = 0;
        public int _menu_verinfo_ID = 0;
        public int _menu_end_ID = 0;
        public int _menu_ret_ID = 0;

        public ArrayList<NSDEV_EQUAL_MENU_IFNO> equalMenuIfnoArrayList = new ArrayList<>();
        public ArrayList<NSDEV_GOOGLE_SITE> googleSiteArrayList = new ArrayList<>();
        public NSDEV_STARTUP_MESSAGE_INFO startupMessageInfo = new NSDEV_STARTUP_MESSAGE_INFO();
    }

    public static class NSDEV_EQUAL_MENU_IFNO {
        public int _menuXmlFile_ID = 0;
        public int _menuItem_ID = 0;
    }

    public static class NSDEV_GOOGLE_SITE {
        public int _iSiteStyle = 0;
        public int _menu_ID = 0;
        public String _google_site_AddUrl = "";
    }

    public static class NSDEV_STARTUP_MESSAGE_DISP_INFO {
        public boolean bSetBackColor = false;
        public int iBackColor = 0;
        public boolean bSetTextColor = false;
        public int iTextColor = 0;
        public int iFrameSize = 0;
    }

    public static class NSDEV_STARTUP_MESSAGE_BUTTON_INFO {
        public interface Interface_State {
            void click(@NonNull NSDEV_STARTUP_MESSAGE_BUTTON_INFO button);
        }
        public Interface_State Interface_State = null;
        public boolean bVisibled = true;
    }

    public static class NSDEV_STARTUP_MESSAGE_INFO {
        public final int button_PositiveNo = 0;
        public final int button_NeutralNo = 1;
        public NSDEV_STARTUP_MESSAGE_BUTTON_INFO[] button = {
                new NSDEV_STARTUP_MESSAGE_BUTTON_INFO(), new NSDEV_STARTUP_MESSAGE_BUTTON_INFO() };
        public NSDEV_STARTUP_MESSAGE_DISP_INFO startupMessageDispInfo_Title = new NSDEV_STARTUP_MESSAGE_DISP_INFO();
        public NSDEV_STARTUP_MESSAGE_DISP_INFO startupMessageDispInfo_Message = new NSDEV_STARTUP_MESSAGE_DISP_INFO();
        public NSDEV_STARTUP_MESSAGE_DISP_INFO startupMessageDispInfo_CheckboxFrame = new NSDEV_STARTUP_MESSAGE_DISP_INFO();
        public NSDEV_STARTUP_MESSAGE_DISP_INFO startupMessageDispInfo_Checkbox = new NSDEV_STARTUP_MESSAGE_DISP_INFO();
    }

    public static class NSDev_LinearLayoutLayoutParams_Info {
        public int iLLViewLPStyle = 0;
        public int iLLViewLPWidth = 0;
        public int iLLViewLPHeight = 0;
    }

    public static class NSDEV_VIDEOREWARD_INFO {
        public int timer_millisec = 0;
        public int iAdHiddenStyleNo = 0;
        public int iCheckBox_style_id = 0;
        public String[] sAdHidden_admob_id_rw_list = null;
    }
}
