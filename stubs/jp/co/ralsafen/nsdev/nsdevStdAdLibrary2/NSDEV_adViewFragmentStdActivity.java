/*
 * Stand-in for the maker's fragment-hosting base activity (nsdevStdAdLibrary2), which cannot be
 * had here. It does what NSDEV_adViewStdActivity does and hands out the manager of the fragments
 * that its layout declares, such as the map fragment.
 */
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.FragmentManager;

public class NSDEV_adViewFragmentStdActivity extends NSDEV_adViewStdActivity {
    @SuppressWarnings("deprecation")
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
