/*
 * Robolectric shadow for Geocoder, installed by MapTest's @Config. isPresent answers true, and
 * getFromLocation returns the fed line stamped with the asked point, or an empty list while
 * addressLine is null. addressLine is static, so a value set in one test stays until another test
 * sets it.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test helper: a geocoder that answers every point with the address line a test feeds it. */
@Implements(Geocoder.class)
public class FedGeocoder {
    static String addressLine = null;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> addresses = new ArrayList<>();
        if (addressLine != null) {
            Address address = new Address(Locale.JAPAN);
            address.setAddressLine(0, addressLine);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            addresses.add(address);
        }
        return addresses;
    }
}
