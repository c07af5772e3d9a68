/*
 * Stand-in for the maker's ad and screen library (nsdevStdAdLibrary2), which cannot be had here:
 * the small string, number, resource and toast helpers that the app calls.
 */
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.content.Context;
import android.widget.Toast;

public class Nsdev_stdCommon {

    public static class NSDStr {
        /** True for null or an empty string. */
        public static boolean isNull(String str) {
            return str == null || str.length() == 0;
        }

        /** Equal texts, two nulls included. */
        public static boolean isEqual(String str1, String str2) {
            if (str1 == null) return str2 == null;
            return str1.equals(str2);
        }
    }

    public static class NSDNumeric {
        /** The number the text holds, or 0 when it holds none. */
        public static double ToDouble(String str) {
            try {
                return Double.parseDouble(str.trim());
            } catch (NumberFormatException | NullPointerException e) {
                return 0;
            }
        }
    }

    public static class NSDResource {
        public static int getColor(Context ct, int iColorId) {
            return ct.getResources().getColor(iColorId, ct.getTheme());
        }

        public static int convertDpToPx(Context ct, int dp) {
            return Math.round(dp * ct.getResources().getDisplayMetrics().density);
        }
    }

    public static class NSDToast {
        public static void dispToastMessage(Context ct, String sMessage, int iDuration) {
            Toast.makeText(ct, sMessage, iDuration).show();
        }

        public static void dispToastMessage(Context ct, int iMessageId, int iDuration) {
            Toast.makeText(ct, iMessageId, iDuration).show();
        }
    }
}
