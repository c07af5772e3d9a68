/*
 * Drives the options menus of the main screen and of the screens it opens, under Robolectric.
 * setUp first writes preferences that hold one saved survey: a date and place, an encrypted
 * reporter, a position and one bird. Only then does startMain create the main screen. The row and
 * birds helpers read what the two list views show. The tests check which menu items each screen
 * has and where help, return and end lead. They also check what each clear entry empties, whether
 * that survives a restart, and that hiding ads leaves the survey untouched.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import static jp.co.ralsafen.nsdev.fieldnotesystemfree.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.AdmobHiddenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        // The survey is written before startMain, so the screen created there has it to load and
        // show.
        newProcess();
        // a saved survey: place, reporter, position and one bird
        RuntimeEnvironment.getApplication().getSharedPreferences("fieldnotesystemfreePrefs", 0).edit()
                .putInt("int_new_flag", 1).putString("str_dateplace_year", "2025").putString("str_dateplace_month", "04")
                .putString("str_dateplace_day", "29").putString("str_dateplace_time1", "05:30")
                .putString("str_dateplace_name", "皇居外苑").putString("str_dateplace_weather", "晴れ")
                .putInt("str_dateplace_crypto_style", 1)
                .putString("str_dateplace_reporter", NSDevCrypto.NSDevEncrypt(PgCommon.ankey, PgCommon.IVkey, 1, "山田太郎"))
                .putString("sLatitude", "35.5").putString("sLongitude", "139.5").putBoolean("bInitLatLng", false)
                .putBoolean("bOldLatLng", false)
                .putInt("int_birdlist_count", 1).putString("str_bird_name_0", "メジロ").putInt("int_bird_count1_0", 4)
                .commit();
        controller = startMain();
        main = controller.get();
    }

    /**
     * Returns the second text line of a date/place row. As the assertions read them, position 0 is
     * the date and time, 1 the place name, 2 latitude over longitude in degrees.minutes.seconds,
     * and 11 the reporter.
     */
    private String row(int position) {
        return ((Note_Dateplace_InflaterData) ((ListView) main.findViewById(R.id.listview_dateplace))
                .getAdapter().getItem(position)).getTextline2();
    }

    /**
     * Counts the rows in the bird list adapter, so it reflects the list shown rather than a stored
     * count.
     */
    private int birds() {
        return ((ListView) main.findViewById(R.id.listview_birdlist)).getAdapter().getCount();
    }

    @Test
    public void everyScreenHasItsMenuWithHelpAndEndOrReturn() {
        Menu menu = openMenu(main);
        // The main menu has seven items. The edit-screen and picker menus checked below have two
        // each.
        assertEquals(7, menu.size());
        assertTrue(menu.findItem(R.id.menu_end) != null && menu.findItem(R.id.menu_help) != null);

        chooseMenu(main, R.id.menu_help);
        HelpActivity help = opened(main, HelpActivity.class);
        assertTrue(text(help, R.id.tv_appname).equals("ヘルプ"));
        click(help, R.id.btn_menu);
        assertTrue(help.isFinishing());

        // Row 0 opens the date/place editor, whose menu leads to the email history screen; each is
        // closed by its own return item, innermost first.
        clickRow(main, R.id.listview_dateplace, 0);
        DatePlace_Edit_Activity edit = opened(main, DatePlace_Edit_Activity.class);
        assertTrue(openMenu(edit).findItem(R.id.menu_edit_email) != null);
        chooseMenu(edit, R.id.menu_edit_email);
        EditSenderHistoryActivity history = opened(edit, EditSenderHistoryActivity.class);
        assertEquals(2, openMenu(history).size());
        chooseMenu(history, R.id.menu_help);
        opened(history, HelpActivity.class);
        chooseMenu(history, R.id.menu_ret);
        assertTrue(history.isFinishing());
        closed(history);
        chooseMenu(edit, R.id.menu_ret);
        assertTrue(edit.isFinishing());
        closed(edit);

        // These screens are built on their own rather than reached from the main screen, so only
        // their two-item menu and return item are checked.
        for (Class<? extends Activity> screen : new Class[] {Select_Bird_Activity2.class, Bird_Infomation_Edit_Activity.class,
                Bird_Count_Infomation_Edit_Activity.class, Select_Shikuchoson_Activity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertEquals(screen.getSimpleName(), 2, openMenu(activity).size());
            chooseMenu(activity, R.id.menu_ret);
            assertTrue(activity.isFinishing());
        }

        // Checked before ending, so the last assertion shows that menu_end itself finishes the
        // main screen.
        assertFalse(main.isFinishing());
        chooseMenu(main, R.id.menu_end);
        assertTrue(main.isFinishing());
    }

    @Test
    public void clearEntriesEmptyWhatTheyNameAndItStaysCleared() {
        assertEquals("皇居外苑", row(1));
        assertEquals("35.30.00.000\n139.30.00.000", row(2));
        assertEquals(1, birds());

        // Clearing the bird list leaves the date/place rows as they were.
        chooseMenu(main, R.id.menu_clear_birdlist);
        assertEquals(0, birds());
        assertEquals("皇居外苑", row(1));
        // The restart shows the empty bird list was saved, not only shown.
        main = restart(controller);
        assertEquals(0, birds());
        // Only the start time 05:30 was stored, and the row shows it at both ends of the range.
        assertEquals("2025/04/29 \n05:30～05:30", row(0));
    }

    @Test
    public void clearingTheDateAndPlaceGoesBackToTodayWithNoPosition() {
        chooseMenu(main, R.id.menu_clear_dateplace);
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        // The date becomes today, and each time falls on a whole or half hour; the pattern allows
        // :00 or :30 for both.
        assertTrue(row(0), row(0).matches(today + " \\n\\d\\d:[03]0～\\d\\d:[03]0"));
        assertEquals("", row(1));
        assertEquals("", row(2));
        assertEquals("", row(8));
        assertEquals("", row(11));          // the reporter was not kept, so it is not brought back
        assertEquals(1, birds());
        // The in-memory latitude is zeroed as well as the shown row.
        assertEquals(0, PgCommon.PgInfo.dLatitude, 0);

        // After a restart the place and position are still empty, so the clear was saved.
        main = restart(controller);
        assertEquals("", row(1));
        assertEquals("", row(2));

        // The date/place clear kept the bird, but clear all also empties the bird list.
        chooseMenu(main, R.id.menu_clear_all);
        assertEquals(0, birds());
    }

    @Test
    public void hideAdsOpensTheStandInWhichAnswersUnpaid() {
        chooseMenu(main, R.id.menu_AdHidden);
        // The ad-hiding screen is started for a result, with a one-second timer extra.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(1000, request.getIntExtra("iAdvTimer_millisec", 0));
        AdmobHiddenActivity hidden = opened(main, AdmobHiddenActivity.class);
        // It answers RESULT_CANCELED. After it closes, the bird and place are as set up.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(hidden).getResultCode());
        closed(hidden);
        assertEquals(1, birds());
        assertEquals("皇居外苑", row(1));
    }
}
