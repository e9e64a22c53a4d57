/*
 * Drives the reader's typeface and brightness dialogs and checks both their immediate effect and
 * what a restart keeps. Page effects are read back by redrawing the loader's current page onto a
 * recording canvas with ReaderTest.drawn. From that canvas the helpers take text size, line
 * spacing and background colour. Window effects are read from the activity's window attributes and
 * from the background of the eye-protection layout. Each test ends by calling
 * startServerAndResetSingletons and rereading the values from AppConfig.getInstance(), so the kept
 * settings are checked through a freshly obtained configuration.
 */
package com.dortara.shuhuang.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dortara.shuhuang.AppTest;
import com.dortara.shuhuang.R;
import com.dortara.shuhuang.a.BookRepository;
import com.dortara.shuhuang.model.bean.CollBookBean;
import com.dortara.shuhuang.ui.dialog.CatalogDialog;
import com.dortara.shuhuang.ui.dialog.PageSettingsView;
import com.dortara.shuhuang.utils.AppConfig;
import com.dortara.shuhuang.widgets.page.PageLoader;
import com.dortara.shuhuang.widgets.page.PageMode;
import com.dortara.shuhuang.widgets.page.PageStyle;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

import static com.dortara.shuhuang.ui.activity.ReaderTest.drawn;
import static com.dortara.shuhuang.ui.activity.ReaderTest.reader;
import static com.dortara.shuhuang.ui.activity.ReaderTest.serverBook;
import static com.dortara.shuhuang.ui.activity.ReaderTest.tap;
import static com.dortara.shuhuang.widgets.page.PageLoader.STATUS_FINISH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reader's settings dialogs, opened from its bottom menu. */
public class ReaderSettingsTest extends AppTest {

    /** The first two body lines drawn on the current page. */
    private static ShadowCanvas.TextHistoryEvent[] bodyLines(PageLoader loader) throws Exception {
        // Each call redraws the page, so the result always reflects the loader's current size,
        // spacing and colours.
        ShadowCanvas canvas = drawn(loader);
        ShadowCanvas.TextHistoryEvent first = null;
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            ShadowCanvas.TextHistoryEvent line = canvas.getDrawnTextEvent(i);
            // Paragraph lines begin with two ideographic spaces; the chapter title drawn above
            // them does not, so this keeps body text only.
            if (line.text.startsWith("\u3000\u3000")) {
                if (first != null) {
                    return new ShadowCanvas.TextHistoryEvent[]{first, line};
                }
                first = line;
            }
        }
        // Reached when the page holds fewer than two indented lines, for instance while a chapter
        // is still loading.
        throw new AssertionError("fewer than two body lines");
    }

    private static float textSize(PageLoader loader) throws Exception {
        // The paint of a body line carries the configured text size, which is 20 by default, as
        // the first assertion shows.
        return bodyLines(loader)[0].paint.getTextSize();
    }

    /**
     * The baseline distance between two consecutive body lines is the text size plus the line
     * interval, for example 21 + 10 = 31.
     */
    private static float lineStep(PageLoader loader) throws Exception {
        ShadowCanvas.TextHistoryEvent[] lines = bodyLines(loader);
        return lines[1].y - lines[0].y;
    }

    private static boolean drawsBackground(PageLoader loader, int color) throws Exception {
        // The recording canvas's description lists each drawColor call with the colour as a signed
        // int, so the match needs the exact ARGB value.
        return drawn(loader).getDescription().contains("draw color " + color);
    }

    @Test
    public void textAndPageSettingsChangeThePageAtOnceAndAreKept() throws Exception {
        // 80 paragraphs make the chapter span several pages, so a tighter line interval can
        // visibly reduce the page count.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 80; i++) {
            text.append("第").append(i).append("段，槐花落满了长安城的小巷。\n");
        }
        CollBookBean book = serverBook("b105", "长安槐花落");
        // The text is stored before the reader opens, so it is on disk when the loader looks up
        // the first chapter.
        BookRepository.getInstance().saveChapterContent("b105", "第一章 槐树下的约定", text.toString());
        ReadActivity reader = reader(book, false, 0).get();
        PageLoader loader = reader.pageLoader;
        waitFor(() -> loader.getPageStatus() == STATUS_FINISH);
        assertEquals(20f, textSize(loader), 0);

        // A centre tap shows the menu bars that hold the settings buttons.
        tap(reader.pageView, 0.5f, 0.5f); // the menu
        reader.findViewById(R.id.tv_typeface).performClick();
        PageSettingsView settings = reader.readSettingDialog;
        assertTrue(settings.isShowing());
        // Minus lowers the size by one, to 19, and the default checkbox then restores 20; each
        // change redraws at once.
        settings.findViewById(R.id.tv_font_minus).performClick();
        assertEquals(19f, textSize(loader), 0);
        settings.findViewById(R.id.cb_font_default).performClick();
        assertEquals(20f, textSize(loader), 0);
        // Plus raises the size to 21. A step of 31 then shows that the default interval is 10.
        settings.findViewById(R.id.tv_font_plus).performClick();
        assertEquals("21", ((TextView) settings.findViewById(R.id.tv_font)).getText().toString());
        assertEquals(21f + 10f, lineStep(loader), 0);
        int pages = loader.pageList.size();
        // The third interval option sets spacing 3, so the step becomes 24. More lines fit on a
        // page, so the chapter needs fewer pages.
        settings.findViewById(R.id.rb_text_interval3).performClick();
        assertEquals(21f + 3f, lineStep(loader), 0);
        assertTrue(loader.pageList.size() < pages);

        ((GridView) settings.findViewById(R.id.gridView)).performItemClick(null, 1, 1);
        // Grid item 1 selects BG_1: its background colour is drawn and its font colour is used for
        // the body text paint.
        assertTrue(drawsBackground(loader, PageStyle.BG_1.getBgColor()));
        assertEquals(PageStyle.BG_1.getFontColor(), bodyLines(loader)[0].paint.getColor());
        settings.findViewById(R.id.rb_cover).performClick();
        // While the dialog shows, a tap dismisses it instead of turning the page; the second tap
        // then turns forward.
        tap(reader.pageView, 0.9f, 0.9f); // closes the dialog
        assertFalse(settings.isShowing());
        tap(reader.pageView, 0.9f, 0.9f);
        Canvas screen = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        reader.pageView.draw(screen);
        // the new page starts to slide in over the old one from the right edge
        String description = ((ShadowCanvas) Shadow.extract(screen)).getDescription();
        // Drawn right after the turn in cover mode, the incoming page is still placed at x equal
        // to the view width.
        assertTrue(description, description.contains(" at (" + reader.pageView.getWidth() + ",0)"));
        reader.findViewById(R.id.tv_night_mode).performClick();
        // Night mode replaces the chosen background with this colour and changes the button's
        // label.
        assertTrue(drawsBackground(loader, 0xFF1A1A1A));
        assertEquals("夜间", ((TextView) reader.findViewById(R.id.tv_night_mode)).getText().toString());

        startServerAndResetSingletons();
        AppConfig config = AppConfig.getInstance();
        // The kept size is 21: the plus click came after the default reset, so it is the last size
        // set.
        assertEquals(21, config.getTextSize());
        assertEquals(3, config.getTextInterval());
        assertEquals(PageMode.COVER, config.getPageMode());
        assertEquals(PageStyle.BG_1, config.getPageStyle());
        assertFalse(config.isDayMode());
    }

    @Test
    public void brightnessAndEyeProtectionApplyToTheWindowAndAreKept() throws Exception {
        ReadActivity reader = reader(serverBook("b106", "雨巷咖啡馆"), false, 0).get();
        // The system brightness is set to 77 before the dialog opens; automatic mode later falls
        // back to this value.
        Settings.System.putInt(reader.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 77);
        tap(reader.pageView, 0.5f, 0.5f); // the menu
        reader.findViewById(R.id.tv_brightness).performClick();
        CatalogDialog dialog = reader.catalogDialog;
        assertTrue(dialog.isShowing());
        SeekBar bar = dialog.findViewById(R.id.sb_brightness);
        CheckBox auto = dialog.findViewById(R.id.cb_brightness_auto);
        // Automatic brightness is on by default.
        assertTrue(auto.isChecked());

        // Plus turns automatic mode off and raises the bar by one from its starting value of 100,
        // so the window gets 101/255.
        dialog.findViewById(R.id.iv_brightness_plus).performClick();
        assertFalse(auto.isChecked());
        assertEquals(101 / 255f, reader.getWindow().getAttributes().screenBrightness, 1e-6);
        // Two minus clicks go from 101 to 99. The window value is always the bar's progress
        // divided by 255.
        dialog.findViewById(R.id.iv_brightness_minus).performClick();
        dialog.findViewById(R.id.iv_brightness_minus).performClick();
        assertEquals(99 / 255f, reader.getWindow().getAttributes().screenBrightness, 1e-6);
        bar.setProgress(200);
        // The listener's onStopTrackingTouch is invoked by hand, as the end of a real drag would
        // be, and the window follows with 200/255.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(200 / 255f, reader.getWindow().getAttributes().screenBrightness, 1e-6);
        // Re-checking automatic mode hands the window back the system value 77, while the bar's
        // progress of 200 stays stored.
        auto.performClick();
        assertEquals(77 / 255f, reader.getWindow().getAttributes().screenBrightness, 1e-6);
        dialog.findViewById(R.id.cb_protect_eye).performClick();
        assertEquals(CatalogDialog.eyeProtectColor(35), ((ColorDrawable) reader.protectEyeLayout.getBackground()).getColor());

        // After the restart, brightness 200 is kept even though automatic mode is on, and eye
        // protection stays enabled.
        startServerAndResetSingletons();
        AppConfig config = AppConfig.getInstance();
        assertEquals(200, config.getBrightness());
        assertTrue(config.isAutoBrightness());
        assertTrue(config.isProtectEye());
        ReadActivity again = reader(serverBook("b106", "雨巷咖啡馆"), false, 0).get();
        // A new reader applies the eye-protection overlay while it is created, before any dialog
        // opens.
        assertEquals(CatalogDialog.eyeProtectColor(35), ((ColorDrawable) again.protectEyeLayout.getBackground()).getColor());
        again.findViewById(R.id.tv_brightness).performClick();
        // Reopening the dialog restores the bar to the stored progress of 200.
        assertEquals(200, ((SeekBar) again.catalogDialog.findViewById(R.id.sb_brightness)).getProgress());
    }
}
