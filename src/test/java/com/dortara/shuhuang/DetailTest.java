/*
 * Covers the two detail screens and the chapter catalog screen. detailIntent builds the Book extra
 * that both detail screens expect. checkDetail runs one detail screen through a failed load and
 * retry, read, add-to-shelf (failing, then succeeding), catalog return, share and a recommended
 * book. The catalog tests open ChapterActivity with only a book id, once with chapters fetched
 * from the server and once with chapters already saved, and check the position returned after
 * reversing the order.
 */
package com.dortara.shuhuang;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortara.shuhuang.a.BookRepository;
import com.dortara.shuhuang.b.ApiClient;
import com.dortara.shuhuang.model.bean.ChapterBean;
import com.dortara.shuhuang.model.bean.CollBookBean;
import com.dortara.shuhuang.model.my.Book;
import com.dortara.shuhuang.ui.activity.BookDetailActivity;
import com.dortara.shuhuang.ui.activity.BookDetailActivity2;
import com.dortara.shuhuang.ui.activity.ChapterActivity;
import com.dortara.shuhuang.ui.activity.ReadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detail screens and the chapter catalog. */
public class DetailTest extends ScreenSteps {

    /** The Book a list passes to the detail screen. */
    static Intent detailIntent(String id, String status, String category) {
        // Only the id, status and category are set. The screen fetches the title, author and the
        // rest itself.
        Book book = new Book();
        book.setId(id);
        book.setStatus(status);
        book.setCategory(category);
        return new Intent().putExtra("book", book);
    }

    @Test
    public void detailShowsTheBookRetriesAndOffersItsActions() throws Exception {
        // Write permission to external storage is granted before either detail screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        downloadService();
        // Each book's recommendation grid is expected to hold the other book's title.
        checkDetail(BookDetailActivity.class, "b101", "青灯照剑", "月下仙缘录");
        checkDetail(BookDetailActivity2.class, "b107", "月下仙缘录", "青灯照剑");
    }

    /**
     * Opens a detail screen with no connection, retries it, and then checks its fields and each
     * action in turn.
     */
    private static void checkDetail(Class<? extends Activity> type, String id, String title, String other)
            throws Exception {
        ApiClient.getInstance().changeBaseUrl("http://localhost:1/"); // no connection
        Activity activity = Robolectric.buildActivity(type, detailIntent(id, "1", "武侠,仙侠")).setup().get();
        View root = activity.getWindow().getDecorView();
        // The retry prompt is found by its text and must be visible.
        waitFor(() -> withText(root, "加载失败，点击重试").isShown());
        ApiClient.getInstance().changeBaseUrl("http://api.example/");
        withText(root, "加载失败，点击重试").performClick();
        waitFor(() -> title.equals(text(activity, R.id.tv_book)));
        assertEquals("作者:林半溪", text(activity, R.id.tv_author));
        assertEquals("完结", text(activity, R.id.tv_status));
        // The intent passed "武侠,仙侠", yet only "武侠" is expected to be shown.
        assertEquals("武侠", text(activity, R.id.tv_category));
        // Only the first three characters are compared, so any rest of the chapter name is
        // ignored.
        assertEquals("第三章", text(activity, R.id.tv_last_chapter_name).substring(0, 3));
        GridView others = activity.findViewById(R.id.gv_other);
        waitFor(() -> rows(others).equals(Collections.singletonList(other)));

        activity.findViewById(R.id.tv_read).performClick();
        Intent read = next(activity);
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // The default is true, so this check fails if the extra is missing instead of false.
        assertFalse(read.getBooleanExtra("extra_is_collected", true));
        assertEquals(id, ((CollBookBean) read.getParcelableExtra("extra_coll_book")).getId());

        TextView addShelf = activity.findViewById(R.id.tv_add_bookshelf);
        assertEquals("加入书架", addShelf.getText().toString());
        ApiClient.getInstance().changeBaseUrl("http://localhost:1/"); // the add fails: message, no dialog
        // The toasts are cleared, so the wait below cannot match an older toast with the same
        // text.
        ShadowToast.reset();
        addShelf.performClick();
        waitFor(() -> "网络连接超时".equals(ShadowToast.getTextOfLatestToast()));
        // A dialog may open during the add, but it must be closed once the failure is reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("加入书架", addShelf.getText().toString());
        ApiClient.getInstance().changeBaseUrl("http://api.example/");
        addShelf.performClick();
        waitFor(() -> "已在书架".equals(addShelf.getText().toString()));
        assertEquals("加入书架成功", ShadowToast.getTextOfLatestToast());
        // A successful add stores three chapter rows and a shelf row that carries the title.
        waitFor(() -> BookRepository.getInstance().findBookChaptersByBookId(id).size() == 3);
        assertEquals(title, BookRepository.getInstance().findCollBookById(id).getBook());

        activity.findViewById(R.id.layout_catalog).performClick();
        Intent catalog = next(activity);
        assertEquals(ChapterActivity.class.getName(), catalog.getComponent().getClassName());
        // Simulates the catalog returning position 2, which leads the detail screen to open the
        // reader at that chapter.
        shadowOf(activity).receiveResult(catalog, Activity.RESULT_OK, new Intent().putExtra("position", 2));
        read = next(activity);
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(2, read.getIntExtra("position", 0));
        // The default is false, so true must come from the extra, now that the book is on the
        // shelf.
        assertTrue(read.getBooleanExtra("extra_is_collected", false));

        activity.findViewById(R.id.iv_share).performClick();
        settle();
        // Sharing cannot complete here, so its failure toast is expected.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        others.performItemClick(null, 0, 0);
        Intent otherDetail = next(activity);
        // A recommended book opens the same detail screen class, with the tapped title in its Book
        // extra.
        assertEquals(type.getName(), otherDetail.getComponent().getClassName());
        assertEquals(other, ((Book) otherDetail.getSerializableExtra("book")).getBook());
    }

    @Test
    public void catalogListsFetchedOrSavedChaptersReversesAndReturnsThePosition() throws Exception {
        ApiClient.getInstance().changeBaseUrl("http://localhost:1/"); // no connection: message, no dialog
        // This first catalog is opened only to see the timeout message, and is not used afterward.
        openCatalog("b104");
        waitFor(() -> "网络连接超时".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ApiClient.getInstance().changeBaseUrl("http://api.example/");
        Activity catalog = openCatalog("b104");
        ListView list = catalog.findViewById(R.id.listView);
        waitFor(() -> rows(list).size() == 3);
        // The fetched chapters are listed in their original order.
        assertEquals(Arrays.asList("第一章 雾中来信", "第二章 停摆的钟楼", "第三章 钟表匠的答案"), rows(list));
        catalog.findViewById(R.id.iv_sort).performClick();
        assertEquals("第三章 钟表匠的答案", rows(list).get(0));
        // After reversing, row 0 is the third chapter, so the position returned is its original
        // index 2, not 0.
        list.performItemClick(null, 0, 0);
        assertTrue(catalog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(catalog).getResultCode());
        assertEquals(2, shadowOf(catalog).getResultIntent().getIntExtra("position", -1));

        // saved chapters are listed without asking the server; sorting twice restores the order
        List<ChapterBean> saved = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            ChapterBean chapter = new ChapterBean();
            // Ids "s91" to "s94" belong to book "s9". Only the id, book id and name are set.
            chapter.setId("s9" + i);
            chapter.setBookId("s9");
            chapter.setName("第" + i + "节");
            saved.add(chapter);
        }
        BookRepository.getInstance().getDaoSession().getBookChapterBeanDao().insertInTx(saved);
        Activity savedCatalog = openCatalog("s9");
        ListView savedList = savedCatalog.findViewById(R.id.listView);
        // The rows are checked without waiting, since they come from saved data.
        assertEquals(Arrays.asList("第1节", "第2节", "第3节", "第4节"), rows(savedList));
        savedCatalog.findViewById(R.id.iv_sort).performClick();
        savedList.performItemClick(null, 1, 1);
        // Reversed, row 1 is "第3节", whose original index is 2.
        assertEquals(2, shadowOf(savedCatalog).getResultIntent().getIntExtra("position", -1));
        savedCatalog.findViewById(R.id.iv_sort).performClick();
        assertEquals("第1节", rows(savedList).get(0));
        savedList.performItemClick(null, 3, 3);
        // With the order restored, row 3 keeps index 3.
        assertEquals(3, shadowOf(savedCatalog).getResultIntent().getIntExtra("position", -1));
    }

    /**
     * Opens the catalog with a CollBookBean that carries only the book id, under the key the
     * catalog reads.
     */
    private static Activity openCatalog(String id) {
        CollBookBean book = new CollBookBean();
        book.setId(id);
        Intent intent = new Intent().putExtra("mCollBookBean", book);
        return Robolectric.buildActivity(ChapterActivity.class, intent).setup().get();
    }
}
