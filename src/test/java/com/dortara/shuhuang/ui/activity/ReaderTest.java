/*
 * Tests the reader activity end to end and supplies helpers that ReaderSettingsTest reuses. reader
 * starts ReadActivity with the extras its callers pass. serverBook and shelvedBook prepare a book
 * without stored chapter text, shelvedBook also saving its chapter list. tap and volumeKey
 * simulate input, and drawn renders the loader's current page through its drawPage method. The
 * tests follow three paths: a book fetched from the test server, turned, jumped via the catalog
 * and added to the shelf on back; a shelved book reopening at its recorded chapter; and a chapter
 * whose download fails and later succeeds. Because loading finishes later, the tests poll with
 * waitFor and read reading reports from the server's log.
 */
package com.dortara.shuhuang.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dortara.shuhuang.AppTest;
import com.dortara.shuhuang.R;
import com.dortara.shuhuang.a.BookRepository;
import com.dortara.shuhuang.b.ApiClient;
import com.dortara.shuhuang.model.bean.ChapterBean;
import com.dortara.shuhuang.model.bean.CollBookBean;
import com.dortara.shuhuang.utils.BookManager;
import com.dortara.shuhuang.widgets.page.PageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import bookserver.BookServer;

import static com.dortara.shuhuang.widgets.page.PageLoader.STATUS_ERROR;
import static com.dortara.shuhuang.widgets.page.PageLoader.STATUS_FINISH;
import static com.dortara.shuhuang.widgets.page.PageLoader.STATUS_LOADING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reader, opened as the shelf and the detail screens open it; and its reading record. */
public class ReaderTest extends AppTest {

    /** The reader started with the extras its callers pass. */
    static ActivityController<ReadActivity> reader(CollBookBean book, boolean collected, int position) {
        // "position" is the chapter index to open at; the first test passes 1 and the loader then
        // reports chapter 1.
        Intent intent = new Intent().putExtra(ReadActivity.EXTRA_COLL_BOOK, book)
                .putExtra(ReadActivity.EXTRA_IS_COLLECTED, collected).putExtra("position", position);
        // setup() runs the activity through create, start and resume, so its views and page loader
        // exist when the controller is returned.
        return Robolectric.buildActivity(ReadActivity.class, intent).setup();
    }

    /** A book as the detail screen builds it from the server's metadata; none of its chapters on disk yet. */
    static CollBookBean serverBook(String id, String title) {
        // Deleting any files left under this id guarantees no chapter text is on disk.
        BookRepository.getInstance().deleteBookFiles(id);
        CollBookBean book = new CollBookBean();
        book.setId(id);
        book.setBook(title);
        return book;
    }

    /** A book on the shelf with the given chapters saved, loaded back as the shelf loads it. */
    static CollBookBean shelvedBook(String id, String title, String author, String... chapterNames) {
        List<ChapterBean> chapters = new ArrayList<>();
        for (int i = 0; i < chapterNames.length; i++) {
            ChapterBean chapter = new ChapterBean();
            // Chapter ids are the book id followed by the 1-based index, e.g. "b1021" for the
            // first chapter of b102.
            chapter.setId(id + (i + 1));
            chapter.setBookId(id);
            chapter.setBook(title);
            chapter.setAuthor(author);
            chapter.setName(chapterNames[i]);
            chapters.add(chapter);
        }
        // The book row is saved before its chapters are inserted in one transaction. The book is
        // then read back, so it carries what the shelf would load.
        BookRepository.getInstance().saveCollBook(serverBook(id, title));
        BookRepository.getInstance().getDaoSession().getBookChapterBeanDao().insertInTx(chapters);
        return BookRepository.getInstance().findCollBookById(id);
    }

    /** A finger tap on the view at the fraction (fx, fy) of its size. */
    static void tap(View view, float fx, float fy) {
        // DOWN and UP share the same point and down time and are 50 ms apart, so the view receives
        // a tap rather than a drag.
        long t = SystemClock.uptimeMillis();
        // Coordinates scale with the view size: fx 0.5 hits the horizontal centre, and 0.9 hits
        // near the right edge.
        float x = view.getWidth() * fx;
        float y = view.getHeight() * fy;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static boolean volumeKey(ReadActivity reader, int keyCode) {
        // The return value says whether the activity consumed the key; tests assert true to show
        // that volume keys turn pages.
        return reader.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /** Draws the loader's current page on a recording canvas: the texts with their paints, the colours. */
    static ShadowCanvas drawn(PageLoader loader) throws Exception {
        // The 320x470 bitmap matches the page size that PageLoaderTest works with.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        // drawPage is reached by reflection, and setAccessible lifts the access check so the test
        // can invoke it directly.
        Method drawPage = PageLoader.class.getDeclaredMethod("drawPage", Canvas.class);
        drawPage.setAccessible(true);
        drawPage.invoke(loader, canvas);
        // The shadow of the canvas records every text drawn along with its paint and position,
        // plus the colour fills.
        return Shadow.extract(canvas);
    }

    static List<String> texts(ShadowCanvas canvas) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            texts.add(canvas.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    private static String row(ListView list, int position) {
        // The row view is built straight from the adapter, so it shows the entry at that position
        // regardless of scrolling.
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(R.id.tv_name)).getText().toString();
    }

    /** The chapters that the server was told the reader browsed in the book, in the order received. */
    private static List<String> reported(String book) {
        List<String> chapters = new ArrayList<>();
        // Only "browsechapter" reports for this title count, and each chapter is reported as a
        // string number.
        for (BookServer.Report report : server.reports()) {
            if (report.kind.equals("browsechapter") && book.equals(report.body.get("book").getAsString())) {
                chapters.add(report.body.get("chapter").getAsString());
            }
        }
        return chapters;
    }

    @Test
    public void bookFromTheServerIsFetchedTurnedJumpedAndOfferedToTheShelf() throws Exception {
        // The count is taken first, so later checks measure only the reports made during this
        // test.
        int reports = reported("青灯照剑").size();
        ReadActivity reader = reader(serverBook("b101", "青灯照剑"), false, 1).get();
        PageLoader loader = reader.pageLoader;
        waitFor(() -> loader.getPageStatus() == STATUS_FINISH);
        assertEquals(1, loader.getChapterPos());
        // The opening chapter is cached once loading finishes, and the following chapter is
        // fetched shortly after.
        assertTrue(BookManager.isBookCached("b101", "第二章 灰衣客"));
        waitFor(() -> BookManager.isBookCached("b101", "第三章 剑上名单"));
        List<String> page = texts(drawn(loader));
        assertTrue(page.contains("第二章 灰衣客"));
        assertTrue(page.stream().anyMatch(line -> line.startsWith("\u3000\u3000寺后的禅房里")));

        // One forward tap lands on chapter index 2, which was fetched in advance, so its page is
        // ready without a loading state.
        tap(reader.pageView, 0.9f, 0.9f);
        assertEquals(2, loader.getChapterPos());
        assertEquals(STATUS_FINISH, loader.getPageStatus());
        assertTrue(volumeKey(reader, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(1, loader.getChapterPos());

        tap(reader.pageView, 0.5f, 0.5f);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.layout_top).getVisibility());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.layout_bottom).getVisibility());
        reader.findViewById(R.id.tv_catalog).performClick();
        assertEquals(View.GONE, reader.findViewById(R.id.layout_top).getVisibility());
        ListView catalog = reader.findViewById(R.id.lv_category);
        assertEquals("第一章 夜雨寒山寺", row(catalog, 0));
        reader.findViewById(R.id.iv_sort).performClick();
        assertEquals("第三章 剑上名单", row(catalog, 0));
        // Opening at index 1, turning to 2 and going back to 1 makes three reports.
        waitFor(() -> reported("青灯照剑").size() == reports + 3);
        // Row 0 of the reversed list maps back to the real chapter index 2. Its report carries the
        // 1-based number "3".
        catalog.performItemClick(null, 0, 0);
        assertEquals(2, loader.getChapterPos());
        waitFor(() -> reported("青灯照剑").size() == reports + 4);
        assertEquals("3", reported("青灯照剑").get(reports + 3)); // the chapter jumped to, not its mirror

        // Backing out of a book that is not collected shows a dialog; its positive button adds the
        // book to the shelf.
        reader.onBackPressed();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(reader::isFinishing);
        Intent result = shadowOf(reader).getResultIntent();
        // The result intent returns the last chapter index, 2, and marks the book as collected.
        assertEquals(2, result.getIntExtra("position", -1));
        assertTrue(result.getBooleanExtra("isCollected", false));
        // The shelf row is written later, with a last-read value set and all three chapters
        // stored.
        waitFor(() -> BookRepository.getInstance().findCollBookById("b101") != null);
        assertNotNull(BookRepository.getInstance().findCollBookById("b101").getLastRead());
        assertEquals(3, BookRepository.getInstance().findBookChaptersByBookId("b101").size());
    }

    @Test
    public void shelfBookReadsItsSavedChaptersAndReopensAtTheRecordedChapter() throws Exception {
        CollBookBean book = shelvedBook("b102", "星港夜航", "沈疏桐", "第一章 最后一班货船", "第二章 暗区信号");
        ActivityController<ReadActivity> first = reader(book, true, 0);
        waitFor(() -> first.get().pageLoader.getPageStatus() == STATUS_FINISH);
        ListView catalog = first.get().findViewById(R.id.lv_category);
        // The catalog lists exactly the two chapters saved for the book.
        assertEquals(2, catalog.getAdapter().getCount());
        catalog.performItemClick(null, 1, 1);
        waitFor(() -> first.get().pageLoader.getPageStatus() == STATUS_FINISH);
        // Destroying the activity stores the reading record, which holds chapter index 1 after the
        // catalog jump.
        first.pause().stop().destroy();
        assertEquals(1, BookRepository.getInstance().findBookRecordByBookId("b102").getChapter());

        // The reader is reopened with position 0, yet the stored record takes it to chapter 1.
        ReadActivity again = reader(BookRepository.getInstance().findCollBookById("b102"), true, 0).get();
        waitFor(() -> again.pageLoader.getPageStatus() == STATUS_FINISH);
        assertEquals(1, again.pageLoader.getChapterPos());
    }

    @Test
    public void chapterThatFailsToDownloadShowsAnErrorAndTheNextOpensOnceSaved() throws Exception {
        CollBookBean book = shelvedBook("b103", "山海炉火", "许南柯", "第一章 铁匠铺的少年", "第二章 龙骨之石");
        // Port 1 on localhost refuses connections, so the chapter download fails and the loader
        // shows its error page.
        ApiClient.getInstance().changeBaseUrl("http://localhost:1/"); // no connection
        ReadActivity reader = reader(book, true, 0).get();
        PageLoader loader = reader.pageLoader;
        waitFor(() -> loader.getPageStatus() == STATUS_ERROR);
        assertTrue(texts(drawn(loader)).contains("加载失败"));

        // With the server reachable again, volume down moves to the next chapter. The reader first
        // shows LOADING, then FINISH once the text is saved.
        ApiClient.getInstance().changeBaseUrl("http://api.example/");
        assertTrue(volumeKey(reader, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(STATUS_LOADING, loader.getPageStatus());
        waitFor(() -> loader.getPageStatus() == STATUS_FINISH);
        assertEquals(1, loader.getChapterPos());
        assertTrue(BookManager.isBookCached("b103", "第二章 龙骨之石"));
    }
}
