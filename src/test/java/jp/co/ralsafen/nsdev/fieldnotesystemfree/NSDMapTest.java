/*
 * Checks the coordinate helpers and the map settings store of NSDMap under Robolectric. setUp
 * points NSDMap.prefShared at the app's preferences file; the last test relies on that when it
 * passes null to save and load. The tests convert decimal degrees to degrees.minutes.seconds text,
 * including carries, and build mesh codes from that text or from micro-degrees. They also compare
 * two points at a chosen number of decimals and check which parts of MapInfo each save mode bit
 * writes.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NSDMapTest {

    @Before
    public void setUp() {
        Screens.newProcess();
        Context context = RuntimeEnvironment.getApplication();
        NSDMap.prefShared = context.getSharedPreferences(context.getString(R.string.Preferences), Context.MODE_PRIVATE);
    }

    @Test
    public void degToDmsGivesTheFormMeshCodeReads() {
        // 0.685536 × 60 = 41.13216 minutes, and 0.13216 × 60 = 7.9296 seconds, printed to three
        // decimals as 07.930.
        assertEquals("35.41.07.930", NSDMap.DegToDms(35.685536, 3));
        assertEquals("139.45.10.426", NSDMap.DegToDms(139.752896, 3));
        // a fraction that rounds up carries into the seconds, minutes and degrees
        assertEquals("36.00.00.000", NSDMap.DegToDms(35.9999999, 3));
        MeshCode meshCode = new MeshCode(NSDMap.DegToDms(35.685536, 3), NSDMap.DegToDms(139.752896, 3));
        // The mesh code is read from the DMS text, so it depends on DegToDms formatting exactly as
        // above.
        assertEquals("5339-46-20", meshCode.getMesh3());
        // micro-degrees whose thousandths of a second round up to 1000 carry the same way
        meshCode = new MeshCode(35001111, 139000000);
        // 35001111 is 35.001111 degrees: 0.06666 minutes, or 3.9996 seconds, which rounds to 4.000
        // and leaves the minutes at zero.
        assertEquals("35.00.04.000", meshCode.getLatitude());
        // The seventh-level mesh built from micro-degrees must match the one built from the
        // rounded text, so both constructors must round alike.
        assertEquals(new MeshCode("35.00.04.000", "139.00.00.000").getMesh7(), meshCode.getMesh7());
    }

    @Test
    public void pointsAreEqualWhenTheyAgreeToTheGivenDecimals() {
        LatLng point = new LatLng(35.6855361, 139.7528961);
        // At six decimals, 35.6855361 and 35.6855364 both give 35.685536, and 139.7528961 and
        // 139.7528958 both give 139.752896; plain truncation of the last would not.
        assertTrue(NSDMap.isEqualLatLng(point, new LatLng(35.6855364, 139.7528958), 6));
        // A difference at the sixth decimal in either coordinate makes the points unequal.
        assertFalse(NSDMap.isEqualLatLng(point, new LatLng(35.6855361, 139.7528991), 6));
        assertFalse(NSDMap.isEqualLatLng(point, new LatLng(35.6855461, 139.7528961), 6));
    }

    @Test
    public void savedMapSettingsComeBackAndEachModeSavesOnlyItsPart() {
        NSDMap.MapInfo.BD_Latitude = new BigDecimal(34.709569);
        NSDMap.MapInfo.BD_Longitude = new BigDecimal(135.505765);
        NSDMap.MapInfo.iMapType = GoogleMap.MAP_TYPE_HYBRID;
        NSDMap.MapInfo.cp_zoom = 11.5f;
        NSDMap.MapInfo.bTrafficEnabled = true;
        NSDMap.save_preferences_MapInfo(null, 1);   // the position only
        NSDMap.save_preferences_MapInfo(null, 8);   // the camera only

        NSDMap.MapInfo = new NSDMap.MapInfoC();
        // Loading into a fresh MapInfoC shows only the position and zoom were written; map type
        // and traffic come back at their defaults.
        NSDMap.load_preferences_MapInfo(null);
        assertEquals(34.709569, NSDMap.MapInfo.BD_Latitude.doubleValue(), 0);
        assertEquals(135.505765, NSDMap.MapInfo.BD_Longitude.doubleValue(), 0);
        assertEquals(11.5f, NSDMap.MapInfo.cp_zoom, 0);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, NSDMap.MapInfo.iMapType);
        assertFalse(NSDMap.MapInfo.bTrafficEnabled);

        NSDMap.MapInfo.iMapType = GoogleMap.MAP_TYPE_TERRAIN;
        NSDMap.MapInfo.bTrafficEnabled = true;
        SharedPreferences other = RuntimeEnvironment.getApplication()
                .getSharedPreferences("other", Context.MODE_PRIVATE);
        // Bits 2 and 16 together write the map type and traffic to a separate preferences file,
        // and loading that file reads them back.
        NSDMap.save_preferences_MapInfo(other, 2 | 16);
        NSDMap.MapInfo = new NSDMap.MapInfoC();
        NSDMap.load_preferences_MapInfo(other);
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, NSDMap.MapInfo.iMapType);
        assertTrue(NSDMap.MapInfo.bTrafficEnabled);
    }
}
