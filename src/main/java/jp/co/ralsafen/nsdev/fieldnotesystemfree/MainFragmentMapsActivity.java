/*
 * Shows a Google map on which the user picks a point, then stores that point and returns
 * RESULT_OK. Map taps, device location fixes and camera movement all feed setMapLatLng. That
 * method updates the latitude/longitude label, asks NSDMap for a place name and redraws a single
 * cross marker. Map options and camera state live in the shared NSDMap.MapInfo and are written
 * back through NSDMap.save_preferences_MapInfo, with a SaveMode for each kind of change. onCreate
 * fills the base-class info before super.onCreate, then requests the map asynchronously;
 * onMapReady applies the saved settings, wires the listeners and posts the first camera move. Two
 * public flags, shared by the tap/location handlers and the camera listeners, decide when camera
 * movement counts as a position change.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewFragmentStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;

/**
 * Builds on the ad-hosting fragment activity from the shared library and receives the map through
 * OnMapReadyCallback.onMapReady.
 */
public class MainFragmentMapsActivity extends NSDEV_adViewFragmentStdActivity  implements OnMapReadyCallback {
    /**
     * Kept so anonymous listeners below can reach the activity, because inside them "this" is the
     * listener itself.
     */
    final Context context = this;

    //許可番号
    private static final int REQUEST_ACCESS_FINE_LOCATION = 2 ;          //位置情報許可
    /**
     * Created in onCreate; the permission callbacks and GetHereOnClick delegate to it, so they
     * need onCreate to have run first.
     */
    private nsdev_permisson nsdevPermisson = null ;                  //パーミッションクラス(Permission(許可)対応)

    //＜＜Layout定義＞＞
    TextView tvmeshcode = null ;            //表示関連(緯度経度)
    /**
     * Filled asynchronously by NSDMap.setLocationName whenever setMapLatLng accepts a new point.
     */
    TextView tvaddress = null;           //(住所状態)
    //＞＞Layout定義＜＜

    private String sMarkerTitle = "";

    /**
     * Last camera target seen by setCameraPosition. It is null until the first camera event, so
     * the first event always counts as a change. Later events compare with exact LatLng.equals.
     */
    private LatLng ll_OldPosition = null;

    /**
     * Last point passed to setMapLatLng, compared at iDecimalCount_latlong digits; it is
     * overwritten on every call, even when nothing was redrawn.
     */
    private LatLng ll_OldMapPosition = null;

    /**
     * Digits used both for the point comparison in setMapLatLng and for df_format's maximum
     * fraction digits.
     */
    private int iDecimalCount_latlong = 6;


    /**
     * Null until onMapReady assigns it.
     */
    private GoogleMap mMap;
    private SupportMapFragment mapFragment;
    /**
     * The one position marker; setMapLatLng removes it before addMarker creates the next, so at
     * most one exists at a time.
     */
    private Marker marker_map_state;

    /**
     * With "#.#" and six maximum fraction digits, 35.1234567 formats as 35.123457 and 35.5 stays
     * 35.5.
     */
    private DecimalFormat df_format;

    /**
     * Dialog labels; the index order 0 normal, 1 satellite, 2 terrain, 3 hybrid, 4 none must match
     * both switches in onOptionsItemSelected.
     */
    private String[] sMapType;

    /**
     * While true, camera move and idle events are handed to setCameraPosition. Taps, location
     * fixes and the start of any camera move set it; idle clears it, and a cancelled move clears
     * it only when bonCameraChange_flag_Clear is set.
     */
    public boolean bonCameraChange_flag = false;
    /**
     * Set together with bonCameraChange_flag by taps and location fixes, so that a cancelled move
     * resets both flags.
     */
    public boolean bonCameraChange_flag_Clear = false;

    /**
     * All _nsdev_std_info fields and ad settings are filled before super.onCreate is called
     * further down; permissions, views, preferences and the map request follow it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        //レイアウトIDセット
        {
            // Layout resource for this screen, stored for the base activity.
            _nsdev_std_info._LayoutID = R.layout.map;          //レイアウトID
        }

        // Initialises NSDMap with this activity before its preferences are loaded further down.
        NSDMap.Mapinitialize(MainFragmentMapsActivity.this);

        //活性礼ID保存(現)
        setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.MainFragmentMapsActivity);

        //ADMOB版 (設定情報セット・取得)
        {
            //加　分析区分
            PgCommonAd.argAdInfo aAdInfo = PgCommonAd.getMainInfo();

            // A copy of the main ad info, adjusted here so the ad is placed in the lladView1
            // layout.
            PgCommonAd.argAdInfo argInfo = new PgCommonAd.argAdInfo(this, this, this,aAdInfo );
            argInfo.bMain = false;
            argInfo.bDEBUG = BuildConfig.bDEBUG;
            argInfo.bDEBUG_releaseId = false;

            argInfo.iLinearLayoutID = R.id.lladView1 ;

            //AdMob
            PgCommonAd pg_ad = new PgCommonAd();

             pg_ad.setAdInfo(argInfo);
        }

        //メニューセルID
        setAdMenuID(R.menu.mapmenu);

        //コモン情報セット
        PgCommon.setMenuId(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);
        PgCommon.setHelpMenu(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);
        _nsdev_std_info.tv_appname_ID = R.id.tv_appname;
        _nsdev_std_info._app_name_string_ID = R.string.app_name;
        _nsdev_std_info._copyright_string_ID = R.string.copyright;
        _nsdev_std_info._btn_menu_ID = R.id.btn_menu;
        _nsdev_std_info._helpActivity = HelpActivity.class;
        PgCommon.setHelpMenu_VideoExplanatory(_nsdev_std_info, this);

        // Runs only after every _nsdev_std_info field above has been set.
        super.onCreate(savedInstanceState);

        //変数等初期化
        {
            // Static context and preferences used by PgCommon.save_preferences, which the
            // mapInterface callback below relies on.
            PgCommon.ct = this ;                                                                                            //コンテキストセット
            PgCommon.prefShared = getSharedPreferences(getString(R.string.Preferences), Activity.MODE_PRIVATE);     //設定保存クラス取得
            //パーミッション用セット（必ず、onCreateの中で動作させる）
            String[] arg_permissions = {Manifest.permission.ACCESS_FINE_LOCATION } ;
            // The three arrays are parallel by index. This style is the same value GetHereOnClick
            // passes to isCheckPermissonOK.
            int[] arg_permissonMsgID = {nsdev_permisson.PERMISSON_STYLE.LOCATION_ACCESS_FINE_LOCATION} ;
            int[] arg_permissonReqID = {REQUEST_ACCESS_FINE_LOCATION           } ;
            // The permission, message-style and request-code arrays are matched by index, so each
            // array has one entry for fine location.
            nsdevPermisson = new nsdev_permisson(this,this,MainActivity.class,arg_permissions,arg_permissonMsgID,arg_permissonReqID) ;
        }
        //Layout設定
        {
            //＜＜Layout定義＞＞
            tvmeshcode = findViewById(R.id.tvmeshcode) ;            //表示関連(緯度経度)
            tvaddress = findViewById(R.id.tvaddress);            //表示関連(住所)
            //＞＞Layout定義＜＜
        }

        {
            // Five labels, one for each map type offered in the map-type dialog.
            sMapType = new String[5];
            sMapType[0] = getString(R.string.menu_maptype_normal);
            sMapType[1] = getString(R.string.menu_maptype_satellite);
            sMapType[2] = getString(R.string.menu_maptype_terrain);
            sMapType[3] = getString(R.string.menu_maptype_hybrid);
            sMapType[4] = getString(R.string.menu_maptype_none);
        }


        {
            // Pattern "#.#" shows no trailing zeros; the fraction limit is then raised to
            // iDecimalCount_latlong.
            df_format = new DecimalFormat("#.#");
            df_format.setMaximumFractionDigits(iDecimalCount_latlong);


            // Loads the saved map settings into NSDMap.MapInfo before onMapReady reads them.
            NSDMap.prefShared = getSharedPreferences(getString(R.string.Preferences), Activity.MODE_PRIVATE);     //設定保存クラス取得
            NSDMap.load_preferences_MapInfo(null);

            // 仮のリスナを登録する
            NSDMap.MapInfo.mapInterface = new NSDMap.MapInterface() {
                // Receives place names from NSDMap, copies them into PgCommon.PgInfo and persists
                // them as the address value; onDestroy sets mapInterface back to null.
                @Override
                public void getAddress(String aAddress,ArrayList<String> arrayList_Address){
                     PgCommon.PgInfo.aAddress = aAddress ;
                     PgCommon.PgInfo.arrayList_Address = arrayList_Address ;
                     PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_AddressValue) ;
                }
             } ;
        }


        // The cast requires fgt_map in the map layout to be a SupportMapFragment.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fgt_map);

        // The map arrives later through onMapReady; until then mMap stays null.
        mapFragment.getMapAsync(this);

        // Creates the listener now so that setLocation_BeforeAPI30 and onDestroy's removeUpdates
        // have a listener object.
        setLocationListener();
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * If Google Play services is not installed on the device, the user will be prompted to install
     * it inside the SupportMapFragment. This method will only be triggered once the user has
     * installed Google Play services and returned to the app.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // Applies the settings loaded from NSDMap.MapInfo, then registers the tap and camera
        // listeners and posts the first camera move.
        mMap = googleMap;

        // Any exception ends setup silently; steps after the failing call, including listener
        // registration, are then skipped.
        try {
            //マップタイプ設定
            mMap.setMapType(NSDMap.MapInfo.iMapType);

            //交通状況表示
            mMap.setTrafficEnabled(NSDMap.MapInfo.bTrafficEnabled);

            //位置情報許可がある場合のみ現在値表示
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // The my-location layer is enabled only when fine or coarse location permission is
                // already granted.
                mMap.setMyLocationEnabled(NSDMap.MapInfo.bMyLocationEnabled);
            }
            //３Ｄマップ
            mMap.setBuildingsEnabled(NSDMap.MapInfo.bBuildingsEnabled);


            // Each gesture and control switch is copied from the matching NSDMap.MapInfo flag.
            UiSettings MapSetting = mMap.getUiSettings();
            MapSetting.setAllGesturesEnabled(NSDMap.MapInfo.bAllGesturesEnabled);                   //すべてのジェスチャーを有効にします。
            MapSetting.setCompassEnabled(NSDMap.MapInfo.bCompassEnabled);                           //コンパスの有効化
            MapSetting.setMyLocationButtonEnabled(NSDMap.MapInfo.bMyLocationButtonEnabled);         //現在地ボタン
            MapSetting.setZoomControlsEnabled(NSDMap.MapInfo.bZoomControlsEnabled);                 //ズームの有無
            MapSetting.setRotateGesturesEnabled(NSDMap.MapInfo.bRotateGesturesEnabled);             //回転ジェスチャーを有効にする
            MapSetting.setScrollGesturesEnabled(NSDMap.MapInfo.bScrollGesturesEnabled);             //スクロールジェスチャを有効にする
            MapSetting.setTiltGesturesEnabled(NSDMap.MapInfo.bTiltGesturesEnabled);                 //傾斜ジェスチャーを有効にする
            MapSetting.setZoomGesturesEnabled(NSDMap.MapInfo.bZoomGesturesEnabled);                 //ズームジェスチャーを有効にする
            MapSetting.setIndoorLevelPickerEnabled(NSDMap.MapInfo.bIndoorLevelPickerEnabled);       //屋内アイコンの有効化
            MapSetting.setMapToolbarEnabled(NSDMap.MapInfo.bMapToolbarEnabled);                     //地図ｸﾞﾘｯﾄの有効化


            //マーカータイトル
            sMarkerTitle = getString(R.string.map_marker_title);

            //十字線
            {
                //現在画面(カメラ位置)の中心座標に表示
                BD_IconCross = BitmapDescriptorFactory.fromResource(R.drawable.cross);
            }

            //クリック処理

            setMapClick();

            //長押し処理

            setMapLongClick();

            //カメラ移動

            setCameraChange();

            // Posted to the fragment's view so it runs after layout. newLatLngBounds with padding
            // 0 needs the map's size, which is known only after layout.
            mapFragment.getView().post(new Runnable() {
                @Override
                public void run() {
                    //ズームなし（中心座標へセット・ズームは移動可となる）
                    LatLng StartPos = new LatLng(NSDMap.MapInfo.BD_Latitude.doubleValue(), NSDMap.MapInfo.BD_Longitude.doubleValue());
                    // Bounds built from one point collapse onto that point, so the first move just
                    // centres the camera on the saved position.
                    LatLngBounds.Builder builder = LatLngBounds.builder();
                    builder.include(StartPos);
                    LatLngBounds bounds = builder.build();
                    // The second move applies the saved zoom cp_zoom, because the bounds move
                    // alone does not apply it.
                    mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));

                    //保存済みの倍率でカメラを移動
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(StartPos, NSDMap.MapInfo.cp_zoom));

                    //交通状況表示
                    mMap.setTrafficEnabled(NSDMap.MapInfo.bTrafficEnabled);

                    // ll_OldMapPosition is still null at this point, so this call always sets the
                    // label, the place name and the marker for the saved position.
                    setMapLatLng(NSDMap.MapInfo.getLatLng(), true);
                }
            }) ;
        }
        catch (Exception ex){
            // Setup stops here, leaving the map with whatever was applied before the failure.
            return ;
        }
    }



    // Permission状態変更時処理
    @Override
    public void onRequestPermissionsResult (int requestCode, String permissions[], int[] grantResults) {
        // The result is forwarded to nsdevPermisson after the framework's own handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        nsdevPermisson.onRequestPermissionsResult(requestCode, permissions, grantResults);  //パーミッション許可判定後処理を実行
    }

    //Activity 復帰時処理
    @Override
    protected  void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets nsdevPermisson react to the return from the system permission screen.
        nsdevPermisson.onActivityResult(requestCode, resultCode, data);       //パーミッション画面を返る場合、システムのパーミッション画面処理を実施
    }



    /**
     * Detaches the NSDMap address callback, removes the marker and stops location updates before
     * the activity goes away.
     */
    @Override
    protected void onDestroy() {

        //　仮のリスナクリア
        if(NSDMap.MapInfo.mapInterface != null){
            NSDMap.MapInfo.mapInterface = null ;
        }

        if (marker_map_state != null) {
            marker_map_state.remove();
            marker_map_state = null;
        }

        //位置情報の更新を解除
        if (mLocationManager != null) {
            // mLocationManager is only set once GetHereOnClick passes its permission check, so
            // this step is skipped if the button was never used successfully.
            mLocationManager.removeUpdates(locationlistener);
        }

        super.onDestroy();
    }

//=============================================================================================
// 緯度経度関連（GPS）
//=============================================================================================

    LocationManager mLocationManager;
    /**
     * Built by setLocationListener in onCreate; used by requestSingleUpdate below API 30 and by
     * removeUpdates in onDestroy.
     */
    private LocationListener locationlistener;

    /**
     * 現在地ﾎﾞﾀﾝｸﾘｯｸ時処理
     *
     * @param v
     */
    public void GetHereOnClick(View v) {

        // 実行可CHK
        if (!nsdevPermisson.isCheckPermissonOK(nsdev_permisson.PERMISSON_STYLE.LOCATION_ACCESS_FINE_LOCATION)) {
            // Returns without doing anything when nsdevPermisson reports that fine location is not
            // yet allowed.
            return;
        }

        //ロケーションサービス取得
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        //先ずGPSを使う
        String locationProvider = LocationManager.GPS_PROVIDER;

        //利用可能状態チェック
        if (!mLocationManager.isProviderEnabled(locationProvider)) {
            //ＧＰＳ，不可の場合→（ネットワーク測位へ）
            locationProvider = LocationManager.NETWORK_PROVIDER;
            // Providers are tried in the order GPS, then network, then whatever enabled provider
            // getBestProvider picks with no accuracy requirement.
            if (!mLocationManager.isProviderEnabled(locationProvider)) {

                // どれも利用できない場合は最適なプロバイダーを探す
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.NO_REQUIREMENT);

                // The second argument true limits the choice to enabled providers; a null result
                // means none is available.
                locationProvider = mLocationManager.getBestProvider(criteria, true);
                if (locationProvider == null || locationProvider.equals("")) {
                    //有効な位置情報サービスがありません。
                    Nsdev_stdCommon.NSDToast.dispToastMessage(this, getString(R.string.msg_DisableLM), Toast.LENGTH_LONG) ;
                    // The user gets a long toast and no location request is made.
                    return;
                }
            }
        }

        // Requests one fix; the result arrives later through setMapLatLng, not through this
        // method.
        setLocation(locationProvider);

        // The toast names the provider that was actually chosen, for example "(gps)" when GPS is
        // enabled.
        Nsdev_stdCommon.NSDToast.dispToastMessage(this, getString(R.string.msg_IIP) + "(" + locationProvider + ")", Toast.LENGTH_SHORT) ;

    }

    //位置情報の設定（ロケーション）

    /**
     * ロケーションサービス開始
     *
     * @param locationProvider
     */
    private void setLocation(String locationProvider) {

        //位置情報許可がない場合
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Returns quietly when neither fine nor coarse permission is held; both checks must
            // fail to return.
            return ;
        }

        // On API 30 and above, getCurrentLocation gives a single fix; older versions use
        // requestSingleUpdate with locationlistener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            //API level30 の場合
            try{
                // No cancellation signal is passed; the callback runs on the main executor, so it
                // may touch the map and views directly.
                mLocationManager.getCurrentLocation(
                        locationProvider,
                        null,
                        this.getMainExecutor(),
                        new java.util.function.Consumer<Location>() {
                            @Override
                            public void accept(Location location) {
                                //位置が取得できなかった場合
                                if (location == null) {
                                    // A null location means no fix was available, and nothing on
                                    // the map changes.
                                    return;
                                }
                                // Unlike the tap and listener paths, this callback leaves both
                                // camera flags as they are before calling setMapLatLng.
                                LatLng pos = new LatLng(location.getLatitude(),location.getLongitude()) ;

                                //地図リスナに反映
                                setMapLatLng(pos, true);
                            }
                        });
            }catch(IllegalArgumentException ex){
                //戻すのみ
            }
            catch (SecurityException ex){
                //戻すのみ（アクセス許可し忘れ判定)
            }
        }else{
            // Below API 30, the single fix is delivered to locationlistener on the main looper.
            setLocation_BeforeAPI30(locationProvider);
        }
    }


    /**
     * ロケーションサービス開始
     *
     * @param locationProvider
     */
    private void setLocation_BeforeAPI30(String locationProvider) {

        //位置情報更新をリクエストします。
        mLocationManager.requestSingleUpdate(
                locationProvider, //プロバイダ
                locationlistener, //ロケーションリスナー
                getMainLooper());
    }

    /**
     * ロケーションリスナ
     */
    private void setLocationListener() {

        // Both branches build a listener with the same behaviour; the older one also overrides
        // onStatusChanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            locationlistener = new LocationListener() {
                /**
                 * 位置情報更新時のコールバック
                 * @param location
                 */
                @Override
                public void onLocationChanged(Location location) {

                    LatLng pos = new LatLng(location.getLatitude(),location.getLongitude()) ;

                    // Setting both flags makes the camera move from setMapLatLng count as a
                    // position change, and lets a cancelled move reset the flags.
                    bonCameraChange_flag = true;
                    bonCameraChange_flag_Clear = true;
                    //地図リスナに反映
                    setMapLatLng(pos, true);
                }

                @Override
                public void onProviderDisabled(String provider) {
                    // The toast uses the saved context because "this" here is the listener.
                    Nsdev_stdCommon.NSDToast.dispToastMessage(context,
                            getString(R.string.msg_DisableGPS),
                            Toast.LENGTH_SHORT) ;
                }

                @Override
                public void onProviderEnabled(String provider) {
                }
            };
        }
        else{
            // Used for API 28 and below.
            setLocationListener_BeforeAPI29() ;
        }
    }


    /**
     * ロケーションリスナ
     */
    private void setLocationListener_BeforeAPI29() {
        // Same handling as the Q branch, plus an empty onStatusChanged.
        locationlistener = new LocationListener() {
            /**
             * 位置情報更新時のコールバック
             * @param location
             */
            @Override
            public void onLocationChanged(Location location) {

                LatLng pos = new LatLng(location.getLatitude(),location.getLongitude()) ;

                // Same flag handling as the Q-and-above listener, so a later cancelled move resets
                // both flags.
                bonCameraChange_flag = true;
                bonCameraChange_flag_Clear = true;
                //地図リスナに反映
                setMapLatLng(pos, true);
            }

            @Override
            public void onProviderDisabled(String provider) {
                // Only shows a short toast; no update is stopped or retried here.
                Nsdev_stdCommon.NSDToast.dispToastMessage(context,
                        getString(R.string.msg_DisableGPS),
                        Toast.LENGTH_SHORT) ;
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            // Left empty; status changes have no effect.
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };
    }

//=============================================================================================
// 緯度経度関連（地図）
//=============================================================================================

    /**
     * 取込ﾎﾞﾀﾝを押す
     *
     * @param v
     */
    public void GetPosOnClick(View v) {
        //ポジションをセットして戻る
        saveLatLng(mMap.getCameraPosition().target);

        //戻り値セットして戻る
        setResult(RESULT_OK) ;
        // The value saved just above is the camera centre, not the marker's point; saveLatLng
        // writes it with SaveMode.Position before RESULT_OK is set.
        finishActivity();
    }

    //十字線アイコン

    private BitmapDescriptor BD_IconCross;

    /**
     * A tap moves the marker and the camera to the tapped point and turns on both camera flags.
     */
    private void setMapClick (){
        //クリック処理
        //　クリック座標へマーカーをセットして座標セット

        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng shere) {
                // Both flags are set so the camera move that follows updates the stored camera
                // state, and a cancelled move resets them.
                bonCameraChange_flag = true;
                bonCameraChange_flag_Clear = true;
                // true makes setMapLatLng move the camera to the tapped point.
                setMapLatLng(shere, true);
            }
        });
    }

    /**
     * Registers a long-press listener with an empty body, so long presses do nothing.
     */
    private void setMapLongClick () {
        //長押し処理
        mMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng shere) {
            }
        });
    }




    /**
     * Flag lifecycle: move start sets the flag, move and idle save the camera while it is set,
     * idle always clears it, and cancel clears it only after a tap or location fix.
     */
    private void setCameraChange () {
        //カメラ移動
        mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {

            @Override
            public void onCameraMoveStarted(int reason) {
                // Every move start enables saving, so user gestures are saved as well, not only
                // moves caused by taps.
                if (!bonCameraChange_flag) {
                    bonCameraChange_flag = true;
                }
            }
        });
        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {

            @Override
            public void onCameraMove() {
                // Runs repeatedly during a drag, so setCameraPosition saves preferences on each
                // frame of the move.
                if (bonCameraChange_flag) {
                    CameraPosition cp = mMap.getCameraPosition();
                    setCameraPosition(cp);
                }
            }
        });
        mMap.setOnCameraMoveCanceledListener(new GoogleMap.OnCameraMoveCanceledListener() {

            @Override
            public void onCameraMoveCanceled() {
                // A cancelled user gesture keeps the flag set, and the next idle event then saves
                // the position.
                if (bonCameraChange_flag_Clear) {
                    bonCameraChange_flag = false;
                    bonCameraChange_flag_Clear = false;
                }
            }
        });

        // The final camera position is saved once more when motion stops, then the flag is reset
        // for the next move.
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener(){

            @Override
            public void onCameraIdle() {
                if (bonCameraChange_flag) {
                    CameraPosition cp = mMap.getCameraPosition();
                    setCameraPosition(cp);
                }
                bonCameraChange_flag = false;

            }
        });
    }

    /**
     * カメラ位置設定
     * @param cp
     */
    private void setCameraPosition(CameraPosition cp) {

        // Saves bearing, tilt and zoom on every call, then sends the centre to setMapLatLng only
        // when it differs exactly from the last one seen.
        try {
            //カメラ位置等保存
            NSDMap.MapInfo.cp_bearing = cp.bearing;        //カメラの方位
            NSDMap.MapInfo.cp_tilt = cp.tilt;                //カメラのチルト（単位：度）
            NSDMap.MapInfo.cp_zoom = cp.zoom;
            // SaveMode.Camera is used here; the centre point itself is saved only by saveLatLng.
            NSDMap.save_preferences_MapInfo(null, NSDMap.SaveMode.Camera);

            LatLng ll_NewPos = cp.target;
            // Starts as true, so the first call, while ll_OldPosition is null, always counts as a
            // change.
            boolean bIsPositionChanged = true;

            if (ll_OldPosition != null) {
                //　古い座標と新しい座標を比較
                bIsPositionChanged = !ll_OldPosition.equals(ll_NewPos);

            }

            //古い座標と新しい座標が異なる場合は「地図表示」「紐づきとなる情報更新」
            if (bIsPositionChanged) {
                //座標更新
                setMapLatLng(ll_NewPos, false);
            }

            // Updated even when unchanged, so the next call compares against this target.
            ll_OldPosition = ll_NewPos;
        } catch (Exception ex) {
            // On failure ll_OldPosition keeps its old value.
            return;
        }
    }

    /**
     * 地図中心位置更新（地図表示＆情報表示＆ドロップポイント関係保存））
     *
     * @param shere
     * @param bSetNewCamera
     */
    private void setMapLatLng(LatLng shere, boolean bSetNewCamera) {
        //位置情報が前回と異なる場合
        boolean bIsLonglatChanged = true;
        // The first call, while ll_OldMapPosition is null, always redraws.
        if (ll_OldMapPosition != null) {
            // bIsLonglatChanged is true when the new point differs from the last one under
            // NSDMap.isEqualLatLng at iDecimalCount_latlong (6) digits. Nothing is redrawn when
            // they are equal.
            bIsLonglatChanged = !NSDMap.isEqualLatLng ( shere , ll_OldMapPosition , iDecimalCount_latlong) ;
        }

        // Equal points at six digits skip the whole block, for example when the camera settles
        // back on a point that was just tapped.
        if (bIsLonglatChanged) {

            // The shared PgCommon.PgInfo coordinates follow every accepted point, wherever it came
            // from.
            PgCommon.PgInfo.dLatitude = shere.latitude;
            PgCommon.PgInfo.dLongitude = shere.longitude;

            // Latitude and longitude are shown in degree-minute-second form using NSDMap.DegToDms.
            String sMojiretu =
                    getString(R.string.item_title_ido) + ":" + NSDMap.DegToDms(PgCommon.PgInfo.dLatitude, 3) + " , " +
                            getString(R.string.item_title_keido) + ":" + NSDMap.DegToDms(PgCommon.PgInfo.dLongitude, 3);
            tvmeshcode.setText(sMojiretu);

            //　 場所名取得
            if (NSDMap.isLocationNameCallOk()) {
                // The place-name lookup runs only when NSDMap allows it, and writes its result
                // into tvaddress.
                NSDMap.setLocationName(this,PgCommon.PgInfo.dLatitude, PgCommon.PgInfo.dLongitude,tvaddress);
            }

            //マップ位置を反映
            if (bSetNewCamera) {
                // Camera-driven calls pass false because the camera is already there; moving it
                // again would fire the camera listeners again.
                mMap.moveCamera(CameraUpdateFactory.newLatLng(shere));
            }

            //マーカー設定
            if (marker_map_state != null) {
                // The old marker is removed first so that only one cross marker is on the map.
                marker_map_state.remove();
                marker_map_state = null;
            }

            //マーカー所得
            addMarker(shere);
        }
        // Stored even when the point was judged equal, so the comparison always uses the latest
        // call.
        ll_OldMapPosition = shere;
    }

    //マーカー取得
    private void addMarker(LatLng shere) {
        // Uses the cross icon set in onMapReady, with a centre anchor so the middle of the cross
        // sits exactly on the point.
        MarkerOptions marker = new MarkerOptions();
        marker.position(shere);
        //マーカー
        marker.title(sMarkerTitle);

        {
            //Icon設定
            marker.icon(BD_IconCross);

            //そのもんずばりの位置設定
            marker.anchor(0.5f, 0.5f);
        }
        // The returned marker is kept so the next setMapLatLng or onDestroy can remove it.
        marker_map_state = mMap.addMarker(marker);
    }

    /**
     * 地図情報を保存
     *
     * @param shere
     */
    private void saveLatLng(LatLng shere) {
        // BigDecimal(double) keeps the exact binary value of the coordinate; a later doubleValue
        // call gives back the same double.
        NSDMap.MapInfo.BD_Latitude = new BigDecimal(shere.latitude);
        NSDMap.MapInfo.BD_Longitude = new BigDecimal(shere.longitude);
        NSDMap.save_preferences_MapInfo(null, NSDMap.SaveMode.Position);
    }


    /**
     * Sets the traffic item's check mark from the saved setting; it does nothing if the menu has
     * no traffic item.
     */
    private void setMenu ( Menu menu ){
        MenuItem mi_traffic = menu.findItem(R.id.menu_traffic);
        if (mi_traffic != null) {
            mi_traffic.setChecked(NSDMap.MapInfo.bTrafficEnabled);
        }
    }

    /**
     * Context menus get the same traffic check mark as the options menu.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        //メニュー編集
        setMenu ( menu ) ;
    }


    /**
     * Refreshes the check mark each time the options menu is shown, so it follows toggles made
     * earlier.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        //メニュー編集
        setMenu ( menu) ;

        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Three menu items are handled here; every id, handled or not, then reaches
        // super.onOptionsItemSelected at the end.
        int id = item.getItemId();

		/*   「地図タイプ」メニュー実装   */
        if (id == R.id.menu_maptype) {
            // Any map type not listed below leaves the default 0, which preselects "normal".
            int checkedItem = 0;

            switch (NSDMap.MapInfo.iMapType) {
                case GoogleMap.MAP_TYPE_NORMAL:
                    checkedItem = 0;
                    break;

                case GoogleMap.MAP_TYPE_SATELLITE:
                    checkedItem = 1;
                    break;
                case GoogleMap.MAP_TYPE_TERRAIN:
                    checkedItem = 2;
                    break;
                case GoogleMap.MAP_TYPE_HYBRID:
                    checkedItem = 3;
                    break;
                case GoogleMap.MAP_TYPE_NONE:
                    checkedItem = 4;
                    break;
            }

            // Picking a label maps its index back to a map type, saves it with SaveMode.MapType,
            // applies it to the map and closes the dialog.
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.menu_maptype))
                    .setSingleChoiceItems(sMapType, checkedItem, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            switch (item) {
                                case 0:
                                    NSDMap.MapInfo.iMapType = GoogleMap.MAP_TYPE_NORMAL;
                                    break;

                                case 1:
                                    NSDMap.MapInfo.iMapType = GoogleMap.MAP_TYPE_SATELLITE;
                                    break;
                                case 2:
                                    NSDMap.MapInfo.iMapType = GoogleMap.MAP_TYPE_TERRAIN;
                                    break;
                                case 3:
                                    NSDMap.MapInfo.iMapType = GoogleMap. MAP_TYPE_HYBRID;
                                    break;
                                case 4:
                                    NSDMap.MapInfo.iMapType = GoogleMap. MAP_TYPE_NONE;
                                    break;
                            }

                            NSDMap.save_preferences_MapInfo(null, NSDMap.SaveMode.MapType);

                            //地図タイプ反映
                            mMap.setMapType(NSDMap.MapInfo.iMapType);

                            // The dialog closes on the first choice, so there is no separate OK
                            // button.
                            dialog.cancel();
                        }
                    }).show();
        }                 /*   「ズームアップ」メニュー実装   */

        else if (item.getItemId() == R.id.menu_mapzoom) {
            // After confirmation the zoom is reset to NSDMap's initial value and the camera moves
            // to the saved position rather than the current centre.
            AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
            alertDlg.setTitle(R.string.app_name);
            alertDlg.setMessage(getString(R.string.map_initzoom));
            alertDlg.setPositiveButton(getString(R.string.msg_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            //  ズームを初期値に戻して保存
                            NSDMap.load_preferences_MapInfo(null);
                            // The preferences are reloaded first, so only the zoom differs from
                            // the saved state when it is written back.
                            NSDMap.MapInfo.cp_zoom = NSDMap.fCamera_zoom_init_value;
                            NSDMap.save_preferences_MapInfo(null, NSDMap.SaveMode.Camera);

                            // Uses BD_Latitude and BD_Longitude, which only change through
                            // saveLatLng, so unsaved panning is dropped here.
                            LatLng shere = new LatLng(NSDMap.MapInfo.BD_Latitude.doubleValue(), NSDMap.MapInfo.BD_Longitude.doubleValue());

                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(shere, NSDMap.MapInfo.cp_zoom));
                            dialog.cancel();
                        }
                    }).setNegativeButton(getString(R.string.msg_cancel), null);
            // Create the alert dialog
            AlertDialog alertDialog = alertDlg.create();
            // Show the alert dialog
            alertDialog.show();
        }                 /*   「交通状況」メニュー実装   */

        else if (item.getItemId() == R.id.menu_traffic) {
            // The preferences are reloaded before toggling, so the saved value is inverted rather
            // than the in-memory one.
            NSDMap.load_preferences_MapInfo(null);

            // Toggling, for example false to true, is saved with SaveMode.Traffic and then applied
            // to the map.
            NSDMap.MapInfo.bTrafficEnabled = !NSDMap.MapInfo.bTrafficEnabled;
            NSDMap.save_preferences_MapInfo(null, NSDMap.SaveMode.Traffic);

            //交通状況表示

            mMap.setTrafficEnabled(NSDMap.MapInfo.bTrafficEnabled);
        }

        // Even handled items are passed on, so the base class still sees every selection.
        return super.onOptionsItemSelected(item);
    }

}
