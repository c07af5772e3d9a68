/*
 * Launches MainActivity under Robolectric and lays its window out at a fixed 480 × 1400 pixels. It
 * prints every visible non-empty text and renders the view tree into a PNG. It then checks the app
 * title, the sixteen date/place rows (the first holding today's date and a half-hour time range),
 * an empty bird list and the send label. collectTexts walks the view tree depth first and feeds
 * both the printout and the final contains check.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start of the app (README): Robolectric launches MainActivity, the texts of the screen are
 * printed and a picture of it is saved as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void appStartsToTheMainScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The decor view has no size until it is measured and laid out, and drawing needs the same
        // size as the bitmap made below.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1400);

        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String text : texts) System.out.println("[screen] " + text.replace("\n", " / "));

        Bitmap bitmap = Bitmap.createBitmap(480, 1400, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[screen] picture: target/main-screen.png");

        assertEquals("フィールドノート", ((TextView) activity.findViewById(R.id.tv_appname)).getText().toString());
        ListView dateplace = activity.findViewById(R.id.listview_dateplace);
        assertEquals(16, dateplace.getAdapter().getCount());
        Note_Dateplace_InflaterData first = (Note_Dateplace_InflaterData) dateplace.getAdapter().getItem(0);
        assertEquals("日時", first.getTextline1());
        assertTrue(first.getTextline2().startsWith(new SimpleDateFormat("yyyy/MM/dd").format(new Date())));
        // (?s) lets .* cross the newline between date and time; the second line must read like
        // 06:00～08:30, with minutes of 00 or 30 only.
        assertTrue(first.getTextline2().matches("(?s).*\\n\\d\\d:[03]0～\\d\\d:[03]0"));
        assertEquals(0, ((ListView) activity.findViewById(R.id.listview_birdlist)).getAdapter().getCount());
        assertTrue(texts.contains("報告を送信"));
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view ends the walk for its whole subtree, so texts inside GONE or INVISIBLE
        // groups are neither printed nor matched.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
