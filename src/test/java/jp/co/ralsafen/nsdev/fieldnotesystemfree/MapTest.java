/*
 * Checks the map screen against the date/place editor it is opened from. A tapped or located
 * position comes back with its address, location providers are chosen in order, and a refused
 * permission leads to the app settings. It also checks that old saved keys are still read, that
 * map menu choices persist, and that a returned address is split into prefecture, city and the
 * rest. setUp feeds FedGeocoder a Tokyo address and opens row 2 of the date/place list, the map
 * position row. returnFromMapWith skips the map screen: it consumes the start request, writes
 * address lines straight into NSDMap's saved address and hands the editor RESULT_OK.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import static jp.co.ralsafen.nsdev.fieldnotesystemfree.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FedGeocoder.class)
public class MapTest {
    private static final String TOKYO = "日本、〒100-0005 東京都千代田区丸の内１丁目";
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private DatePlace_Edit_Activity edit;

    @Before
    public void setUp() {
        newProcess();
        // The address is set before MainActivity starts, so every lookup from the first map screen
        // on answers with it.
        FedGeocoder.addressLine = TOKYO;
        controller = startMain();
        main = controller.get();
        clickRow(main, R.id.listview_dateplace, 2);
        edit = opened(main, DatePlace_Edit_Activity.class);
    }

    private void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private MainFragmentMapsActivity openMap() {
        click(edit, R.id.btn_GetMAP);
        return opened(edit, MainFragmentMapsActivity.class);
    }

    private static GoogleMap mapOf(MainFragmentMapsActivity map) {
        final GoogleMap[] found = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.fgt_map))
                .getMapAsync(googleMap -> found[0] = googleMap);
        // The holder array lets the lambda store the map, and idle runs the queued callback; null
        // comes back if the callback never ran.
        idle();
        return found[0];
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at one point, 50 ms apart and in view coordinates, make a tap rather
        // than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private String mainRow(int row) {
        return ((Note_Dateplace_InflaterData) ((ListView) main.findViewById(R.id.listview_dateplace))
                .getAdapter().getItem(row)).getTextline2();
    }

    @Test
    public void positionTappedOnTheMapComesBackWithItsAddress() {
        grantLocation();
        MainFragmentMapsActivity map = openMap();
        assertEquals("緯度:35.41.07.930 , 経度:139.45.10.426", text(map, R.id.tvmeshcode));
        assertEquals(TOKYO, text(map, R.id.tvaddress));

        View mapView = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.fgt_map)).getView();
        assertTrue(mapView.getWidth() > 0);
        // The address is changed before the tap, so the lookup made for the tapped point answers
        // with Yokohama.
        FedGeocoder.addressLine = "日本、〒231-0023 神奈川県横浜市中区山下町";
        // A point right of and above the centre lies north-east, so both coordinates must grow;
        // the camera target is then read as the tapped position.
        tap(mapView, mapView.getWidth() * 0.75f, mapView.getHeight() * 0.25f);
        LatLng picked = mapOf(map).getCameraPosition().target;
        assertTrue(picked.latitude > 35.685536 && picked.longitude > 139.752896);
        assertEquals("緯度:" + NSDMap.DegToDms(picked.latitude, 3) + " , 経度:" + NSDMap.DegToDms(picked.longitude, 3),
                text(map, R.id.tvmeshcode));
        assertEquals("日本、〒231-0023 神奈川県横浜市中区山下町", text(map, R.id.tvaddress));

        // The editor splits the returned address into prefecture, city and the rest, and fills in
        // the position text and the map URL.
        click(map, R.id.btn_get_center_POS);
        closed(map);
        assertEquals("神奈川県", text(edit, R.id.et_dateplace_ken));
        assertEquals("横浜市", text(edit, R.id.et_dateplace_city));
        assertEquals("中区山下町", text(edit, R.id.et_dateplace_address1));
        String position = "緯度:" + NSDMap.DegToDms(picked.latitude, 3) + " , 経度:" + NSDMap.DegToDms(picked.longitude, 3);
        assertEquals(position, text(edit, R.id.et_dateplace_mapaddress));
        assertEquals(PgCommon.getMapURL(false, picked.latitude, picked.longitude), text(edit, R.id.et_MAP_URL));

        click(edit, R.id.btn_OK);
        closed(edit);
        // Row 2 lists both coordinates without the 緯度/経度 labels, one per line.
        String rows = NSDMap.DegToDms(picked.latitude, 3) + "\n" + NSDMap.DegToDms(picked.longitude, 3);
        assertEquals(rows, mainRow(2));
        assertEquals("神奈川県横浜市", mainRow(3));
        main = restart(controller);
        assertEquals(rows, mainRow(2));

        // the clear button empties the position again
        clickRow(main, R.id.listview_dateplace, 2);
        edit = opened(main, DatePlace_Edit_Activity.class);
        assertEquals(position, text(edit, R.id.et_dateplace_mapaddress));
        click(edit, R.id.btn_ClearMAP);
        assertEquals("", text(edit, R.id.et_dateplace_mapaddress));
        click(edit, R.id.btn_OK);
        closed(edit);
        // An emptied position leaves row 2 empty after OK.
        assertEquals("", mainRow(2));
    }

    @Test
    public void currentLocationComesFromGpsThenNetworkThenAnyProvider() {
        grantLocation();
        MainFragmentMapsActivity map = openMap();
        LocationManager manager = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(manager);

        // With GPS off the network provider is used; once GPS is enabled, it is preferred.
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        click(map, R.id.btn_gethere);
        assertEquals("現在地を取得しています(network)", ShadowToast.getTextOfLatestToast());

        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        click(map, R.id.btn_gethere);
        assertEquals("現在地を取得しています(gps)", ShadowToast.getTextOfLatestToast());
        FedGeocoder.addressLine = "日本、〒530-0001 大阪府大阪市北区梅田１丁目";
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(34.702485);
        here.setLongitude(135.495951);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadow.simulateLocation(here);
        idle();
        // 34.702485 × 3600 = 124928.946 s, which is 34° (122400 s), 42′ and 8.946″; 135.495951 ×
        // 3600 = 487785.424 s, which is 135°, 29′ and 45.424″.
        assertEquals("緯度:34.42.08.946 , 経度:135.29.45.424", text(map, R.id.tvmeshcode));
        click(map, R.id.btn_get_center_POS);
        closed(map);
        assertEquals("大阪府", text(edit, R.id.et_dateplace_ken));
        assertEquals("大阪市", text(edit, R.id.et_dateplace_city));
        assertEquals("北区梅田１丁目", text(edit, R.id.et_dateplace_address1));
        assertEquals("緯度:34.42.08.946 , 経度:135.29.45.424", text(edit, R.id.et_dateplace_mapaddress));

        map = openMap();
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        click(map, R.id.btn_gethere);
        // With GPS and network off, the passive provider is still tried; with all three off, a
        // toast says none is available.
        assertEquals("現在地を取得しています(passive)", ShadowToast.getTextOfLatestToast());
        shadow.setProviderEnabled(LocationManager.PASSIVE_PROVIDER, false);
        click(map, R.id.btn_gethere);
        assertEquals("有効な位置情報サービスがありません", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutThePermissionItIsAskedForAndARefusalOffersTheSettings() {
        // There is no grantLocation here, so the fine location permission is missing.
        MainFragmentMapsActivity map = openMap();
        // the map still shows the saved position and takes a tap
        assertEquals("緯度:35.41.07.930 , 経度:139.45.10.426", text(map, R.id.tvmeshcode));
        View mapView = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.fgt_map)).getView();
        tap(mapView, mapView.getWidth() * 0.75f, mapView.getHeight() * 0.25f);
        assertTrue(mapOf(map).getCameraPosition().target.latitude > 35.685536);

        click(map, R.id.btn_gethere);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(map).getLastRequestedPermission().requestedPermissions[0]);
        // The permission result is delivered by hand as a refusal.
        map.onRequestPermissionsResult(2, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();   // the system's request
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("許可されませんでした", shadowOf(dialog).getTitle().toString());
        // The dialog's positive button opens the app's details page in the system settings,
        // addressed by its package URI.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:jp.co.ralsafen.nsdev.fieldnotesystemfree", settings.getData().toString());

        // with two missing, the second is asked for once the first has used its one request
        nsdev_permisson two = new nsdev_permisson(map, map, MainActivity.class,
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[] {60, 61}, new int[] {2, 3});
        two.checkPermisson();
        assertEquals(2, shadowOf(map).getLastRequestedPermission().requestCode);
        two.checkPermisson();
        assertEquals(3, shadowOf(map).getLastRequestedPermission().requestCode);
    }

    @Test
    public void positionSavedUnderTheOldKeysOutlivesTheFirstStart() {
        // Only the old IDO and KEIDO keys remain, holding the start position in degrees.
        main.getSharedPreferences("fieldnotesystemfreePrefs", 0).edit().clear()
                .putString("str_dateplace_mapaddress_IDO", "35.685536")
                .putString("str_dateplace_mapaddress_KEIDO", "139.752896").commit();
        newProcess();
        startMain();
        newProcess();   // the app is closed before it saves again
        main = startMain().get();
        assertEquals("35.41.07.930\n139.45.10.426", mainRow(2));
    }

    @Test
    public void mapMenuChangesTypeZoomAndTrafficAndKeepsThem() {
        grantLocation();
        MainFragmentMapsActivity map = openMap();
        GoogleMap googleMap = mapOf(map);
        // 15 is NSDMap.fCamera_zoom_init_value, the zoom of a first opening.
        assertEquals(15f, googleMap.getCameraPosition().zoom, 0);

        chooseMenu(map, R.id.menu_maptype);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(1);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, googleMap.getMapType());

        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(googleMap.getCameraPosition().target, 9f));
        idle();
        chooseMenu(map, R.id.menu_mapzoom);
        // The zoom menu's positive button puts the zoom back to the start value of 15.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(15f, googleMap.getCameraPosition().zoom, 0);
        // Zoom 12 is set after the reset, so the reopened map must show this later value, not 15.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(googleMap.getCameraPosition().target, 12f));
        idle();

        chooseMenu(map, R.id.menu_traffic);
        assertTrue(googleMap.isTrafficEnabled());
        assertTrue(openMenu(map).findItem(R.id.menu_traffic).isChecked());

        // After finish a fresh map screen opens, and its type, traffic and zoom must come from
        // what the first screen saved.
        map.finish();
        closed(map);
        map = openMap();
        googleMap = mapOf(map);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, googleMap.getMapType());
        assertTrue(googleMap.isTrafficEnabled());
        assertEquals(12f, googleMap.getCameraPosition().zoom, 0);
    }

    /** The address the map found, as the date/place screen reads it back on return. */
    private void returnFromMapWith(String... addressLines) {
        click(edit, R.id.btn_GetMAP);
        Intent request = shadowOf(edit).peekNextStartedActivityForResult().intent;
        // peek keeps the intent for receiveResult, and taking it off the queue lets the next call
        // peek its own request.
        shadowOf(edit).getNextStartedActivityForResult();
        NSDMap.MapInfo.sAddress = addressLines;
        // 4 is SaveMode.Address, so only the address count and lines are written.
        NSDMap.save_preferences_MapInfo(null, 4);
        shadowOf(edit).receiveResult(request, Activity.RESULT_OK, null);
        idle();
    }

    @Test
    public void addressIsSplitIntoPrefectureCityAndTheRest() {
        // A line in western order still yields 東京都, 千代田区 and the street part before them.
        returnFromMapWith("1 Chome-1 Marunouchi, 千代田区 東京都 100-0005");
        assertEquals("東京都", text(edit, R.id.et_dateplace_ken));
        assertEquals("千代田区", text(edit, R.id.et_dateplace_city));
        assertEquals("1 Chome-1 Marunouchi", text(edit, R.id.et_dateplace_address1));

        // The two lines are joined before splitting, so the postcode line and the address line
        // read as one text.
        returnFromMapWith("日本、〒192-0083 ", "東京都八王子市旭町");
        assertEquals("東京都", text(edit, R.id.et_dateplace_ken));
        assertEquals("八王子市", text(edit, R.id.et_dateplace_city));
        assertEquals("旭町", text(edit, R.id.et_dateplace_address1));

        returnFromMapWith("日本、〒726-0005 広島県府中市府中町");   // 東京都's 府中市 stands first in the list
        assertEquals("広島県", text(edit, R.id.et_dateplace_ken));
        assertEquals("府中市", text(edit, R.id.et_dateplace_city));

        // A ward of the city stays in the rest: the city is 浜松市, and 中区中央 follows it.
        returnFromMapWith("日本、〒430-0929 静岡県浜松市中区中央");
        assertEquals("浜松市", text(edit, R.id.et_dateplace_city));
        assertEquals("中区中央", text(edit, R.id.et_dateplace_address1));

        // a row's city found later in the text takes what stands before it: the district, or the 東 of 東大阪市
        returnFromMapWith("日本、〒389-0102 長野県北佐久郡軽井沢町軽井沢");
        assertEquals("北佐久郡軽井沢町", text(edit, R.id.et_dateplace_city));
        assertEquals("軽井沢", text(edit, R.id.et_dateplace_address1));
        returnFromMapWith("日本、〒577-0054 大阪府東大阪市高井田元町１丁目");
        assertEquals("大阪府", text(edit, R.id.et_dateplace_ken));
        assertEquals("東大阪市", text(edit, R.id.et_dateplace_city));
        assertEquals("高井田元町１丁目", text(edit, R.id.et_dateplace_address1));

        // An address with no Japanese prefecture leaves all three fields empty.
        returnFromMapWith("1600 Amphitheatre Pkwy, Mountain View, CA 94043, USA");
        assertEquals("", text(edit, R.id.et_dateplace_ken));
        assertEquals("", text(edit, R.id.et_dateplace_city));
        assertEquals("", text(edit, R.id.et_dateplace_address1));
    }
}
