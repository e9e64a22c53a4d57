/*
 * Caches a whole book from the two detail screens and checks how the cache-all button label, the
 * saved task's status, the stored chapters and the chapter files change as it goes. Every caching
 * test gets a service controller from downloadService() and drives it with startCommand. A click
 * or an inserted row only queues a task, and the chapters are fetched once startCommand runs, so
 * the tests always queue first and start the service second. The last test covers DownloadHelper's
 * single-file download, watching its progress dialog, its toasts and the temporary file.
 */
package com.dortara.shuhuang;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.dortara.shuhuang.a.BookRepository;
import com.dortara.shuhuang.b.ApiClient;
import com.dortara.shuhuang.model.bean.ChapterBean;
import com.dortara.shuhuang.model.bean.DownloadBookBean;
import com.dortara.shuhuang.service.DownloadService;
import com.dortara.shuhuang.ui.activity.BookDetailActivity;
import com.dortara.shuhuang.ui.activity.BookDetailActivity2;
import com.dortara.shuhuang.utils.BookManager;
import com.dortara.shuhuang.utils.CacheTaskManager;
import com.dortara.shuhuang.utils.DownloadHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The whole-book cache with its statuses, and the file download. */
public class CacheTest extends ScreenSteps {

    @Test
    public void cacheAllSavesEveryChapterAndTheButtonFollows() throws Exception {
        // One controller serves both runs, so the second screen's task goes through the same
        // service instance.
        ServiceController<DownloadService> service = downloadService();
        // Each screen uses its own book id, so the rows saved by the first run cannot satisfy the
        // second run's checks.
        cacheAll(BookDetailActivity.class, "b102", service);
        cacheAll(BookDetailActivity2.class, "b103", service);
    }

    /**
     * Opens the detail screen for the book, queues a whole-book cache, runs the service, and then
     * checks every saved chapter's file and the toast on a second click.
     */
    private static void cacheAll(Class<? extends Activity> type, String id,
                                 ServiceController<DownloadService> service) throws Exception {
        Activity activity = Robolectric.buildActivity(type, DetailTest.detailIntent(id, "0", "")).setup().get();
        TextView button = activity.findViewById(R.id.tv_cache_all);
        assertEquals("全本缓存", button.getText().toString());
        // The click is made only after the title is filled in, that is, once the detail reply has
        // arrived.
        waitFor(() -> !text(activity, R.id.tv_book).isEmpty());
        button.performClick();
        waitFor(() -> "缓存中...".equals(button.getText().toString()));
        // Queuing the cache also puts the book on the shelf, without a separate shelf click.
        assertEquals("已在书架", text(activity, R.id.tv_add_bookshelf));
        // The task row exists with nothing downloaded before the service has run.
        assertEquals(0, BookRepository.getInstance().findDownloadBookByBookId(id).getDownloadedCount());
        service.startCommand(0, 1);
        // The expected status 5 is the one stored alongside the completed-label text.
        waitFor(() -> "缓存完成".equals(button.getText().toString()));
        assertEquals(5, BookRepository.getInstance().findDownloadBookByBookId(id).getStatus());
        // The saved chapter rows are waited for separately from the label, and three rows are
        // expected.
        waitFor(() -> BookRepository.getInstance().findBookChaptersByBookId(id).size() == 3);
        for (ChapterBean chapter : BookRepository.getInstance().findBookChaptersByBookId(id)) {
            assertTrue(chapter.getName(), BookManager.isBookCached(id, chapter.getName()));
        }
        // Once the book is fully cached, a second click only shows a toast.
        button.performClick();
        assertEquals("书籍已缓存", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Makes a cache fail, reopens the screen to retry it, and then feeds the service a task for a
     * book that has no server data.
     */
    @Test
    public void failedCacheOffersARetryAndAnUnknownBookFails() throws Exception {
        ServiceController<DownloadService> service = downloadService();
        Activity activity = Robolectric.buildActivity(BookDetailActivity.class,
                DetailTest.detailIntent("b104", "1", "")).setup().get();
        TextView button = activity.findViewById(R.id.tv_cache_all);
        waitFor(() -> !text(activity, R.id.tv_book).isEmpty());
        // The book is put on the shelf first here, so the cache click below starts from a shelved
        // book.
        activity.findViewById(R.id.tv_add_bookshelf).performClick();
        waitFor(() -> "已在书架".equals(text(activity, R.id.tv_add_bookshelf)));

        ApiClient.getInstance().changeBaseUrl("http://localhost:1/"); // the connection drops
        button.performClick();
        // Status 1 is stored as soon as the button is clicked, before the service has run.
        assertEquals(1, BookRepository.getInstance().findDownloadBookByBookId("b104").getStatus());
        service.startCommand(0, 1);
        waitFor(() -> "重新缓存".equals(button.getText().toString()));
        // With the fetch failing, the task ends at status 4 and the label switches to the retry
        // text.
        assertEquals(4, BookRepository.getInstance().findDownloadBookByBookId("b104").getStatus());

        // opened again, the screen offers the retry, which caches the saved chapters
        waitFor(() -> BookRepository.getInstance().findBookChaptersByBookId("b104").size() == 3);
        ApiClient.getInstance().changeBaseUrl("http://api.example/");
        Activity again = Robolectric.buildActivity(BookDetailActivity.class,
                DetailTest.detailIntent("b104", "1", "")).setup().get();
        TextView retry = again.findViewById(R.id.tv_cache_all);
        // The fresh screen reads the saved failed status, so it starts with the retry label before
        // any click.
        assertEquals("重新缓存", retry.getText().toString());
        waitFor(() -> "已在书架".equals(text(again, R.id.tv_add_bookshelf)));
        retry.performClick();
        // A new start id is used, so the service handles this as a new command.
        service.startCommand(0, 2);
        waitFor(() -> "缓存完成".equals(retry.getText().toString()));
        assertEquals(5, BookRepository.getInstance().findDownloadBookByBookId("b104").getStatus());
        // The third chapter's file now exists, written from the chapters saved earlier.
        assertTrue(BookManager.isBookCached("b104", "第三章 钟表匠的答案"));

        // a book the server does not know
        ChapterBean chapter = new ChapterBean();
        chapter.setId("b9991");
        chapter.setBookId("b999");
        chapter.setBook("无名之书");
        chapter.setName("第一章");
        // The task is queued straight through CacheTaskManager, bypassing any screen.
        DownloadBookBean task = new DownloadBookBean();
        task.setBookId("b999");
        task.setChapters(Collections.singletonList(chapter));
        CacheTaskManager.getInstance().addTask(task);
        service.startCommand(0, 3);
        // The row may not exist yet when polling begins, so it is checked for null before its
        // status is read.
        waitFor(() -> BookRepository.getInstance().findDownloadBookByBookId("b999") != null
                && BookRepository.getInstance().findDownloadBookByBookId("b999").getStatus() == 4);
        assertFalse(BookManager.isBookCached("b999", "第一章"));
        // The failed unknown book leaves the open screen's completed label unchanged.
        assertEquals("缓存完成", retry.getText().toString());
    }

    /**
     * Seeds the chapter rows and a status-1 task directly through the DAOs, then checks that a
     * newly started service caches every chapter.
     */
    @Test
    public void aTaskLeftQueuedWhenTheAppClosedIsCachedByTheNextService() throws Exception {
        String[] names = {"第一章 槐树下的约定", "第二章 北来的将军", "第三章 花落时节"};
        for (int i = 0; i < names.length; i++) {
            ChapterBean chapter = new ChapterBean();
            chapter.setId("b105" + (i + 1));
            chapter.setBookId("b105");
            chapter.setBook("长安槐花落");
            chapter.setAuthor("苏晚棠");
            chapter.setName(names[i]);
            BookRepository.getInstance().getDaoSession().getBookChapterBeanDao().insert(chapter);
        }
        DownloadBookBean task = new DownloadBookBean();
        task.setBookId("b105");
        task.setStatus(1);
        // CacheTaskManager is not told about this task, so the service has to find it from the
        // stored row.
        BookRepository.getInstance().getDaoSession().getDownloadBookBeanDao().insert(task);

        downloadService().startCommand(0, 1);
        waitFor(() -> BookRepository.getInstance().findDownloadBookByBookId("b105").getStatus() == 5);
        for (String name : names) {
            assertTrue(name, BookManager.isBookCached("b105", name));
        }
    }

    /**
     * Downloads one existing and one missing file through DownloadHelper, checking the percent
     * text in its dialog, the result toast and the files left behind.
     */
    @Test
    public void downloadShowsThePercentThenPutsTheFileInPlace() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getFilesDir(), "d/app.apk");
        new DownloadHelper(activity).download("http://api.example/app.apk", file.getPath());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows 0% before any bytes have arrived.
        assertNotNull(withText(dialog.getWindow().getDecorView(), "0%"));
        waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(withText(dialog.getWindow().getDecorView(), "100%"));
        // After success the percent reads 100% and the dialog is closed.
        assertFalse(dialog.isShowing());
        // The finished file must hold exactly 300 × 1024 = 307,200 bytes.
        assertEquals(300 * 1024, file.length());
        // The ".tmp" file used while downloading is gone once the download succeeds.
        assertFalse(new File(file.getPath() + ".tmp").exists());

        File missing = new File(activity.getFilesDir(), "d/none.bin");
        new DownloadHelper(activity).download("http://api.example/none.bin", missing.getPath());
        waitFor(() -> "下载失败，请检查网络和SD卡".equals(ShadowToast.getTextOfLatestToast()));
        // After a failure neither the target file nor its ".tmp" file remains.
        assertFalse(missing.exists());
        assertFalse(new File(missing.getPath() + ".tmp").exists());
    }
}
