/*
 * Exercises the date/place editor through the rows of MainActivity's date/place list. It covers
 * editing and cancelling, the prefecture and city picker, fields kept across a clear by their
 * check boxes, the mail-to history and the now button. mainRow reads a row's second text line,
 * where each edited field shows. Row 0 holds the date and time, 1 the place name, 3 the prefecture
 * and city, 11 the reporter and 15 the mail-to address. setLocalTime shifts the default time zone
 * so the clock reads a chosen hour, and tearDown puts the real zone back.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import static jp.co.ralsafen.nsdev.fieldnotesystemfree.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DatePlaceTest {
    /**
     * The field is read when the test object is made, before any test body runs, so it holds the
     * zone to restore even after setLocalTime has replaced the default.
     */
    private final TimeZone defaultZone = TimeZone.getDefault();
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        newProcess();
        controller = startMain();
        main = controller.get();
    }

    @After
    public void tearDown() {
        // TimeZone.setDefault is JVM-wide; without this, the made-up zone would carry into later
        // tests and their date checks.
        TimeZone.setDefault(defaultZone);
    }

    private DatePlace_Edit_Activity openEditor(int row) {
        clickRow(main, R.id.listview_dateplace, row);
        return opened(main, DatePlace_Edit_Activity.class);
    }

    private String mainRow(int row) {
        Note_Dateplace_InflaterData data = (Note_Dateplace_InflaterData)
                ((ListView) main.findViewById(R.id.listview_dateplace)).getAdapter().getItem(row);
        return data.getTextline2();
    }

    private static String selected(DatePlace_Edit_Activity edit, int spinnerId) {
        return ((Spinner) edit.findViewById(spinnerId)).getSelectedItem().toString();
    }

    @Test
    public void editedDateAndPlaceShowInTheRowsAndSurviveARestart() {
        DatePlace_Edit_Activity edit = openEditor(4);
        // The year spinner starts on the current year, read through SimpleDateFormat in the
        // default zone.
        assertEquals(new SimpleDateFormat("yyyy").format(new Date()), selected(edit, R.id.spinner_dateplace_year));
        choose(edit, R.id.spinner_dateplace_month, "05");
        choose(edit, R.id.spinner_dateplace_day, "20");
        choose(edit, R.id.spinner_dateplace_time1, "06:00");
        choose(edit, R.id.spinner_dateplace_time2, "08:30");
        type(edit, R.id.et_dateplace_name, "多摩川河川敷");
        type(edit, R.id.et_dateplace_address1, "丸子橋付近");
        choose(edit, R.id.spinner_dateplace_area, "半径1km以内");
        choose(edit, R.id.spinner_dateplace_majorenvironmental, "河川・湖沼");
        choose(edit, R.id.spinner_dateplace_weather, "晴れ");
        type(edit, R.id.et_dateplace_comment, "風弱い");
        type(edit, R.id.et_dateplace_reporter, "山田太郎");
        type(edit, R.id.et_dateplace_mailto, "report@example.org");
        click(edit, R.id.btn_OK);
        closed(edit);

        String year = new SimpleDateFormat("yyyy").format(new Date());
        // Row 0 is the date, a space and a newline, then the two times joined by ～.
        assertEquals(year + "/05/20 \n06:00～08:30", mainRow(0));
        assertEquals("多摩川河川敷", mainRow(1));
        assertEquals("丸子橋付近", mainRow(4));
        assertEquals("半径1km以内", mainRow(5));
        assertEquals("河川・湖沼", mainRow(7));
        assertEquals("晴れ", mainRow(8));
        assertEquals("風弱い", mainRow(10));
        assertEquals("山田太郎", mainRow(11));
        assertEquals("report@example.org", mainRow(15));

        edit = openEditor(0);
        // The editor reopens on the saved values, here the end time.
        assertEquals("08:30", selected(edit, R.id.spinner_dateplace_time2));
        type(edit, R.id.et_dateplace_name, "別の場所");
        click(edit, R.id.btn_Cancel);
        closed(edit);
        // Cancel discarded the new place name.
        assertEquals("多摩川河川敷", mainRow(1));

        main = restart(controller);
        assertEquals(year + "/05/20 \n06:00～08:30", mainRow(0));
        assertEquals("多摩川河川敷", mainRow(1));
        assertEquals("山田太郎", mainRow(11));
    }

    @Test
    public void prefectureAndCityPickerFiltersRemembersAndReturns() {
        DatePlace_Edit_Activity edit = openEditor(3);
        click(edit, R.id.et_dateplace_city);
        Select_Shikuchoson_Activity picker = opened(edit, Select_Shikuchoson_Activity.class);
        ListView list = picker.findViewById(R.id.listview_shikuchosonlist);
        assertEquals("全国", ((Spinner) picker.findViewById(R.id.spinner_ken)).getSelectedItem());
        // 全国 lists 1741 cities; choosing 神奈川県 leaves 33, and row 1 of those is 川崎市.
        assertEquals(1741, list.getAdapter().getCount());
        choose(picker, R.id.spinner_ken, "神奈川県");
        assertEquals(33, list.getAdapter().getCount());
        clickRow(picker, R.id.listview_shikuchosonlist, 1);
        closed(picker);
        assertEquals("神奈川県", text(edit, R.id.et_dateplace_ken));
        assertEquals("川崎市", text(edit, R.id.et_dateplace_city));

        click(edit, R.id.btn_edit_dateplace_ken);
        picker = opened(edit, Select_Shikuchoson_Activity.class);
        list = picker.findViewById(R.id.listview_shikuchosonlist);
        // The picker reopens on the prefecture chosen last, and each row's second line holds the
        // kana reading.
        assertEquals("神奈川県", ((Spinner) picker.findViewById(R.id.spinner_ken)).getSelectedItem());
        assertEquals("かわさきし", ((Select_Shikuchoson_InflaterData) list.getAdapter().getItem(1)).getTextline2());
        click(edit, R.id.btn_OK);
        closed(edit);
        // Row 3 joins prefecture and city with no separator.
        assertEquals("神奈川県川崎市", mainRow(3));
    }

    @Test
    public void checkedReporterFieldsComeBackWhenTheDateAndPlaceAreCleared() {
        DatePlace_Edit_Activity edit = openEditor(11);
        type(edit, R.id.et_dateplace_reporter, "山田太郎");
        type(edit, R.id.et_dateplace_reportertel, "090-0000-0000");
        type(edit, R.id.et_dateplace_mailto, "report@example.org");
        type(edit, R.id.et_dateplace_name, "皇居外苑");
        ((CheckBox) edit.findViewById(R.id.cb_dateplace_reporter_flag)).setChecked(true);
        ((CheckBox) edit.findViewById(R.id.cb_dateplace_mailto_flag)).setChecked(true);
        click(edit, R.id.btn_OK);
        closed(edit);

        SharedPreferences prefs = main.getSharedPreferences("fieldnotesystemfreePrefs", 0);
        String stored = prefs.getString("str_dateplace_reporter_def", "");
        // The reporter is stored encrypted under str_dateplace_reporter_def; NSDevDecrypt with
        // PgCommon's keys gives the name back.
        assertNotEquals("山田太郎", stored);
        assertEquals("山田太郎", NSDevCrypto.NSDevDecrypt(PgCommon.ankey, PgCommon.IVkey, 1, stored));

        chooseMenu(main, R.id.menu_clear_dateplace);
        // The clear menu empties unchecked fields such as the place name, but keeps the checked
        // reporter and mail-to.
        assertEquals("", mainRow(1));
        assertEquals("山田太郎", mainRow(11));
        assertEquals("", mainRow(12));
        assertEquals("report@example.org", mainRow(15));

        // the boxes stay checked for the next edit; unchecking forgets the value
        edit = openEditor(11);
        assertEquals(true, ((CheckBox) edit.findViewById(R.id.cb_dateplace_reporter_flag)).isChecked());
        assertEquals(false, ((CheckBox) edit.findViewById(R.id.cb_dateplace_reportertel_flag)).isChecked());
        ((CheckBox) edit.findViewById(R.id.cb_dateplace_reporter_flag)).setChecked(false);
        click(edit, R.id.btn_OK);
        closed(edit);
        chooseMenu(main, R.id.menu_clear_dateplace);
        // With its box unchecked, the reporter is emptied by the next clear, while the
        // still-checked mail-to stays.
        assertEquals("", mainRow(11));
        assertEquals("report@example.org", mainRow(15));
    }

    @Test
    public void mailToIsPickedFromTheHistoryNewestFirst() {
        DatePlace_Edit_Activity edit = openEditor(15);
        click(edit, R.id.btn_dateplace_mailto);
        // With an empty history, only a toast appears and no dialog opens.
        assertEquals("送信先の履歴がありません", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        click(edit, R.id.btn_Cancel);
        closed(edit);

        PgCommon.PgInfo.arrayList_EmailDestinationHistory.add("old@example.org");
        PgCommon.PgInfo.arrayList_EmailDestinationHistory.add("new@example.org");
        PgCommon.save_preferences(8);
        edit = openEditor(15);
        click(edit, R.id.btn_dateplace_mailto);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The entry added last is listed first, so item 1 is the older address.
        assertEquals("new@example.org", dialog.getListView().getAdapter().getItem(0));
        shadowOf(dialog).clickOnItem(1);
        assertEquals("old@example.org", text(edit, R.id.et_dateplace_mailto));
    }

    /** Local time of day hh:mm now, by a zone made for it. */
    private static void setLocalTime(int hour, int minute) {
        // Since the epoch starts at a UTC midnight, this is the number of milliseconds since
        // midnight UTC today.
        long now = System.currentTimeMillis() % 86_400_000L;
        // offset is the target time of day minus now, and Java's % keeps the sign, so it stays
        // within one day either way and fits an int. Example: at 05:00 UTC (18,000,000 ms), a
        // target of 14:40 (52,800,000 ms) gives +34,800,000 ms, a +9:40 zone. At 20:00 UTC, a
        // target of 09:10 gives -39,000,000 ms, a -10:50 zone.
        long offset = ((hour * 60L + minute) * 60_000L - now) % 86_400_000L;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
    }

    @Test
    public void nowButtonPicksTheCurrentHalfHourAndTheNextOneWrappingAtMidnight() {
        DatePlace_Edit_Activity edit = openEditor(0);
        // The chosen minutes sit away from :00 and :30, so seconds passing during the test do not
        // change the half hour.
        setLocalTime(14, 40);
        click(edit, R.id.btn_now_datetime);
        // 14:40 falls in the half hour starting at 14:30, and the end is the next half hour.
        assertEquals("14:30", selected(edit, R.id.spinner_dateplace_time1));
        assertEquals("15:00", selected(edit, R.id.spinner_dateplace_time2));
        // The day is formatted in the same shifted zone, so it still matches when the local date
        // differs from the UTC date.
        assertEquals(new SimpleDateFormat("dd").format(new Date()), selected(edit, R.id.spinner_dateplace_day));

        setLocalTime(9, 10);
        click(edit, R.id.btn_now_datetime);
        assertEquals("09:00", selected(edit, R.id.spinner_dateplace_time1));
        assertEquals("09:30", selected(edit, R.id.spinner_dateplace_time2));

        setLocalTime(23, 45);
        click(edit, R.id.btn_now_datetime);
        assertEquals("23:30", selected(edit, R.id.spinner_dateplace_time1));
        // Past 23:30 the end time wraps to 00:00.
        assertEquals("00:00", selected(edit, R.id.spinner_dateplace_time2));
    }
}
