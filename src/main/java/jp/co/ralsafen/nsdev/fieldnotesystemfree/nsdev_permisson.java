/*
 * Checks and requests Android runtime permissions for one activity, using parallel arrays of
 * permission names, style keys and request codes, and can restart the app after a grant. Callers
 * run an onResume, isCheck or checkPermisson variant. On API 23 and later these ask for at most
 * one missing permission per call, optionally after an explanation dialog. The activity must
 * forward its onRequestPermissionsResult and onActivityResult calls here. Per-entry counters limit
 * how often each permission is requested and how often the denial dialog appears; after
 * construction only the isCheckPermissonOK variants reset them. All-files access on API 30 and
 * later uses AppOpsManager and the system settings screen instead of a runtime request.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class nsdev_permisson {

    private Activity    _activity = null;
    private Context     _ct = null;
    private Class<?>    _cls = null;

    /**
     * Indexed together with _iPermissonStyle and _iREQUEST_PERMISSION. Those two arrays must be at
     * least as long as this one, since checks and result handling use the same index in all three.
     */
    private	String[] _sPermisson = null;
    private int[] _iPermissonStyle = null;   //  許可とメッセージ内容を分けるキー
    //  許可要求のリクエストコード
    private int[] _iREQUEST_PERMISSION = null;
    /**
     * With PermissonCheckMaxCounter at 1, each entry is requested at most once until the counters
     * are reset, and its denial dialog is likewise shown at most once.
     */
    private int[] _iPermissonCheckCount = null;    //  許可チェック要求回数のカウンター値
    private final int PermissonCheckMaxCounter = 1;   //  許可チェック要求最大回数
    private int[] _iNotPermissonCount = null;      //  「許可されませんでした」メッセージの表示制御

    private boolean _bSubActivity = false;    //  サブアクティビティとして起動されているかどうか

    //  許可要求時にダイアログをだすかどうかのスタイル
    private int _iPermissonDescriptionMsg = MsgStyle.Style_MsgOff;
    private int _iPermissonDescriptionMsgDefault = MsgStyle.Style_MsgOff;


    //  リクエスト側Activityでの画面遷移の制御
    private boolean _set_ActivityResult_requestCode = false;
    /**
     * Set only through setActivityResultRequestCode. onActivityResult acts only on a result that
     * matches both this code and the stored result code.
     */
    private int _ActivityResult_requestCode = 0;
    private int _ActivityResult_resultCode = 0;
    /**
     * Extra key for a boolean that asks the receiving activity to restart. setRestartCodeAndfinish
     * writes it and onActivityResult reads it.
     */
    private final String sRestartCode = "permisson_restart";

    /**
     * Style keys are matched against the entries of _iPermissonStyle, and ALL_CHECK selects every
     * entry. Only the camera, fine location and two storage keys have their own explanation text
     * in checkPermisson.
     */
    public static class PERMISSON_STYLE {
        public static final int	ALL_CHECK = -1;

        public static final int	CALENDAR_READ_CALENDAR = 1;
        public static final int	CALENDAR_WRITE_CALENDAR = 2;

        public static final int	CAMERA_CAMERA = 20;

        public static final int CONTACTS_READ_CONTACTS = 40;
        public static final int CONTACTS_READ_WRITE_CONTACTS = 41;
        public static final int CONTACTS_READ_GET_ACCOUNTS = 42;

        public static final int	LOCATION_ACCESS_FINE_LOCATION = 60;
        public static final int	LOCATION_ACCESS_COARSE_LOCATION = 61;

        public static final int	MICROPHONE_RECORD_AUDIO = 80;

        public static final int	PHONE_READ_PHONE_STATE = 100;
        public static final int	PHONE_CALL_PHONE = 101;
        public static final int	PHONE_READ_CALL_LOG = 102;
        public static final int	PHONE_WRITE_CALL_LOG = 103;
        public static final int	PHONE_ADD_VOICEMAIL = 104;
        public static final int	PHONE_USE_SIP = 105;
        public static final int	PHONE_PROCESS_OUTGOING_CALLS = 106;


        public static final int	SENSORS_BODY_SENSORS = 120;

        public static final int	SMS_SEND_SMS = 140;
        public static final int	SMS_RECEIVE_SMS = 141;
        public static final int	SMS_READ_SMS = 142;
        public static final int	SMS_RECEIVE_WAP_PUSH = 143;
        public static final int	SMS_RECEIVE_MMS = 144;

        public static final int STORAGE_READ_EXTERNAL_STORAGE = 160;
        public static final int STORAGE_WRITE_EXTERNAL_STORAGE = 170;

        public static final int ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION = 180;

    }

    /*
    MsgStyle.Style_MsgOn ： 許可要求の前に説明ダイアログを表示する
    それ以外 ： 説明ダイアログを出さずに許可要求を行う
     */
    public static class MsgStyle {
        public static final int Style_default = 0;
        public static final int Style_MsgOn = 1;
        public static final int Style_MsgOff = 2;
    }


    /**
     * コンストラクタ
     */
    public nsdev_permisson(Activity activity, Context ct, Class<?> cls, String[] permisson, int[] permissonStyle, int[] permisson_Request) {

        // Field initializers run before the constructor body, so this passes Style_MsgOff to init.
        // With this constructor the default is to request without an explanation dialog.
        init(activity, ct, cls, permisson, permissonStyle, permisson_Request, _iPermissonDescriptionMsgDefault);

    }

    public nsdev_permisson(Activity activity, Context ct, Class<?> cls, String[] permisson, int[] permissonStyle, int[] permisson_Request, int iPermissonDescriptionMsgStyle) {
        init(activity, ct, cls, permisson, permissonStyle, permisson_Request, iPermissonDescriptionMsgStyle);
    }

    private void init(Activity activity, Context ct, Class<?> cls, String[] permisson, int[] permissonStyle, int[] permisson_Request, int iPermissonDescriptionMsgStyle){
        this._activity = activity;
        this._ct = ct;
        this._cls = cls;
        this._sPermisson = permisson;
        this._iPermissonStyle = permissonStyle;
        this._iREQUEST_PERMISSION = permisson_Request;

        // Both counter arrays are sized from the permission array and start at zero for every
        // entry.
        this._iPermissonCheckCount = new int[permisson.length];
        this._iNotPermissonCount = new int[permisson.length];
        for ( int ii=0; ii < this._iNotPermissonCount.length; ii++){
            this._iPermissonCheckCount[ii] = 0;
            this._iNotPermissonCount[ii] = 0;
        }

        //  許可要求時にダイアログをだすかどうかのスタイル
        this._iPermissonDescriptionMsgDefault = iPermissonDescriptionMsgStyle;


    }

    //  サブアクティビティとして起動されている場合に設定する
    public void setSubActivity(boolean bSubActivity) {
        // When true, a restart is passed up to the calling activity, by finishing with the restart
        // extra, instead of restarting here.
        this._bSubActivity = bSubActivity;
    }

    //  リクエスト側Activityでの画面遷移の制御が必要な場合に設定
    public void setActivityResultRequestCode(int requestCode,int resultCode){
        this._set_ActivityResult_requestCode = true;
        this._ActivityResult_requestCode = requestCode;
        this._ActivityResult_resultCode = resultCode;
    }


    public static class REQUEST_CODE{
        /**
         * An instance field with default 1, used as the request code when the all-files settings
         * screen is opened. setRequestCode replaces the whole holder.
         */
        public int MANAGE_EXTERNAL_STORAGE_PERMISSION_REQUEST = 1;
    }
    private REQUEST_CODE  _request_code = new REQUEST_CODE();
    public void setRequestCode(REQUEST_CODE request_code){
        this._request_code = request_code;
    }
    public REQUEST_CODE getRequestCode(){
        return this._request_code;
    }


    public boolean onResume(){
        boolean		b_Permission = true;

        // Below API 23 runtime permissions do not exist, so these wrappers return true without
        // checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //  Marshmallow以降での権限確認
            b_Permission = this.checkPermisson();
        }
        return  b_Permission;
    }
    public boolean onResume(int style){
        boolean		b_Permission = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //  Marshmallow以降での権限確認
            b_Permission = this.checkPermisson(style);
        }
        return  b_Permission;
    }
    public boolean onResume(int style, int iPermissonDescriptionMsg){
        boolean		b_Permission = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //  Marshmallow以降での権限確認
            b_Permission = this.checkPermisson(style, iPermissonDescriptionMsg);
        }
        return  b_Permission;
    }

    //  チェック用　＜＜　カウント初期化をしない　＞＞
    public boolean isCheckNoClearPermissonOK() {

        // These variants keep the counters from earlier calls. A permission already requested once
        // is not requested again, and the method just returns false while it is missing.
        boolean		b_Permission = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            b_Permission = this.checkPermisson();
        }
        return  b_Permission;
    }
    //  チェック用　＜＜　カウント初期化をしない　＞＞
    public boolean isCheckNoClearPermissonOK(int style) {

        boolean		b_Permission = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            b_Permission = this.checkPermisson(style);
        }
        return  b_Permission;
    }
    //  チェック用　＜＜　カウント初期化をしない　＞＞
    public boolean isCheckNoClearPermissonOK(int style, int iPermissonDescriptionMsg) {

        boolean		b_Permission = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            b_Permission = this.checkPermisson(style, iPermissonDescriptionMsg);
        }
        return  b_Permission;
    }


    public boolean isCheckPermissonOK(){
        boolean		b_Permission = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Clearing both counters first lets this call request the first missing permission
            // again and show the denial dialog once more.
            for ( int ii=0; ii < this._iPermissonCheckCount.length; ii++ ){
                this._iPermissonCheckCount[ii] = 0;
                this._iNotPermissonCount[ii] = 0;
            }
            b_Permission = this.checkPermisson();
        }
        return  b_Permission;
    }
    public boolean isCheckPermissonOK(int style){
        boolean		b_Permission = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for ( int ii=0; ii < this._iPermissonCheckCount.length; ii++ ){
                this._iPermissonCheckCount[ii] = 0;
                this._iNotPermissonCount[ii] = 0;
            }
            b_Permission = this.checkPermisson(style);
        }
        return  b_Permission;
    }
    public boolean isCheckPermissonOK(int style, int iPermissonDescriptionMsg){
        boolean		b_Permission = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for ( int ii=0; ii < this._iPermissonCheckCount.length; ii++ ){
                this._iPermissonCheckCount[ii] = 0;
                this._iNotPermissonCount[ii] = 0;
            }

            // On API 33 and later a write-storage check is skipped and the method returns true.
            // checkPermisson also skips storage entries there.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && style == PERMISSON_STYLE.STORAGE_WRITE_EXTERNAL_STORAGE ){
                //  TIRAMISUでチェックしない場合
            }
            else {
                b_Permission = this.checkPermisson(style, iPermissonDescriptionMsg);
            }
        }
        return  b_Permission;
    }

    public boolean checkPermisson(){
        // ALL_CHECK makes the loop in checkPermisson consider every entry, with the constructor's
        // default dialog style.
        return  this.checkPermisson(PERMISSON_STYLE.ALL_CHECK, this._iPermissonDescriptionMsgDefault);
    }

    public boolean checkPermisson(int style){
        return  this.checkPermisson(style, this._iPermissonDescriptionMsgDefault);
    }

    /**
     * Returns true only if every selected permission is granted. For all-files access on API 30
     * and later it checks the app op and, if not allowed, shows a dialog whose OK opens the system
     * settings. Otherwise it walks the entries, skips storage on API 33 and later, and requests
     * only the first missing one whose counter is below the limit.
     */
    public boolean checkPermisson(int style, int iPermissonDescriptionMsg) {

        boolean retParent = true;

        if ( style == PERMISSON_STYLE.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            retParent = this.checkPermisson_AfterAPI30(style, iPermissonDescriptionMsg);
            //
            if ( ! retParent ){
                new AlertDialog.Builder(_ct)
                        .setTitle(_ct.getString(R.string.permission_title_add))
                        .setMessage(_ct.getString(R.string.permission_msg_add_manage_external_storage))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestStoragePermissionApi30();
                            }
                        })
                        .create()
                        .show();
            }
        }
        else {

            //  最初に見つかった未許可の許可のみ要求する
            boolean b_msg = false;

            // Say two entries A and B are missing and both counters are 0. The first call requests
            // A and raises A to 1, leaving B untouched because b_msg is set. The next call finds A
            // at 1, so it raises A to 2 without asking and b_msg stays false; B is then requested
            // and raised to 1. Both calls return false.
            for (int ii = 0; ii < this._sPermisson.length; ii++) {
                //  許可群内容を見続ける
                if ( PERMISSON_STYLE.ALL_CHECK != style && style != this._iPermissonStyle[ii] ) {
                    continue;
                }

                final int iPermissonStyle = this._iPermissonStyle[ii];

                if ( iPermissonStyle == PERMISSON_STYLE.STORAGE_READ_EXTERNAL_STORAGE || iPermissonStyle == PERMISSON_STYLE.STORAGE_WRITE_EXTERNAL_STORAGE) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        //  バージョン33以上の場合はチェックしない
                        continue;
                    }
                }

                final String onePermisson = this._sPermisson[ii];

                if (ContextCompat.checkSelfPermission(_ct, onePermisson) != PackageManager.PERMISSION_GRANTED) {

                    final int iREQUEST_PERMISSION = this._iREQUEST_PERMISSION[ii];

                    // Styles without a case keep an empty message, so with Style_MsgOn their
                    // dialog shows only the title.
                    String sMsg = "";
                    switch (iPermissonStyle) {
                        case PERMISSON_STYLE.CAMERA_CAMERA:
                            sMsg = _ct.getString(R.string.permission_msg_add_camera);
                            break;
                        case PERMISSON_STYLE.LOCATION_ACCESS_FINE_LOCATION:
                            sMsg = _ct.getString(R.string.permission_msg_add_access_fine_location);
                            break;
                        case PERMISSON_STYLE.STORAGE_READ_EXTERNAL_STORAGE:
                            sMsg = _ct.getString(R.string.permission_msg_add_read);
                            break;
                        case PERMISSON_STYLE.STORAGE_WRITE_EXTERNAL_STORAGE:
                            sMsg = _ct.getString(R.string.permission_msg_add_write);
                            break;
                        default:
                            break;
                    }

                    if (!b_msg) {
                        if (this._iPermissonCheckCount[ii] < this.PermissonCheckMaxCounter) {
                            //  アクセス許可を要求する
                            if (iPermissonDescriptionMsg == MsgStyle.Style_MsgOn) {
                                new AlertDialog.Builder(_ct)
                                        .setTitle(_ct.getString(R.string.permission_title_add))
                                        .setMessage(sMsg)
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The request is made only when OK is tapped. If the
                                                // dialog is dismissed another way, nothing is
                                                // requested, although the counter has already been
                                                // raised.
                                                ActivityCompat.requestPermissions(_activity, new String[]{onePermisson}, iREQUEST_PERMISSION);
                                            }
                                        })
                                        .create()
                                        .show();
                            } else {
                                ActivityCompat.requestPermissions(_activity, new String[]{onePermisson}, iREQUEST_PERMISSION);
                            }
                            b_msg = true;
                        }
                        // The counter rises even when no request is made, so a later missing entry
                        // can still be requested in the same call.
                        this._iPermissonCheckCount[ii]++;
                    }
                    // Any missing selected permission makes the result false, even one not
                    // requested in this call.
                    retParent = false;
                }
            }
        }
        return retParent;
    }

    /**
     * Asks AppOpsManager whether this app's uid is allowed the all-files storage op. Any mode
     * other than MODE_ALLOWED counts as not granted.
     */
    private boolean checkPermisson_AfterAPI30(int style, int iPermissonDescriptionMsg) {
        //
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Current app uid
            int uid = this._activity.getApplicationInfo().uid;
            AppOpsManager appOpsManager = this._activity.getSystemService(AppOpsManager.class);
            result = appOpsManager.unsafeCheckOpNoThrow(
                    "android:manage_external_storage",
                    uid,
                    this._activity.getPackageName());
        }
        // check result
        return result == AppOpsManager.MODE_ALLOWED;
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    private void requestStoragePermissionApi30() {
        // Opens the system all-files access screen. Its outcome returns to the activity's
        // onActivityResult under the code from getRequestCode, not to onRequestPermissionsResult.
        Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
        this._activity
                .startActivityForResult(intent, this._request_code.MANAGE_EXTERNAL_STORAGE_PERMISSION_REQUEST);
    }


    /**
     * 再起動要求の結果を処理する
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Runs only after setActivityResultRequestCode. When both codes match, data must not be
        // null, since the extra is read from it. A sub-activity passes the flag on again, so the
        // restart travels up the chain of activities.
        if ( this._set_ActivityResult_requestCode ){
            //  リクエスト側Activityでの画面遷移の制御を実行
            if ( requestCode == this._ActivityResult_requestCode && resultCode == this._ActivityResult_resultCode ){
                if ( data.getBooleanExtra(sRestartCode,false) ){
                    if ( this._bSubActivity ){
                        setRestartCodeAndfinish();
                    }
                    else{
                        restartActivity();
                    }
                }
            }
        }
    }


    /**
     * パーミッソンリクエストの処理
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Maps the request code back to the first entry with that code and looks only at the first
        // grant result, since each request made here carries one permission. A code that matches
        // no entry returns false and shows nothing.
        boolean retParent = false;
        int index = -1;
        for ( int ii=0; ii < this._iREQUEST_PERMISSION.length; ii++ ){
            if ( requestCode == this._iREQUEST_PERMISSION[ii] ){
                index = ii;
                break;
            }
        }
        if ( index != -1 ){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //  許可要求のダイアログで、アクセス許可を選択の場合

                switch (this._iPermissonStyle[index]) {
                    case PERMISSON_STYLE.CAMERA_CAMERA:
                        //  以下の「キャンセル」がないAlertDialogの場合、ActivityのfinishはAlertDialogの
                        //  ボタンの戻りで実行すること（活動リフレッシュの実現のため）
                        new AlertDialog.Builder(_ct)
                                .setTitle(_ct.getString(R.string.permission_title))
                                .setMessage(_ct.getString(R.string.permission_restart))
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        if (_bSubActivity) {
                                            setRestartCodeAndfinish();
                                        } else {
                                            restartActivity();
                                        }
                                    }
                                })
                                .create()
                                .show();
                    default:
                        break;
                }
                retParent = true;
            } else {
                //  許可要求のダイアログで、「許可せず」を選択の場合
                if (this._iNotPermissonCount[index] < this.PermissonCheckMaxCounter) {
                    //  「許可されませんでした」等のメッセージ表示
                    new AlertDialog.Builder(_ct)
                            .setTitle(_ct.getString(R.string.permission_title_err))
                            .setMessage(_ct.getString(R.string.permission_msg_err))
                            .setPositiveButton(_ct.getString(R.string.permission_settingopen), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openSettings();
                                }
                            })
                            .setNegativeButton(_ct.getString(R.string.permission_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create()
                            .show();

                }
                this._iNotPermissonCount[index]++;
            }
        }
        return retParent;
    }

    /**
     * Activityとして「リフレッシュ」の実現
     */
    private void restartActivity() {
        // On API 29 and later the restart goes through RestartActivity, started from the
        // application context. Below that, the activity finishes and an alarm 100 ms ahead
        // launches _cls through a PendingIntent. System.exit then ends the process, so the new
        // launch starts fresh.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ){
            //  再起動用のActivity経由でApp再起動を実現
            Context applicationContext = this._activity.getApplicationContext();
            applicationContext.startActivity(RestartActivity.createIntent(applicationContext));
        }
        else{
        //  インテントによるApp再起動を実現
            this._activity.finish();
            Intent intent = new Intent(this._ct, this._cls);
            int pendingIntentId = 1;
            // FLAG_CANCEL_CURRENT drops any earlier pending intent with the same id 1, so only
            // this launch is scheduled.
            PendingIntent pendingIntent = PendingIntent.getActivity(_ct, pendingIntentId, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            AlarmManager mgr = (AlarmManager) this._activity.getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
            System.exit(0);
        }
    }


    /**
     * Returns the configured result code to the parent with the restart extra set to true, so a
     * parent that handles it in onActivityResult can restart in turn.
     */
    private void setRestartCodeAndfinish() {
        Intent finishIntent = new Intent();
        this._activity.setResult(this._ActivityResult_resultCode, finishIntent);
        finishIntent.putExtra(this.sRestartCode,true);
        this._activity.finish();
    }

    /**
     * Open Settings application detail
     */
    private void openSettings() {

        // Opens this app's page in the system settings, built from its package URI, so the user
        // can grant a denied permission by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", this._ct.getPackageName(), null));
        _ct.startActivity(intent);
    }

}
