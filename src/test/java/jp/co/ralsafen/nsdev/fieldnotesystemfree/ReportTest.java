/*
 * Builds a survey through the same screens a user would, sends it from the main screen, and checks
 * the email intent, its text and the saved destination history. The last test drives the history
 * editor itself. FedGeocoder is installed as the geocoder shadow, so the place lookup returns the
 * address line fixed in setUp. addBird and fillDatePlace each open a screen, type into it and
 * confirm, so every step runs through the real activities and their results. The history helpers
 * share the open history screen through a field.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import static jp.co.ralsafen.nsdev.fieldnotesystemfree.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FedGeocoder.class)
public class ReportTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        newProcess();
        // The report splits this line into prefecture, city and the rest, as the 都道府県, 市区町村 and 住所
        // lines expected below show.
        FedGeocoder.addressLine = "日本、〒100-0005 東京都千代田区丸の内１丁目";
        controller = startMain();
        main = controller.get();
    }

    /**
     * Picks a bird by its kana button and its row in the picker. Closing the picker opens the edit
     * screen, where the third count field is typed before OK returns to the main screen.
     */
    private void addBird(int kanaButton, int row, String count3) {
        click(main, R.id.btn_add_bird);
        Select_Bird_Activity2 picker = opened(main, Select_Bird_Activity2.class);
        click(picker, kanaButton);
        clickRow(picker, R.id.listview_birdlist, row);
        closed(picker);
        Bird_Infomation_Edit_Activity edit = opened(main, Bird_Infomation_Edit_Activity.class);
        type(edit, R.id.et_bird_count3, count3);
        click(edit, R.id.btn_OK);
        closed(edit);
    }

    /**
     * Fills the name, reporter and both email fields. With a position, fine location is granted
     * first, then the map screen's center button supplies the coordinates.
     */
    private void fillDatePlace(boolean withPosition) {
        clickRow(main, R.id.listview_dateplace, 0);
        DatePlace_Edit_Activity edit = opened(main, DatePlace_Edit_Activity.class);
        type(edit, R.id.et_dateplace_name, "皇居外苑");
        type(edit, R.id.et_dateplace_reporter, "山田太郎");
        type(edit, R.id.et_dateplace_reportermail, "taro@example.org");
        type(edit, R.id.et_dateplace_mailto, "report@example.org");
        if (withPosition) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            click(edit, R.id.btn_GetMAP);
            MainFragmentMapsActivity map = opened(edit, MainFragmentMapsActivity.class);
            click(map, R.id.btn_get_center_POS);
            closed(map);
        }
        click(edit, R.id.btn_OK);
        closed(edit);
    }

    @Test
    public void reportCarriesTheRecordsThePlaceAndTheMeshCode() {
        addBird(R.id.btn_ka, 13, "2");        // キジ
        addBird(R.id.btn_sa, 23, "10");       // スズメ
        fillDatePlace(true);
        // The destination sits in the middle of the history, and save_preferences(8) stores it so
        // the send can reorder it.
        PgCommon.PgInfo.arrayList_EmailDestinationHistory.addAll(Arrays.asList("a@example.org", "report@example.org", "b@example.org"));
        PgCommon.save_preferences(8);

        // Clears the activities started so far, such as the editors, so the next one read is the
        // send chooser.
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.button1);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("報告の送信", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("野鳥調査報告（山田太郎）", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The mailto field becomes the recipient, and the reporter's own address the copy.
        assertArrayEquals(new String[] {"report@example.org"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertArrayEquals(new String[] {"taro@example.org"}, send.getStringArrayExtra(Intent.EXTRA_CC));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        for (String line : new String[] {"記録数：2", "No.1", "野鳥名：キジ", "個体数：、2", "No.2", "野鳥名：スズメ",
                "場所名：皇居外苑", "都道府県：東京都", "市区町村：千代田区", "住所：丸の内１丁目",
                "地図：https://www.google.co.jp/maps/@35.685536,139.752896,12z?hl=jp",
                "緯度経度：緯度:35.41.07.930 , 経度:139.45.10.426", "メッシュコード：5339-46-20-1-3-2",
                "記録者：山田太郎", "メール：taro@example.org", "フィールドノート", "1.4.3", "Copyright (C) 開発者"}) {
            // Each expected text must end a line, so a value that is cut short or followed by
            // extra text fails.
            assertTrue(line + " is missing from:\n" + text, text.contains(line + "\n"));
        }
        // the address moves to the end of the history, which is saved
        assertEquals(Arrays.asList("a@example.org", "b@example.org", "report@example.org"),
                PgCommon.PgInfo.arrayList_EmailDestinationHistory);
        // A fresh process followed by loading shows the reordered history reached preferences.
        newProcess();
        PgCommon.load_preferences();
        assertEquals(Arrays.asList("a@example.org", "b@example.org", "report@example.org"),
                PgCommon.PgInfo.arrayList_EmailDestinationHistory);
    }

    @Test
    public void reportWithoutPositionHasEmptyPositionLinesAndANewAddressIsAdded() {
        addBird(R.id.btn_ma, 2, "");          // モズ
        fillDatePlace(false);
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.button1);
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // Without a position, the map, coordinate and mesh lines remain but have nothing after
        // their labels.
        assertTrue(text.contains("地図：\n緯度経度：\nメッシュコード：\n"));
        // An address not yet in the history is added to it.
        assertEquals(List.of("report@example.org"), PgCommon.PgInfo.arrayList_EmailDestinationHistory);
    }

    @Test
    public void withNoBirdsOnlyTheToastShows() {
        fillDatePlace(false);
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.button1);
        // With no birds, sending stops at the toast: no chooser starts and the history stays
        // empty.
        assertEquals("送信する野鳥の記録がありません", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(PgCommon.PgInfo.arrayList_EmailDestinationHistory.isEmpty());
    }

    /**
     * The history screen under test, read by rows and tapRow and used by add.
     */
    private EditSenderHistoryActivity history;

    /**
     * Returns the addresses in display order.
     */
    private List<String> rows() {
        ListView list = history.findViewById(R.id.lv_address);
        String[] texts = new String[list.getAdapter().getCount()];
        for (int i = 0; i < texts.length; i++) texts[i] = ((Account_InflaterData) list.getAdapter().getItem(i)).getEmailAddress();
        return Arrays.asList(texts);
    }

    /**
     * Clicks a row view freshly built by the adapter, then idle lets queued main-thread work
     * finish before the next check.
     */
    private void tapRow(int position) {
        ListView list = history.findViewById(R.id.lv_address);
        list.getAdapter().getView(position, null, list).performClick();
        idle();
    }

    /**
     * Adds one address through the single-address editor by typing it and pressing OK.
     */
    private void add(String address) {
        click(history, R.id.btn_Add);
        editOneAccountActivity one = opened(history, editOneAccountActivity.class);
        type(one, R.id.ed_data, address);
        click(one, R.id.btn_ok);
        closed(one);
    }

    @Test
    public void historyScreenAddsEditsMovesAndDeletesAndKeepsIt() {
        chooseMenu(main, R.id.menu_edit_email);
        history = opened(main, EditSenderHistoryActivity.class);
        // Edit stays disabled until a row is selected.
        assertFalse(history.findViewById(R.id.btn_edit).isEnabled());
        add("a@example.org");
        add("b@example.org");
        // A newly added address goes to the top of the list.
        assertEquals(List.of("b@example.org", "a@example.org"), rows());

        // an empty address adds nothing; a repeated one is refused and the screen stays
        add("");
        // The empty add leaves the two rows unchanged.
        assertEquals(2, rows().size());
        click(history, R.id.btn_Add);
        editOneAccountActivity one = opened(history, editOneAccountActivity.class);
        type(one, R.id.ed_data, "a@example.org");
        click(one, R.id.btn_ok);
        assertEquals("同じメールアドレスが登録済みです", ShadowToast.getTextOfLatestToast());
        // The duplicate leaves the editor open, so Cancel is needed to close it.
        assertFalse(one.isFinishing());
        click(one, R.id.btn_Cancel);
        closed(one);

        tapRow(1);
        ListView list = history.findViewById(R.id.lv_address);
        // The row view is built again with no view to reuse. Its highlight colour therefore comes
        // from a selection the adapter keeps, not from the clicked view.
        TextView selected = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_address);
        assertEquals(0xFFFFA500, ((ColorDrawable) selected.getBackground()).getColor());
        assertTrue(history.findViewById(R.id.btn_edit).isEnabled());
        assertTrue(history.findViewById(R.id.btn_up).isEnabled());
        // With the last row selected, up is enabled and down is not.
        assertFalse(history.findViewById(R.id.btn_down).isEnabled());
        click(history, R.id.btn_edit);
        one = opened(history, editOneAccountActivity.class);
        // Edit opens prefilled with the selected address, and OK replaces that address in place.
        assertEquals("a@example.org", text(one, R.id.ed_data));
        type(one, R.id.ed_data, "c@example.org");
        click(one, R.id.btn_ok);
        closed(one);
        assertEquals(List.of("b@example.org", "c@example.org"), rows());

        tapRow(1);
        // Up and then down swap the selected address with its neighbour and back, so the selection
        // follows the moved entry.
        click(history, R.id.btn_up);
        assertEquals(List.of("c@example.org", "b@example.org"), rows());
        click(history, R.id.btn_down);
        assertEquals(List.of("b@example.org", "c@example.org"), rows());

        tapRow(0);
        click(history, R.id.btn_delete);
        // Delete asks for confirmation; the positive button removes the selected row.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("c@example.org"), rows());

        SharedPreferences prefs = history.getSharedPreferences("fieldnotesystemfreePrefs", 0);
        String stored = prefs.getString("EmailDestinationHistory_0", "");
        // Stored entries use the same keys and style 1 as the reporter name, so the raw value
        // differs from the address and decrypts back to it.
        assertNotEquals("c@example.org", stored);
        assertEquals("c@example.org", NSDevCrypto.NSDevDecrypt(PgCommon.ankey, PgCommon.IVkey, 1, stored));

        // A fresh process and a newly built history screen read the list back from preferences.
        newProcess();
        history = Robolectric.buildActivity(EditSenderHistoryActivity.class).setup().get();
        assertEquals(List.of("c@example.org"), rows());
    }
}
