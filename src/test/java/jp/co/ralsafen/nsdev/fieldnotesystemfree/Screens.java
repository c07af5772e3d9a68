/*
 * Drives the app's screens in Robolectric tests the way a user and Android would: it starts the
 * main activity, follows each activity started for a result into a real child activity, and on
 * close hands the child's result code and intent back to its opener. The static maps link each
 * child to its opener and start intent; opened() fills them and closed() reads them, so closed()
 * only works on a child obtained from opened(). Every action ends with idle(), so work posted to
 * the main looper has run before a test asserts. newProcess() resets the app's static state and
 * both maps.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Test helper: drives the app's screens as a user does and hands results back as Android does. */
final class Screens {
    /**
     * Keyed by child activity instance; entries stay until newProcess() clears them.
     */
    private static final Map<Activity, Activity> parents = new HashMap<>();
    private static final Map<Activity, Intent> requests = new HashMap<>();

    private Screens() {}

    /** A fresh process: the static state the app keeps between screens starts empty. */
    static void newProcess() {
        // These are static fields, so without replacing them a later test in the same JVM would
        // see state left by an earlier one.
        PgCommon.PgInfo = new PgCommon.PgInfoC();
        NSDMap.MapInfo = new NSDMap.MapInfoC();
        parents.clear();
        requests.clear();
    }

    static ActivityController<MainActivity> startMain() {
        // setup() takes the activity through create, start and resume; idle() then runs whatever
        // those steps posted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /** Closes the main screen (saving as it pauses) and starts it again in a new process. */
    static MainActivity restart(ActivityController<MainActivity> controller) {
        // newProcess() runs only after destroy, so the restarted screen can get back only what was
        // stored outside the static fields.
        controller.pause().stop().destroy();
        newProcess();
        return startMain().get();
    }

    /** The screen that `from` opened last, started with its intent. */
    static <T extends Activity> T opened(Activity from, Class<T> cls) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("no screen was opened", started);
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        // The child is built with the parent's own intent, so the extras the parent put in it
        // reach the child's getIntent().
        T child = Robolectric.buildActivity(cls, started.intent).setup().get();
        idle();
        parents.put(child, from);
        requests.put(child, started.intent);
        return child;
    }

    /** The closed screen's result goes back to the screen that opened it. */
    static void closed(Activity child) {
        assertTrue("the screen did not close", child.isFinishing());
        // receiveResult looks up the request code recorded for this intent, so the exact intent
        // kept by opened() is passed rather than a new one.
        shadowOf(parents.get(child)).receiveResult(requests.get(child),
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void clickRow(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        View row = list.getAdapter().getView(position, null, list);
        // The position is also passed as the row id, so a listener reading the id gets the
        // position rather than the adapter's getItemId.
        list.performItemClick(row, position, position);
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void choose(Activity activity, int spinnerId, String value) {
        Spinner spinner = activity.findViewById(spinnerId);
        Adapter adapter = spinner.getAdapter();
        // Items are matched by toString() and the first match wins; for example, with items "A"
        // and "B", choosing "B" selects index 1.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).toString().equals(value)) {
                // idle() lets any work that the selection posts to the main looper run, including
                // the item-selected listener.
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(value + " is not a choice");
    }

    /** Opens the options menu with the title bar's menu button. */
    static Menu openMenu(Activity activity) {
        click(activity, R.id.btn_menu);
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertNotNull("the menu did not open", menu);
        // Called by hand so that entries the screen shows, hides or changes at prepare time are in
        // their current state before a caller looks them up.
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    static void chooseMenu(Activity activity, int itemId) {
        Menu menu = openMenu(activity);
        assertNotNull("no such entry", menu.findItem(itemId));
        // With FEATURE_OPTIONS_PANEL, Activity routes the item to onOptionsItemSelected, as a tap
        // on the real menu panel does.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(itemId));
        idle();
    }

    static void idle() {
        // Runs the tasks that are due now on the main looper; tasks posted with a delay still in
        // the future stay queued.
        ShadowLooper.idleMainLooper();
    }
}
