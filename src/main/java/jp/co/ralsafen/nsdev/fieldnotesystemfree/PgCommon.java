/*
 * Shared static helpers and state for the field-note app. A single PgInfoC instance holds
 * position, address and email-history values. load_preferences fills these from SharedPreferences
 * and save_preferences writes them back, encrypting each history entry with the fixed ankey and
 * IVkey arrays. prefShared must be assigned before either method is called without an explicit
 * preferences object. Other helpers format coordinates for display or as a maps URL, map spinner
 * style constants to string-array resources, configure the ad library's startup message, menu IDs
 * and help submenus, and write debug-only logs.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Spinner;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;

import java.util.ArrayList;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewFragmentStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon.NSDNumeric;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon.NSDResource;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon.NSDStr;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;

public class PgCommon {
    /**
     * Static context shared by callers; nothing in this class assigns it.
     */
    public static Context        ct;
    /**
     * Default preferences store used by load_preferences and save_preferences when they are passed
     * null; it must be set first, since both call edit() or getters on it directly.
     */
    public static SharedPreferences   prefShared;

    // メール送信先履歴の暗号化に使うキーと IV
    static final byte[]  ankey  = { 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00 };
    /**
     * Used both in save_preferences to encrypt each email history entry and in load_preferences to
     * decrypt it. Entries written under one key and IV pair cannot be read back with another.
     */
    static final byte[] IVkey  = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00 };

    /**
     * Menu style codes passed to setMenuId and setHelpMenu: main screen with an end item, main
     * screen with a return item, and sub screen with a return item.
     */
    static class NSDevMenuIDInfo {
        static final int Style_Main_End = 0;
        static final int Style_Main_Ret = 1;
        static final int Style_Sub_Ret = 2;
    }

    /**
     * Mutable application state held in the single static PgInfo instance. The latitude,
     * longitude, address and email history fields are the ones load_preferences and
     * save_preferences move to and from storage.
     */
    public static class PgInfoC {
        public String[] string_list_bird_conviction;
        public String[] string_list_bird_breeding;
        public String[] string_list_bird_record;
        public String[] string_list_bird_countpm;
        public String[] string_list_bird_sex;
        public String[] string_list_bird_age;
        public String[] string_list_bird_sexageconviction;
        public String[] string_list_bird_action;

        public String[] string_list_dateplace_year;
        public String[] string_list_dateplace_month;
        public String[] string_list_dateplace_day;
        public String[] string_list_dateplace_time;
        public String[] string_list_dateplace_area;
        public String[] string_list_dateplace_elevation;
        public String[] string_list_dateplace_majorenvironmental;
        public String[] string_list_dateplace_weather;
        public String[] string_list_dateplace_tide;
        public String[] string_kenlist;

        /**
         * True while no position has been set; save_preferences then stores empty latitude and
         * longitude strings instead of the double values.
         */
        public boolean  bInitLatLng = true;
        /**
         * True until load_preferences has run its one-time import of the legacy latitude key;
         * after that it is stored as false.
         */
        public boolean  bOldLatLng = true;
        /**
         * The string form is what is persisted, and the double is parsed from it on load; an empty
         * string leaves the double at 0.0.
         */
        public double  dLatitude;
        public String  sLatitude = "";
        public double  dLongitude;
        public String  sLongitude = "";
        public String  aAddress;
        public ArrayList<String> arrayList_Address;
        /**
         * Created non-null here so load_preferences can clear it and save_preferences can size it
         * without a null check.
         */
        public ArrayList<String> arrayList_EmailDestinationHistory = new ArrayList<>();
        public int iSelectAccountDataIndex = 0;
    }
    /**
     * The one shared state object; all load and save code reads and writes through this reference.
     */
    public static PgInfoC PgInfo = new PgInfoC();

    /**
     * Builds display text for a position only when bUseMapAddress is false; otherwise it returns
     * "". iMapOutput 0 gives "title:lat , title:lng" with titles from string resources, 1 puts the
     * two converted values on separate lines, and any other value returns "".
     */
    public static String getMapAddressView(Context ct, boolean bUseMapAddress, double dMapAddress_IDO, double dMapAddress_KEIDO, int iMapOutput) {
        String  sRet_MapAddress = "";
        String  sTitleIDO;
        String  sTitleKEIDO;

        if(!bUseMapAddress) {
            if (iMapOutput == 0) {
                sTitleIDO   = ct.getString(R.string.item_title_ido);
                sTitleKEIDO = ct.getString(R.string.item_title_keido);
                // Both coordinates go through NSDMap.DegToDms with the same second argument of 3,
                // so they share one format.
                sRet_MapAddress = sTitleIDO + ":" + NSDMap.DegToDms(dMapAddress_IDO, 3) + " , " +
                        sTitleKEIDO + ":" + NSDMap.DegToDms(dMapAddress_KEIDO, 3);
            } else if (iMapOutput == 1) {
                sRet_MapAddress = NSDMap.DegToDms(dMapAddress_IDO, 3) + "\n" +
                        NSDMap.DegToDms(dMapAddress_KEIDO, 3);
            }
        }

        return sRet_MapAddress;
    }
    public static String getMapURL(boolean bUseMapAddress, double dMapAddress_IDO, double dMapAddress_KEIDO) {
        String  sRet_MapURL = "";

        // As in getMapAddressView, an empty result is returned when bUseMapAddress is true.
        if(!bUseMapAddress) {
            // Each coordinate is written with six decimals, e.g. 35.5 and 139.25 become
            // "35.500000,139.250000" in the path, followed by a fixed zoom and language suffix.
            sRet_MapURL = "https://www.google.co.jp/maps/@"
                    + String.format("%.6f", dMapAddress_IDO) + ","
                    + String.format("%.6f", dMapAddress_KEIDO) + ","
                    + "12z?hl=jp";
        }

        return sRet_MapURL;
    }

    /*
        Spinner 関連
     */
    static void selectSpinner(Activity ac, Context ct, int iSpinnerID, String sValue, int iArrayID) {
        // Selects the first spinner entry equal to sValue in the string array that iArrayID maps
        // to through getSpinnerData. A null value returns without touching the spinner, and no
        // match leaves the current selection unchanged.
        Spinner sp = ac.findViewById(iSpinnerID);
        if(sValue == null) return;
        String list[];
        list = getSpinnerData(ct, iArrayID);
        int iLen = list.length;
        int i;
        for(i = 0; i < iLen; i++) {
            // break keeps the earliest index when the array holds duplicate strings.
            if(NSDStr.isEqual(sValue, list[i])) {
                sp.setSelection(i);        // 選択
                break;
            }
        }
    }
    /**
     * Returns the text of the spinner's current selection through toString on the selected item.
     */
    static String getSpinnerString(Activity ac, int iSpinnerID) {
        Spinner sp = ac.findViewById(iSpinnerID);
        return sp.getSelectedItem().toString();
    }
    static String[]  getSpinnerData(Context ct, int iArrayId) {
        // Maps a PgCommonConstants.SpinnerStyle code to its string-array resource and loads it
        // from ct's resources. A code with no case keeps iArrayRes at 0, and the method then
        // returns null instead of loading a resource.
        @ArrayRes int iArrayRes = 0;

        switch ( iArrayId ) {
            case PgCommonConstants.SpinnerStyle.Style_list_bird_conviction: iArrayRes = R.array.list_bird_conviction; break;
            case PgCommonConstants.SpinnerStyle.Style_list_bird_breeding: iArrayRes = R.array.list_bird_breeding; break;
            case PgCommonConstants.SpinnerStyle.Style_list_bird_record: iArrayRes = R.array.list_bird_record; break;
            case PgCommonConstants.SpinnerStyle.Style_list_bird_countpm: iArrayRes = R.array.list_bird_countpm; break;
            case PgCommonConstants.SpinnerStyle.Style_list_bird_sex: iArrayRes = R.array.list_bird_sex; break;
            case PgCommonConstants.SpinnerStyle.Style_list_bird_age: iArrayRes = R.array.list_bird_age; break;
            case PgCommonConstants.SpinnerStyle.Style_list_bird_sexageconviction: iArrayRes = R.array.list_bird_sexageconviction; break;
            case PgCommonConstants.SpinnerStyle.Style_list_bird_action: iArrayRes = R.array.list_bird_action; break;
            case PgCommonConstants.SpinnerStyle.Style_list_dateplace_year: iArrayRes = R.array.list_dateplace_year; break;
            case PgCommonConstants.SpinnerStyle.Style_list_dateplace_month: iArrayRes = R.array.list_dateplace_month; break;
            case PgCommonConstants.SpinnerStyle.Style_list_dateplace_day: iArrayRes = R.array.list_dateplace_day; break;
            case PgCommonConstants.SpinnerStyle.Style_list_dateplace_time: iArrayRes = R.array.list_dateplace_time; break;
            case PgCommonConstants.SpinnerStyle.Style_list_dateplace_area: iArrayRes = R.array.list_dateplace_area; break;
            case PgCommonConstants.SpinnerStyle.Style_list_dateplace_elevation: iArrayRes = R.array.list_dateplace_elevation; break;
            case PgCommonConstants.SpinnerStyle.Style_list_dateplace_majorenvironmental: iArrayRes = R.array.list_dateplace_majorenvironmental; break;
            case PgCommonConstants.SpinnerStyle.Style_list_dateplace_weather: iArrayRes = R.array.list_dateplace_weather; break;
            case PgCommonConstants.SpinnerStyle.Style_list_dateplace_tide: iArrayRes = R.array.list_dateplace_tide; break;
            case PgCommonConstants.SpinnerStyle.Style_kenlist: iArrayRes = R.array.kenlist; break;
        }
        if(iArrayRes == 0) return null;

        Resources res = ct.getResources();
        String sList[] = res.getStringArray(iArrayRes);
        return sList;
    }

    /**
     * Loads using the static prefShared store.
     */
    public static void load_preferences() {
        load_preferences(null);
    }
    /**
     * Reads position, address and email history into PgInfo, migrating legacy latitude and
     * longitude keys when needed. Migration edits go through one editor and are committed only
     * when bApply was set, so a plain load writes nothing.
     */
    public static void load_preferences(SharedPreferences prefShared_Orig) {
        boolean bApply = false;

        SharedPreferences prefShared;
        if(prefShared_Orig == null) prefShared = PgCommon.prefShared;
        else                        prefShared = prefShared_Orig;
        SharedPreferences.Editor sharedPreferEditor = prefShared.edit();

        // 経度緯度が初期化状態かのフラグと、旧設定値の取り込みが必要かのフラグ
        PgCommon.PgInfo.bInitLatLng = prefShared.getBoolean("bInitLatLng", PgCommon.PgInfo.bInitLatLng);
        PgCommon.PgInfo.bOldLatLng  = prefShared.getBoolean("bOldLatLng", PgCommon.PgInfo.bOldLatLng);
        // Reset before parsing so an empty stored string yields 0.0 rather than a value left from
        // an earlier load.
        PgCommon.PgInfo.dLatitude = 0.0;
        PgCommon.PgInfo.sLatitude = prefShared.getString("sLatitude", PgCommon.PgInfo.sLatitude);
        // On the first load, bOldLatLng defaults to true. If sLatitude is empty, the legacy
        // latitude is imported. bOldLatLng is then stored as false, so this branch runs at most
        // once per store.
        if(PgCommon.PgInfo.bOldLatLng) {
            // -----------------------------------------------------------------------
            // 旧設定値である str_dateplace_mapaddress_IDO も取り込む。
            if(NSDStr.isNull(PgCommon.PgInfo.sLatitude)) {
                PgCommon.PgInfo.sLatitude = prefShared.getString("str_dateplace_mapaddress_IDO", "");
                // The legacy key is blanked so the old value cannot be picked up again; a
                // non-empty value moves to sLatitude and clears bInitLatLng.
                sharedPreferEditor.putString("str_dateplace_mapaddress_IDO", "");
                if(!NSDStr.isNull(PgCommon.PgInfo.sLatitude)) {
                    bApply = true;
                    sharedPreferEditor.putString("sLatitude", PgCommon.PgInfo.sLatitude);
                    PgCommon.PgInfo.bInitLatLng = false;
                    sharedPreferEditor.putBoolean("bInitLatLng", PgCommon.PgInfo.bInitLatLng);
                }
            }
            // -----------------------------------------------------------------------
            bApply = true;
            PgCommon.PgInfo.bOldLatLng = false;
            sharedPreferEditor.putBoolean("bOldLatLng", PgCommon.PgInfo.bOldLatLng);
        }
        if(!NSDStr.isNull(PgCommon.PgInfo.sLatitude)) {
            PgCommon.PgInfo.dLatitude = NSDNumeric.ToDouble(PgCommon.PgInfo.sLatitude);
        }
        PgCommon.PgInfo.dLongitude = 0.0;
        PgCommon.PgInfo.sLongitude = prefShared.getString("sLongitude", PgCommon.PgInfo.sLongitude);
        // Unlike latitude, this import is not gated by bOldLatLng. It runs and commits on every
        // load while sLongitude is empty, and it does not clear bInitLatLng.
        if(NSDStr.isNull(PgCommon.PgInfo.sLongitude)) {
            // -----------------------------------------------------------------------
            // 旧設定値である str_dateplace_mapaddress_KEIDO も取り込む。
            PgCommon.PgInfo.sLongitude = prefShared.getString("str_dateplace_mapaddress_KEIDO", PgCommon.PgInfo.sLongitude);
            sharedPreferEditor.putString("str_dateplace_mapaddress_KEIDO", "");
            sharedPreferEditor.putString("sLongitude", PgCommon.PgInfo.sLongitude);
            bApply = true;
            // -----------------------------------------------------------------------
        }
        if(!NSDStr.isNull(PgCommon.PgInfo.sLongitude)) {
            PgCommon.PgInfo.dLongitude = NSDNumeric.ToDouble(PgCommon.PgInfo.sLongitude);
        }

        PgCommon.PgInfo.aAddress  = prefShared.getString("aAddress", PgCommon.PgInfo.aAddress);

        // Cleared first so that repeated loads replace the list rather than appending to it.
        PgCommon.PgInfo.arrayList_EmailDestinationHistory.clear(); // クリア
        // Keys are EmailDestinationHistory_0 up to count minus one; for a count of 2,
        // EmailDestinationHistory_0 and EmailDestinationHistory_1 are read.
        int iCount = prefShared.getInt("iEmailDestinationCount", 0);
        int i;
        for(i = 0; i < iCount; i++) {
            String sTitle = "EmailDestinationHistory_" + String.valueOf(i);
            String sDatEnc = prefShared.getString(sTitle , "");
            // The same key, IV and style must be used here as in save_preferences, or every
            // history entry is dropped on load.
            String sDat = NSDevCrypto.NSDevDecrypt(ankey, IVkey, NSDevCrypto.NSDevCryptoStyle.Style_AES_GCM_NoPadding, sDatEnc);
            // Entries for which NSDStr.isNull holds after decryption are skipped, so the list can
            // be shorter than the stored count.
            if(!NSDStr.isNull(sDat)) {
                PgCommon.PgInfo.arrayList_EmailDestinationHistory.add(sDat);
            }
        }

        if(bApply) {
            // commit writes synchronously, so the migrated keys are stored before this method
            // returns.
            sharedPreferEditor.commit();
        }
    }

    /**
     * Saves every group through Style_All to the static prefShared store.
     */
    public static void save_preferences() {
        PgCommon.save_preferences(null, PgCommonConstants.Pg_RW_Style.Style_All);
    }
    /**
     * Saves only the groups whose bits are set in iSaveMode, to the static store.
     */
    public static void save_preferences(int iSaveMode) {
        PgCommon.save_preferences(null, iSaveMode);
    }
    /**
     * Writes the selected PgInfo groups to prefShared_Orig, or to the static store when it is
     * null, and always commits, even when iSaveMode selects no group.
     */
    public static void save_preferences(SharedPreferences prefShared_Orig, int iSaveMode) {
        SharedPreferences prefShared;
        SharedPreferences.Editor sharedPreferEditor;
        if(prefShared_Orig != null) {
            prefShared = prefShared_Orig;
            sharedPreferEditor = prefShared.edit();
        }
        else {
            prefShared = PgCommon.prefShared;
            sharedPreferEditor = prefShared.edit();
        }

        // Style_LatLngInfo selects latitude and longitude, Style_AddressValue the address, and
        // Style_EmailInfo the email history. Style_All covers all three.
        if(( iSaveMode & PgCommonConstants.Pg_RW_Style.Style_LatLngInfo) != 0) {
            // The double is stored as text through String.valueOf, e.g. 35.5 becomes "35.5", and
            // load_preferences parses that text back. With bInitLatLng set, "" is stored, so the
            // next load leaves both doubles at 0.0.
            if(!PgCommon.PgInfo.bInitLatLng) PgCommon.PgInfo.sLatitude = String.valueOf(PgCommon.PgInfo.dLatitude);
            else PgCommon.PgInfo.sLatitude = "";
            sharedPreferEditor.putString("sLatitude", PgCommon.PgInfo.sLatitude);
            if(!PgCommon.PgInfo.bInitLatLng) PgCommon.PgInfo.sLongitude = String.valueOf(PgCommon.PgInfo.dLongitude);
            else PgCommon.PgInfo.sLongitude = "";
            sharedPreferEditor.putString("sLongitude", PgCommon.PgInfo.sLongitude);
            sharedPreferEditor.putBoolean("bInitLatLng", PgCommon.PgInfo.bInitLatLng);
        }

        if(( iSaveMode & PgCommonConstants.Pg_RW_Style.Style_AddressValue) != 0) {
            sharedPreferEditor.putString("aAddress", PgCommon.PgInfo.aAddress);
        }

        if(( iSaveMode & PgCommonConstants.Pg_RW_Style.Style_EmailInfo) != 0) {
            // The count is written together with the entries because load_preferences reads
            // exactly that many keys. Keys left over from a longer earlier list stay in storage
            // but fall outside the loop bound on load.
            int iCount = PgCommon.PgInfo.arrayList_EmailDestinationHistory.size();
            sharedPreferEditor.putInt("iEmailDestinationCount", iCount);
            int i;
            for(i = 0; i < iCount; i++) {
                String sTitle = "EmailDestinationHistory_" + String.valueOf(i);
                sharedPreferEditor.putString(sTitle, NSDevCrypto.NSDevEncrypt(ankey, IVkey, NSDevCrypto.NSDevCryptoStyle.Style_AES_GCM_NoPadding, PgCommon.PgInfo.arrayList_EmailDestinationHistory.get(i)));
            }
        }

        sharedPreferEditor.commit();
    }


    /**
     * 起動時メッセージを表示するための設定
     * @param ac
     * @param ct
     * @param adStdInfo
     */
    static void setAdMessage(final Activity ac, final Context ct, final nsdev_AdCommon.NSDEV_STD_INFO adStdInfo, NSDEV_adViewStdActivity adViewActivity) {
        // Both overloads do the same work for the two ad activity types: they put the positive
        // startup button on the right, then apply the shared display and button setup.
        adViewActivity.setStartupMsgPositiveRight(true);
        setAdMessage_setInfo(ac, ct, adStdInfo);
    }
    static void setAdMessage(final Activity ac, final Context ct, final nsdev_AdCommon.NSDEV_STD_INFO adStdInfo, NSDEV_adViewFragmentStdActivity adViewActivity) {
        adViewActivity.setStartupMsgPositiveRight(true);
        setAdMessage_setInfo(ac, ct, adStdInfo);
    }

    static void setAdMessage_setInfo(final Activity ac, final Context ct, final nsdev_AdCommon.NSDEV_STD_INFO adStdInfo) {
        // Mutates the display-info objects already held in adStdInfo.startupMessageInfo in place;
        // nothing is created or returned. Title and message get background and text colours and a
        // 1 dp frame, converted to pixels for this context.
        nsdev_AdCommon.NSDEV_STARTUP_MESSAGE_INFO   startupMessageInfo = adStdInfo.startupMessageInfo;

        nsdev_AdCommon.NSDEV_STARTUP_MESSAGE_DISP_INFO startupMessageDispInfo;

        // 起動時メッセージのタイトルと本文の色、枠のサイズを決めておく
        startupMessageDispInfo = startupMessageInfo.startupMessageDispInfo_Title;
        startupMessageDispInfo.bSetBackColor = true;
        startupMessageDispInfo.iBackColor = NSDResource.getColor(ct, R.color.gray);
        startupMessageDispInfo.bSetTextColor = true;
        startupMessageDispInfo.iTextColor = NSDResource.getColor(ct, R.color.white);

        startupMessageDispInfo.iFrameSize = NSDResource.convertDpToPx(ct, 1);

        startupMessageDispInfo = startupMessageInfo.startupMessageDispInfo_Message;
        startupMessageDispInfo.bSetBackColor = true;
        startupMessageDispInfo.iBackColor = NSDResource.getColor(ct, R.color.black);
        startupMessageDispInfo.bSetTextColor = true;
        startupMessageDispInfo.iTextColor = NSDResource.getColor(ct, R.color.white);

        startupMessageDispInfo.iFrameSize = NSDResource.convertDpToPx(ct, 1);

        // チェックボックスのフレームとチェックボックスの表示
        startupMessageDispInfo = startupMessageInfo.startupMessageDispInfo_CheckboxFrame;
        startupMessageDispInfo.bSetBackColor = true;
        startupMessageDispInfo.iBackColor = NSDResource.getColor(ct, R.color.white);
        startupMessageDispInfo.iFrameSize = NSDResource.convertDpToPx(ct, 1);

        startupMessageDispInfo = startupMessageInfo.startupMessageDispInfo_Checkbox;
        startupMessageDispInfo.bSetBackColor = true;
        startupMessageDispInfo.iBackColor = NSDResource.getColor(ct, R.color.black);
        startupMessageDispInfo.bSetTextColor = true;
        startupMessageDispInfo.iTextColor = NSDResource.getColor(ct, R.color.white);

        // Clicking the positive button calls PgCommonMenu.show_AdHidden with the captured activity
        // and context. For this reason ac and ct are final parameters.
        startupMessageInfo.button[startupMessageInfo.button_PositiveNo].Interface_State = new nsdev_AdCommon.NSDEV_STARTUP_MESSAGE_BUTTON_INFO.Interface_State() {
            @Override
            public void click(@NonNull nsdev_AdCommon.NSDEV_STARTUP_MESSAGE_BUTTON_INFO button) {
                PgCommonMenu.show_AdHidden(ac, ct);
            }
        };

        // The neutral startup button is hidden.
        startupMessageInfo.button[startupMessageInfo.button_NeutralNo].bVisibled = false;
    }


    /** メニュー ID の設定
     * @param adStdInfo
     */
    public static void setMenuId(nsdev_AdCommon.NSDEV_STD_INFO adStdInfo, int iNsdevMenuIDStyle) {
        // Points the ad library's menu ID fields at this app's menu resources so the library can
        // recognise these items.
        adStdInfo._menu_help_ID = R.id.menu_help;
        adStdInfo._menu_all_apps_ID = R.id.menu_all_apps;
        adStdInfo._menu_apps_googleplay_ID = R.id.menu_apps_googleplay;
        adStdInfo._menu_friends_ID = R.id.menu_friends;
        adStdInfo._menu_update_ID = R.id.menu_update;
        adStdInfo._menu_review_ID = R.id.menu_review;
        adStdInfo._menu_reports_ID = R.id.menu_report;
        adStdInfo._menu_PrivacyPolicy_ID = R.id.menu_privacy_policy;
        adStdInfo._menu_AppInfo_ID = R.id.menu_appinfo;
        adStdInfo._menu_verinfo_ID = R.id.menu_verinfo;

        // Style_Main_End sets only the end item and both return styles set only the return item.
        // An unlisted style sets neither.
        switch(iNsdevMenuIDStyle) {
            case NSDevMenuIDInfo.Style_Main_End:
                adStdInfo._menu_end_ID = R.id.menu_end;
                break;
            case NSDevMenuIDInfo.Style_Main_Ret:
            case NSDevMenuIDInfo.Style_Sub_Ret:
                adStdInfo._menu_ret_ID = R.id.menu_ret;
                break;
        }
    }

    /** ヘルプメニューを表示するための設定
     * @param adStdInfo
     */
    public static void setHelpMenu(nsdev_AdCommon.NSDEV_STD_INFO adStdInfo, int iNsdevMenuIDStyle) {
        // Adds one entry linking the menu_main_help item to a submenu XML. Both main styles share
        // the main help list and Style_Sub_Ret uses the sub list. An unlisted style leaves
        // _menuXmlFile_ID as the new object holds it.
        nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO equalMenuIfno;
        equalMenuIfno = new nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO();
        switch(iNsdevMenuIDStyle) {
            case NSDevMenuIDInfo.Style_Main_End:
            case NSDevMenuIDInfo.Style_Main_Ret:
                equalMenuIfno._menuXmlFile_ID = R.menu.equalmenu_help_main_menulist;
                break;
            case NSDevMenuIDInfo.Style_Sub_Ret:
                equalMenuIfno._menuXmlFile_ID = R.menu.equalmenu_help_sub_menulist;
                break;
        }
        equalMenuIfno._menuItem_ID = R.id.menu_main_help;
        adStdInfo.equalMenuIfnoArrayList.add(equalMenuIfno);

    }

    // コンテキストメニューの生成後にそれぞれの対応メニュー ID のサブメニューを
    // 追加する
    public static void setHelpMenu_onCreateContextMenu_After(MenuInflater Inflater,
                                                             ContextMenu menu, nsdev_AdCommon.NSDEV_STD_INFO adStdInfo) {
        // Runs only when _bSkipContextMenu is set. For each entry with non-zero item and XML IDs,
        // the XML is inflated into the submenu of the matching item. An item not present in this
        // menu is skipped.
        if(adStdInfo._bSkipContextMenu) {
            int i;
            for(i = 0; i < adStdInfo.equalMenuIfnoArrayList.size(); i++) {
                nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO equalMenuIfno = adStdInfo.equalMenuIfnoArrayList.get(i);
                if(equalMenuIfno._menuItem_ID == 0) continue;
                if(equalMenuIfno._menuXmlFile_ID == 0) continue;
                MenuItem item = menu.findItem(equalMenuIfno._menuItem_ID);
                if(item != null) {
                    Inflater.inflate(equalMenuIfno._menuXmlFile_ID, item.getSubMenu());
                }
            }
        }
    }

    /** 説明動画のメニューを表示するための設定
     * @param adStdInfo
     * @param ct
     */
    public static void setHelpMenu_VideoExplanatory(nsdev_AdCommon.NSDEV_STD_INFO adStdInfo, Context ct) {
        // Registers the explanatory-video menu item with the ad library: site style 3, the menu
        // ID, and the address fragment taken from the Help_Movie string resource.
        nsdev_AdCommon.NSDEV_GOOGLE_SITE    google_site;
        google_site = new nsdev_AdCommon.NSDEV_GOOGLE_SITE();
        google_site._iSiteStyle = 3;
        google_site._menu_ID = R.id.menu_video_explanatory;
        google_site._google_site_AddUrl = ct.getString(R.string.Help_Movie);
        adStdInfo.googleSiteArrayList.add(google_site);
    }


    // ログの新しいメッセージ出力
    // 引数：msg:message String, data:数値
    public static void setLog(String msg, int data) {
        // Logs without extra title and value pairs.
        PgCommon.setLog(msg, data, null, null);
    }
    public static void setLog(String msg, int data, String sTitles[], Object sData[]) {
        // Logs only when BuildConfig.bDEBUG is true; otherwise the call does nothing.
        if(BuildConfig.bDEBUG) {
            msg += " " + String.valueOf(data);
            if(sData != null) {
                int i;
                // sTitles must be non-null and at least as long as sData whenever sData is
                // non-null, since both are indexed by i. For example, ("x", 5, {"a"}, {7}) logs "x
                // 5 a:7" under the tag "Test".
                for(i = 0; i < sData.length; i++) {
                    msg += " " + sTitles[i] + ":" + sData[i];
                }
            }
            Log.i("Test", msg);
        }
    }

}
