/*
 * Stand-in for the maker's "hide ads" purchase screen (nsdevStdAdLibrary2), which cannot be had
 * here. It answers unpaid: the ads are not hidden and the screen closes with RESULT_CANCELED.
 */
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.Activity;
import android.os.Bundle;

public class AdmobHiddenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
