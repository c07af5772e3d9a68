/*
 * Drives the bird list through its screens, the kana picker, the record editor and the count-group
 * editor, each test starting from MainActivity after newProcess in setUp. pickBird and mainRow are
 * the shared steps. pickBird goes from the add button to the edit screen of a picked bird, and
 * mainRow reads a main-list row back as "name|info". The tests check how each field turns into the
 * row text, that Cancel leaves a record unchanged, that the picker remembers its last buttons, and
 * that records come back after a restart.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import static jp.co.ralsafen.nsdev.fieldnotesystemfree.Screens.*;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BirdRecordsTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        newProcess();
        controller = startMain();
        main = controller.get();
    }

    /** Add: picker, then the edit screen for the new record, then the main list. */
    private Bird_Infomation_Edit_Activity pickBird(int kanaButton, int syllableButton, String name) {
        click(main, R.id.btn_add_bird);
        Select_Bird_Activity2 picker = opened(main, Select_Bird_Activity2.class);
        click(picker, kanaButton);
        click(picker, syllableButton);
        ListView list = picker.findViewById(R.id.listview_birdlist);
        // The syllable button moves the list's selection to the first bird of that syllable, so
        // the row to click is read from the selection and its name is checked before the click.
        int row = list.getSelectedItemPosition();
        assertEquals(name, ((Select_Bird_InflaterData) list.getAdapter().getItem(row)).getTextline1());
        clickRow(picker, R.id.listview_birdlist, row);
        closed(picker);
        // The edit screen is expected as started from main, not from the picker, which has already
        // closed.
        return opened(main, Bird_Infomation_Edit_Activity.class);
    }

    private String mainRow(int position) {
        ListView list = main.findViewById(R.id.listview_birdlist);
        // getView with a null convertView builds a fresh row, so its text can be read even if the
        // ListView never laid that row out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.note_birdname)).getText() + "|"
                + ((TextView) row.findViewById(R.id.note_birdinfo)).getText();
    }

    @Test
    public void birdAddedThroughTheKanaPickerShowsInTheListAndIsSaved() {
        Bird_Infomation_Edit_Activity edit = pickBird(R.id.btn_ka, R.id.btn_s2, "キジ");
        assertEquals("キジ", text(edit, R.id.et_bird_name));
        choose(edit, R.id.spinner_bird_conviction, "（確実）");
        type(edit, R.id.et_bird_count3, "3");
        click(edit, R.id.btn_OK);
        closed(edit);

        assertEquals(1, ((ListView) main.findViewById(R.id.listview_birdlist)).getAdapter().getCount());
        // The conviction choice is added to the name, and count3 becomes the info line: "キジ" +
        // "（確実）" | "3".
        assertEquals("キジ（確実）|3", mainRow(0));
        assertEquals(1, main.getSharedPreferences("fieldnotesystemfreePrefs", 0).getInt("int_birdlist_count", 0));
    }

    @Test
    public void kanaButtonsJumpToTheFirstBirdOfTheSyllableAndAreRemembered() {
        click(main, R.id.btn_add_bird);
        Select_Bird_Activity2 picker = opened(main, Select_Bird_Activity2.class);
        ListView list = picker.findViewById(R.id.listview_birdlist);
        assertEquals("アオサギ", ((Select_Bird_InflaterData) list.getAdapter().getItem(0)).getTextline1());
        click(picker, R.id.btn_ha);
        assertEquals(36, list.getSelectedItemPosition());   // ハクセキレイ
        // After ハ the syllable buttons are relabelled for that row, so s2 reads ヒ.
        assertEquals("ヒ", ((Button) picker.findViewById(R.id.btn_s2)).getText().toString());
        click(picker, R.id.btn_s5);
        assertEquals(43, list.getSelectedItemPosition());   // ホオジロ
        click(picker, R.id.btn_ya);
        // The ヤ row has fewer syllables: s4 is hidden and s3 carries ヨ.
        assertEquals(View.GONE, picker.findViewById(R.id.btn_s4).getVisibility());
        click(picker, R.id.btn_s3);
        assertEquals(53, list.getSelectedItemPosition());   // ヨシガモ

        // A second picker built directly by Robolectric shows what the first one stored: the last
        // kana and syllable pressed appear in red, and an unused kana in black.
        Select_Bird_Activity2 again = Robolectric.buildActivity(Select_Bird_Activity2.class).setup().get();
        assertEquals(Color.RED, ((Button) again.findViewById(R.id.btn_ya)).getCurrentTextColor());
        assertEquals(Color.RED, ((Button) again.findViewById(R.id.btn_s3)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((Button) again.findViewById(R.id.btn_a)).getCurrentTextColor());
        assertEquals("ヨ", ((Button) again.findViewById(R.id.btn_s3)).getText().toString());
    }

    @Test
    public void countGroupsAreEditedInTheirOwnScreenAndSummarised() {
        Bird_Infomation_Edit_Activity edit = pickBird(R.id.btn_sa, R.id.btn_s3, "スズメ");
        click(edit, R.id.btn_edit_bird_count1);
        Bird_Count_Infomation_Edit_Activity count = opened(edit, Bird_Count_Infomation_Edit_Activity.class);
        assertEquals("", text(count, R.id.et_bird_count));
        type(count, R.id.et_bird_count, "5");
        choose(count, R.id.spinner_countpm, "羽以上");
        choose(count, R.id.spinner_sex, "・オス");
        choose(count, R.id.spinner_action, "・採餌");
        click(count, R.id.btn_OK);
        closed(count);
        // The summary joins the count, qualifier, sex and action texts: "5" + "羽以上" + "・オス" +
        // "・採餌".
        assertEquals("5羽以上・オス・採餌", text(edit, R.id.et_bird_count1));

        // Cancel runs first, so an empty group afterwards shows that Cancel wrote nothing; OK then
        // fills the same group with "2・幼鳥".
        for (int button : new int[] {R.id.btn_Cancel, R.id.btn_OK}) {
            click(edit, R.id.btn_edit_bird_count2);
            count = opened(edit, Bird_Count_Infomation_Edit_Activity.class);
            type(count, R.id.et_bird_count, "2");
            choose(count, R.id.spinner_age, "・幼鳥");
            click(count, button);
            closed(count);
            assertEquals(button == R.id.btn_OK ? "2・幼鳥" : "", text(edit, R.id.et_bird_count2));
        }
        click(edit, R.id.btn_OK);
        closed(edit);
        // Count groups stand one per line in the row's info text.
        assertEquals("スズメ|5羽以上・オス・採餌\n2・幼鳥", mainRow(0));

        // the edit screen shows the group again when the record is opened
        clickRow(main, R.id.listview_birdlist, 0);
        edit = opened(main, Bird_Infomation_Edit_Activity.class);
        click(edit, R.id.btn_edit_bird_count1);
        count = opened(edit, Bird_Count_Infomation_Edit_Activity.class);
        assertEquals("5", text(count, R.id.et_bird_count));
        assertEquals("・オス", ((Spinner) count.findViewById(R.id.spinner_sex)).getSelectedItem());
    }

    @Test
    public void editingARecordChangesItAndCancelLeavesIt() {
        Bird_Infomation_Edit_Activity edit = pickBird(R.id.btn_a, R.id.btn_s3, "ウグイス");
        type(edit, R.id.et_bird_minimum_count, "4");
        type(edit, R.id.et_bird_comment, "さえずり");
        click(edit, R.id.btn_OK);
        closed(edit);
        // The minimum count and the comment each take their own line.
        assertEquals("ウグイス|4\nさえずり", mainRow(0));

        clickRow(main, R.id.listview_birdlist, 0);
        edit = opened(main, Bird_Infomation_Edit_Activity.class);
        assertEquals("4", text(edit, R.id.et_bird_minimum_count));
        type(edit, R.id.et_bird_comment, "地鳴き");
        click(edit, R.id.btn_Cancel);
        closed(edit);
        assertEquals("ウグイス|4\nさえずり", mainRow(0));

        clickRow(main, R.id.listview_birdlist, 0);
        edit = opened(main, Bird_Infomation_Edit_Activity.class);
        click(edit, R.id.btn_select_bird_name);
        Select_Bird_Activity2 picker = opened(edit, Select_Bird_Activity2.class);
        clickRow(picker, R.id.listview_birdlist, 9);   // オナガ
        closed(picker);
        type(edit, R.id.et_bird_minimum_count, "数羽");   // not a number: comes back blank
        choose(edit, R.id.spinner_bird_record, "鳴き声");
        click(edit, R.id.btn_OK);
        closed(edit);
        // The record-type choice adds "鳴き声" on its own line, the blank minimum count drops out,
        // and the earlier comment stays.
        assertEquals("オナガ|さえずり\n鳴き声", mainRow(0));
    }

    @Test
    public void recordsComeBackAfterARestart() {
        Bird_Infomation_Edit_Activity edit = pickBird(R.id.btn_ta, R.id.btn_s3, "ツグミ");
        click(edit, R.id.btn_edit_bird_count1);
        Bird_Count_Infomation_Edit_Activity count = opened(edit, Bird_Count_Infomation_Edit_Activity.class);
        type(count, R.id.et_bird_count, "12");
        choose(count, R.id.spinner_sexageconviction, "・推定");
        click(count, R.id.btn_OK);
        closed(count);
        type(edit, R.id.et_bird_count3, "約20");
        type(edit, R.id.et_bird_minimum_count, "10");
        choose(edit, R.id.spinner_bird_breeding, "さえずり");
        click(edit, R.id.btn_OK);
        closed(edit);
        String before = mainRow(0);

        main = restart(controller);
        assertEquals(before, mainRow(0));
        // The row lists the count group, count3 (free text such as 約20), the minimum count and the
        // breeding choice, one per line.
        assertEquals("ツグミ|12・推定\n約20\n10\nさえずり", mainRow(0));
    }
}
