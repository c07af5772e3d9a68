/*
 * Keeps one shared MapInfoC holding the map's position, display options, camera and last address,
 * and moves chosen parts of it to and from SharedPreferences. Mapinitialize must run first. It
 * resets MapInfo to defaults and sets the static prefShared, which load_preferences_MapInfo and
 * save_preferences_MapInfo use when they are handed null. setLocationName reverse-geocodes a point
 * and sends the address to a TextView, to MapInfo.sAddress and its saved keys, and then to the
 * optional MapInterface listener. DegToDms and isEqualLatLng are pure helpers on coordinates.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon.NSDStr;

/**
 * The map screen's settings (position, map type, camera, traffic and the address of the last
 * position) and the helpers around them. Everything is kept in prefShared.
 */
public class NSDMap {
    public static SharedPreferences   prefShared;

    // 地図の初期倍率（ズームのリセットもこの値に戻す）
    public static final float fCamera_zoom_init_value = 15.0f;

    /**
     * Save modes taken by save_preferences_MapInfo; they can be combined.
     */
    static class SaveMode {
        /**
         * Each mode is its own bit, so modes can be OR-ed together; for example Position | Camera
         * is 0x09, which writes latitude, longitude, bearing, tilt and zoom in one commit.
         */
        static final int Position = 0x01;
        static final int MapType = 0x02;
        static final int Address = 0x04;
        static final int Camera = 0x08;
        static final int Traffic = 0x10;
    }

    /**
     * Receives each address that setLocationName finds: the address as one text and its lines.
     */
    public interface MapInterface {
        void getAddress(String aAddress, ArrayList<String> arrayList_Address);
    }

    public static class MapInfoC {
        /**
         * new BigDecimal(double) keeps the exact binary value of the double, so the toString
         * written by save_preferences_MapInfo can have more digits than the double's usual decimal
         * form; load reads them back unchanged.
         */
        public BigDecimal BD_Latitude = new BigDecimal(PgCommonConstants.InitLatLngInfo.dLatitude);
        public BigDecimal BD_Longitude = new BigDecimal(PgCommonConstants.InitLatLngInfo.dLongitude);

        public int     iMapType = GoogleMap.MAP_TYPE_NORMAL;
        public boolean bTrafficEnabled = false;
        public boolean bMyLocationEnabled = true;
        public boolean bBuildingsEnabled = true;
        public boolean bAllGesturesEnabled = true;
        public boolean bCompassEnabled = true;
        public boolean bMyLocationButtonEnabled = true;
        public boolean bZoomControlsEnabled = true;
        public boolean bRotateGesturesEnabled = true;
        public boolean bScrollGesturesEnabled = true;
        public boolean bTiltGesturesEnabled = true;
        public boolean bZoomGesturesEnabled = true;
        public boolean bIndoorLevelPickerEnabled = true;
        public boolean bMapToolbarEnabled = false;

        // カメラの方位・チルト・倍率
        public float   cp_bearing = 0;
        public float   cp_tilt = 0;
        public float   cp_zoom = fCamera_zoom_init_value;

        // 最後に取得した住所（行ごと）
        public String[] sAddress = null;
        /**
         * Mapinitialize replaces MapInfo with a fresh object, so a listener set before that call
         * is dropped and must be set again afterwards.
         */
        public MapInterface mapInterface = null;

        public LatLng getLatLng() {
            return new LatLng(BD_Latitude.doubleValue(), BD_Longitude.doubleValue());
        }
    }
    public static MapInfoC MapInfo = new MapInfoC();

    /**
     * Starts a map screen from the default settings; load_preferences_MapInfo then brings back
     * the saved ones.
     */
    public static void Mapinitialize(Context ct) {
        MapInfo = new MapInfoC();
        prefShared = ct.getSharedPreferences(ct.getString(R.string.Preferences), Context.MODE_PRIVATE);
    }

    public static void load_preferences_MapInfo(SharedPreferences prefShared_Orig) {
        SharedPreferences prefShared = (prefShared_Orig == null) ? NSDMap.prefShared : prefShared_Orig;

        String sLatitude  = prefShared.getString("MapInfo_BD_Latitude", "");
        String sLongitude = prefShared.getString("MapInfo_BD_Longitude", "");
        // A missing key reads as empty text, which goes to NSDStr.isNull; the default is replaced
        // only when that text is not taken as null. Text that is not a number makes the BigDecimal
        // constructor throw NumberFormatException.
        if(!NSDStr.isNull(sLatitude))  MapInfo.BD_Latitude  = new BigDecimal(sLatitude);
        if(!NSDStr.isNull(sLongitude)) MapInfo.BD_Longitude = new BigDecimal(sLongitude);

        // Each getter takes the current field as its default, so a key that was never saved leaves
        // the MapInfoC value, such as zoom 15.
        MapInfo.iMapType        = prefShared.getInt("MapInfo_iMapType", MapInfo.iMapType);
        MapInfo.bTrafficEnabled = prefShared.getBoolean("MapInfo_bTrafficEnabled", MapInfo.bTrafficEnabled);

        MapInfo.cp_bearing = prefShared.getFloat("MapInfo_cp_bearing", MapInfo.cp_bearing);
        MapInfo.cp_tilt    = prefShared.getFloat("MapInfo_cp_tilt", MapInfo.cp_tilt);
        MapInfo.cp_zoom    = prefShared.getFloat("MapInfo_cp_zoom", MapInfo.cp_zoom);

        // A count of -1 means the count was never saved, and sAddress is left as it was (null
        // after Mapinitialize); a saved 0 gives an empty array instead. Only the first iCount line
        // keys are read, so keys left over from a longer earlier address are ignored.
        int iCount = prefShared.getInt("MapInfo_iAddressCount", -1);
        if(iCount >= 0) {
            MapInfo.sAddress = new String[iCount];
            for(int i = 0; i < iCount; i++) {
                MapInfo.sAddress[i] = prefShared.getString("MapInfo_sAddress_" + String.valueOf(i), "");
            }
        }
    }

    /**
     * iSaveMode combines the SaveMode bits. Null means the static prefShared is used.
     */
    public static void save_preferences_MapInfo(SharedPreferences prefShared_Orig, int iSaveMode) {
        SharedPreferences prefShared = (prefShared_Orig == null) ? NSDMap.prefShared : prefShared_Orig;
        SharedPreferences.Editor sharedPreferEditor = prefShared.edit();

        if((iSaveMode & SaveMode.Position) != 0) {
            sharedPreferEditor.putString("MapInfo_BD_Latitude", MapInfo.BD_Latitude.toString());
            sharedPreferEditor.putString("MapInfo_BD_Longitude", MapInfo.BD_Longitude.toString());
        }
        if((iSaveMode & SaveMode.MapType) != 0) {
            sharedPreferEditor.putInt("MapInfo_iMapType", MapInfo.iMapType);
        }
        if((iSaveMode & SaveMode.Address) != 0) {
            // A null sAddress is stored as count 0, so after a reload it comes back as an empty
            // array, not null. Writing fewer lines than before does not remove the higher-numbered
            // keys; the count alone decides what is read.
            int iCount = (MapInfo.sAddress == null) ? 0 : MapInfo.sAddress.length;
            sharedPreferEditor.putInt("MapInfo_iAddressCount", iCount);
            for(int i = 0; i < iCount; i++) {
                sharedPreferEditor.putString("MapInfo_sAddress_" + String.valueOf(i), MapInfo.sAddress[i]);
            }
        }
        if((iSaveMode & SaveMode.Camera) != 0) {
            sharedPreferEditor.putFloat("MapInfo_cp_bearing", MapInfo.cp_bearing);
            sharedPreferEditor.putFloat("MapInfo_cp_tilt", MapInfo.cp_tilt);
            sharedPreferEditor.putFloat("MapInfo_cp_zoom", MapInfo.cp_zoom);
        }
        if((iSaveMode & SaveMode.Traffic) != 0) {
            sharedPreferEditor.putBoolean("MapInfo_bTrafficEnabled", MapInfo.bTrafficEnabled);
        }
        sharedPreferEditor.commit();
    }

    /**
     * Degrees as "deg.min.sec.frac", the form MeshCode(String, String) reads, with iDecimal
     * digits of the seconds' fraction, rounded half-even. Example: 35.685536 with 3 gives
     * "35.41.07.930".
     */
    public static String DegToDms(double dDegrees, int iDecimal) {
        // 秒の小数 iDecimal 桁までを整数にしてから、度・分・秒・小数に分ける（繰り上がりもここで済む）
        BigDecimal bdScale = BigDecimal.TEN.pow(iDecimal);
        long lUnits = new BigDecimal(Math.abs(dDegrees)).multiply(BigDecimal.valueOf(3600)).multiply(bdScale)
                .setScale(0, RoundingMode.HALF_EVEN).longValue();
        // The split works on the absolute value, so every part is positive and the sign appears
        // once, in front. Example of a carry: 0.9999999 with 0 gives 3599.99964 s, which rounds to
        // 3600 and prints "1.00.00".
        long lSeconds = lUnits / bdScale.longValue();
        String sRet = ((dDegrees < 0) ? "-" : "") + String.valueOf(lSeconds / 3600)
                + String.format(Locale.ROOT, ".%02d.%02d", lSeconds / 60 % 60, lSeconds % 60);
        if(iDecimal > 0) {
            // The fraction is zero-padded to iDecimal digits, so 0.05 s with 3 digits prints
            // "050"; Locale.ROOT keeps ASCII digits whatever the device locale.
            sRet += String.format(Locale.ROOT, ".%0" + iDecimal + "d", lUnits % bdScale.longValue());
        }
        return sRet;
    }

    /**
     * True when both points agree once rounded to iDecimal decimals.
     */
    public static boolean isEqualLatLng(LatLng ll1, LatLng ll2, int iDecimal) {
        // BigDecimal.valueOf goes through Double.toString, so a value is rounded as the decimal it
        // prints as, not its binary expansion, and compareTo ignores scale. Example with 4:
        // 35.68554 becomes 35.6855 and 35.68555 becomes 35.6856 HALF_UP, so the two points differ
        // although they are 0.00001 apart.
        return BigDecimal.valueOf(ll1.latitude).setScale(iDecimal, RoundingMode.HALF_UP)
                    .compareTo(BigDecimal.valueOf(ll2.latitude).setScale(iDecimal, RoundingMode.HALF_UP)) == 0
                && BigDecimal.valueOf(ll1.longitude).setScale(iDecimal, RoundingMode.HALF_UP)
                    .compareTo(BigDecimal.valueOf(ll2.longitude).setScale(iDecimal, RoundingMode.HALF_UP)) == 0;
    }

    /**
     * The address lookup needs the device's geocoder.
     */
    public static boolean isLocationNameCallOk() {
        return Geocoder.isPresent();
    }

    /**
     * Asks the geocoder for the address at the point, shows it in tvAddress, keeps its lines in
     * MapInfo.sAddress (saved) and hands it to MapInfo.mapInterface. With no address found, all
     * of them are emptied.
     */
    @SuppressWarnings("deprecation")
    public static void setLocationName(Context ct, double dLatitude, double dLongitude, TextView tvAddress) {
        ArrayList<String> arrayList_Address = new ArrayList<>();
        try {
            // This overload is synchronous, so the caller waits for the geocoder's answer; only
            // the first result is used.
            List<Address> addressList = new Geocoder(ct, Locale.getDefault()).getFromLocation(dLatitude, dLongitude, 1);
            if(addressList != null && !addressList.isEmpty()) {
                Address address = addressList.get(0);
                // getMaxAddressLineIndex is -1 for an address with no lines, and the loop then
                // adds nothing.
                for(int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    arrayList_Address.add(address.getAddressLine(i));
                }
            }
        }
        catch(IOException e) {
            // After a failed lookup the code goes on with an empty list, so the TextView, sAddress
            // and its saved keys are all emptied rather than left holding the old address.
            PgCommon.setLog("setLocationName " + e.getMessage(), 0);
        }

        // 住所の各行は区切りなしでつなぐ（DatePlace_Edit_Activity の getLocationName と同じ）
        String aAddress = "";
        // Example: the lines "日本、〒192-0083 " and "東京都八王子市旭町" join as "日本、〒192-0083 東京都八王子市旭町".
        for(String sLine : arrayList_Address) aAddress += sLine;
        tvAddress.setText(aAddress);

        // toArray copies the lines, so a listener that changes the list it receives does not touch
        // MapInfo.sAddress.
        MapInfo.sAddress = arrayList_Address.toArray(new String[0]);
        save_preferences_MapInfo(null, SaveMode.Address);

        if(MapInfo.mapInterface != null) {
            MapInfo.mapInterface.getAddress(aAddress, arrayList_Address);
        }
    }
}
