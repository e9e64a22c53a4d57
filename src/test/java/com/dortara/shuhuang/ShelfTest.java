/*
 * Tests the shelf fragment of the main screen against BookRepository storage and the test server.
 * The isRecommend preference selects the path. While it is unset, the shelf fetches recommended
 * books for MyApplication's sex and categories, saves them and sets the flag. Once it is set, the
 * shelf lists the saved books and runs an update check that marks each refreshed book with
 * autoUpdate. stored seeds saved books with a placeholder last chapter so the check has something
 * to refresh, and openShelf waits for that check to finish. shelf, grid and cell idle the main
 * looper before they read views, so that pending fragment work and layout have already run.
 */
package com.dortara.shuhuang;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dortara.shuhuang.a.BookRepository;
import com.dortara.shuhuang.model.bean.ChapterBean;
import com.dortara.shuhuang.model.bean.ChapterRange;
import com.dortara.shuhuang.model.bean.CollBookBean;
import com.dortara.shuhuang.model.my.Book;
import com.dortara.shuhuang.ui.activity.BookDetailActivity;
import com.dortara.shuhuang.ui.activity.MainActivity;
import com.dortara.shuhuang.ui.activity.ReadActivity;
import com.dortara.shuhuang.ui.fragment.BookSelfFragment;
import com.dortara.shuhuang.utils.Constant;
import com.dortara.shuhuang.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The shelf on the first run and later, its edit mode and a tap on a book. */
public class ShelfTest extends AppTest {

    @Test
    public void firstRunShelfShowsAndSavesTheRecommendedBooks() throws Exception {
        // These two fields stand in for a finished first-run choice, since no choice screen runs
        // in this test.
        MyApplication.sex = "男";
        MyApplication.categorys = Arrays.asList("武侠", "科幻", "灵异");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = grid(main);
        // Both the grid and the repository must reach three books, because showing them and saving
        // them are checked separately.
        waitFor(() -> titles(grid).size() == 3 && BookRepository.getInstance().loadAllCollBooks().size() == 3);
        assertEquals(new HashSet<>(Arrays.asList("青灯照剑", "星港夜航", "雾城旧案")), new HashSet<>(titles(grid)));
        assertTrue(PreferenceUtils.getInstance().getBoolean("isRecommend", false));
        assertEquals(View.GONE, shelf(main).getView().findViewById(R.id.iv_no_data).getVisibility());
        // the update check follows: each shown book then carries its chapters from bookmetainfo
        waitFor(() -> ((CollBookBean) grid.getItemAtPosition(2)).getChapters() != null);
    }

    @Test
    public void firstRunShelfOfflineShowsTheNoNetworkIcon() {
        // Going offline before the activity is built makes the very first fetch find no network,
        // so the grid stays empty and only the icon shows.
        WebTabsTest.setOnline(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, shelf(main).getView().findViewById(R.id.iv_no_net).getVisibility());
        assertEquals(0, grid(main).getCount());
    }

    @Test
    public void laterShelfShowsSavedBooksNewestFirstAndChecksForUpdates() throws Exception {
        // With the flag set, no recommendation is fetched and only the two stored books appear.
        PreferenceUtils.getInstance().putBoolean("isRecommend", true);
        stored("b101", "旧书名", "2024-01-01T10:00:00");
        CollBookBean current = stored("b102", "星港夜航", "2024-03-01T10:00:00");
        // b102 is saved again with its own last chapter name, and the test then expects the update
        // check to leave its autoUpdate false while it refreshes b101.
        current.setLast_chapter_name("第三章 沉睡的方舟");
        BookRepository.getInstance().saveCollBook(current);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.shelfTab.performClick();
        GridView grid = grid(main);
        // The newer lastRead comes first. b101 shows the server's title in place of its stored
        // one, which is why its stored title never appears.
        waitFor(() -> titles(grid).equals(Arrays.asList("星港夜航", "青灯照剑")));
        CollBookBean updated = BookRepository.getInstance().findCollBookById("b101");
        assertEquals("第三章 剑上名单", updated.getLast_chapter_name());
        assertTrue(updated.getAutoUpdate());
        // The refresh keeps lastRead as it was, so reading order is kept across the update.
        assertEquals("2024-01-01T10:00:00", updated.getLastRead());
        assertFalse(BookRepository.getInstance().findCollBookById("b102").getAutoUpdate());
    }

    @Test
    public void editModeTogglesCancelsAndDeletesBooksWithTheirChapters() throws Exception {
        // b101 has the newer lastRead, so it sits at position 0, the cell that the edit steps
        // press.
        stored("b101", "青灯照剑", "2024-03-01T10:00:00");
        stored("b102", "星港夜航", "2024-01-01T10:00:00");
        ChapterBean chapter = new ChapterBean();
        chapter.setId("b1011");
        chapter.setBookId("b101");
        chapter.setName("第一章 夜雨寒山寺");
        BookRepository.getInstance().getDaoSession().getBookChapterBeanDao().insertOrReplace(chapter);
        // Writes 120 copies of one character as the chapter's cached text, so that a cache entry
        // exists under BOOK_CACHE_PATH for the deletion to remove.
        BookRepository.getInstance().saveChapterContent("b101", chapter.getName(), new String(new char[120]).replace('\0', '字'));
        MainActivity main = openShelf();
        View shelf = shelf(main).getView();
        GridView grid = grid(main);

        cell(grid, 0).performLongClick();
        assertEquals(View.VISIBLE, shelf.findViewById(R.id.tv_cancle).getVisibility());
        assertEquals(View.GONE, shelf.findViewById(R.id.iv_search).getVisibility());
        // The long press already selects its cell, since the second round deletes right after one.
        // This tap therefore unselects it, and delete has nothing to remove and only shows a
        // toast.
        grid.performItemClick(cell(grid, 0), 0, 0);
        shelf.findViewById(R.id.iv_delete).performClick();
        assertEquals("请选择删除的书籍", ShadowToast.getTextOfLatestToast());
        // Cancel leaves edit mode, bringing the search icon back and hiding the cancel button.
        shelf.findViewById(R.id.tv_cancle).performClick();
        assertEquals(View.GONE, shelf.findViewById(R.id.tv_cancle).getVisibility());
        assertEquals(View.VISIBLE, shelf.findViewById(R.id.iv_search).getVisibility());

        cell(grid, 0).performLongClick();
        shelf.findViewById(R.id.iv_delete).performClick();
        // Delete with a book selected asks first, and nothing is removed until the dialog's
        // confirm is tapped.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        // Removal runs after the tap returns, so the test waits for the grid to drop to the one
        // remaining title.
        waitFor(() -> titles(grid).equals(Arrays.asList("星港夜航")));
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        // The deletion must clear the book's row, its chapter rows and its cache directory, not
        // only the grid cell.
        assertNull(BookRepository.getInstance().findCollBookById("b101"));
        assertTrue(BookRepository.getInstance().findBookChaptersByBookId("b101").isEmpty());
        assertFalse(new File(Constant.BOOK_CACHE_PATH + "b101").exists());
        assertEquals(View.GONE, shelf.findViewById(R.id.tv_cancle).getVisibility());
    }

    @Test
    public void tappingABookOpensTheReaderIfReadBeforeElseTheDetail() throws Exception {
        stored("b101", "青灯照剑", "2024-03-01T10:00:00");
        stored("b102", "星港夜航", "2024-01-01T10:00:00");
        ChapterRange record = new ChapterRange();
        record.setBookId("b101");
        // Only b101 gets a read record, and that record alone decides which screen a tap opens.
        BookRepository.getInstance().saveBookRecord(record);
        MainActivity main = openShelf();
        GridView grid = grid(main);

        grid.performItemClick(cell(grid, 0), 0, 0);
        Intent read = StartTest.nextScreen(main);
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // The reader receives the CollBookBean itself as a Parcelable, together with a flag saying
        // it is on the shelf.
        assertEquals("b101", read.<CollBookBean>getParcelableExtra("extra_coll_book").getId());
        assertTrue(read.getBooleanExtra("extra_is_collected", false));

        // The item is read before the tap so its status and category can be compared with the Book
        // passed on.
        CollBookBean unread = (CollBookBean) grid.getItemAtPosition(1);
        grid.performItemClick(cell(grid, 1), 1, 1);
        Intent detail = StartTest.nextScreen(main);
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        Book book = (Book) detail.getSerializableExtra("book");
        assertEquals(Arrays.asList("b102", unread.getStatus(), unread.getCategory()),
                Arrays.asList(book.getId(), book.getStatus(), book.getCategory()));
    }

    /** A shelf book as saved before, its last chapter older than the server's. */
    static CollBookBean stored(String id, String title, String lastRead) {
        // Status and category are fixed, so the detail test can compare them. The last chapter is
        // a placeholder that differs from the server's.
        CollBookBean book = new CollBookBean();
        book.setId(id);
        book.setBook(title);
        book.setStatus("1");
        book.setCategory("武侠");
        book.setLast_chapter_name("旧章节");
        book.setLastRead(lastRead);
        BookRepository.getInstance().saveCollBook(book);
        return book;
    }

    /** Opens the main screen on the shelf and waits for the update check to refresh every book. */
    private static MainActivity openShelf() throws InterruptedException {
        // Setting the flag makes the shelf list the stored books instead of fetching
        // recommendations.
        PreferenceUtils.getInstance().putBoolean("isRecommend", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.shelfTab.performClick();
        GridView grid = grid(main);
        // The loop fails while any shown book still lacks autoUpdate.
        waitFor(() -> {
            for (int i = 0; i < grid.getCount(); i++) {
                if (!((CollBookBean) grid.getItemAtPosition(i)).getAutoUpdate()) {
                    return false;
                }
            }
            // The loop passes on an empty grid, so the count check keeps an unfilled shelf from
            // counting as done.
            return grid.getCount() > 0;
        });
        return main;
    }

    private static BookSelfFragment shelf(MainActivity main) {
        // Idling first lets pending fragment transactions run, so the fragment manager's list
        // includes the shelf.
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BookSelfFragment) {
                return (BookSelfFragment) fragment;
            }
        }
        throw new AssertionError("no shelf");
    }

    static GridView grid(MainActivity main) {
        return shelf(main).getView().findViewById(R.id.gridView);
    }

    /** The titles the shelf shows, in its order. */
    static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            // Each row is built fresh through the adapter, so titles are read even for cells that
            // are not laid out on screen.
            titles.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_book)).getText().toString());
        }
        return titles;
    }

    /** The shelf's cell at the position, as laid out on screen. */
    private static View cell(GridView grid, int position) {
        ShadowLooper.idleMainLooper();
        // Grid children are indexed from the first visible position, so with position 3 and first
        // visible 2 this returns child 1. A position that is off screen gives no child.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }
}
