/*
 * Tests the shelf's rules directly, without an activity. BookSelfMergeFunction.mergeBooks pairs
 * server replies with shelf books by position, ValidBookFilterFunction filters recommended books,
 * ChapterListObserver assigns each reply to the next book, and BookRepository orders and removes
 * shelf rows. The book helper fills only id, last chapter name and update time, and ids reduces a
 * list to its ids for order checks.
 */
package com.dortara.shuhuang.ui.fragment;

import com.dortara.shuhuang.AppTest;
import com.dortara.shuhuang.a.BookRepository;
import com.dortara.shuhuang.model.bean.ChapterBean;
import com.dortara.shuhuang.model.bean.CollBookBean;
import com.dortara.shuhuang.model.bean.DownloadBookBean;
import com.dortara.shuhuang.utils.Constant;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules the shelf rests on: the update merge, the recommended-book filter and the shelf's queries. */
public class ShelfRulesTest extends AppTest {

    @Test
    public void mergeFlagsBooksWithANewLastChapterKeepsUpdateTimeAndSavesThem() throws Exception {
        CollBookBean changed = book("b101", "第二章", "t1");
        CollBookBean unchanged = book("b102", "第三章", "t2");
        CollBookBean flagged = book("b103", "第三章", "t3");
        flagged.setAutoUpdate(true);
        CollBookBean unanswered = book("b104", "第一章", "t4");
        // Replies line up with the shelf list by position, so the fourth book's reply is null.
        List<CollBookBean> merged = new BookSelfMergeFunction(null, Arrays.asList(changed, unchanged, flagged, unanswered))
                .mergeBooks(new Object[]{book("b101", "第三章", null), book("b102", "第三章", null), book("b103", "第三章", null), null});

        // All four books come back in shelf order, including b104, whose reply was null.
        assertEquals(Arrays.asList("b101", "b102", "b103", "b104"), ids(merged));
        // b101's last chapter changed, so it is flagged. b102 matches and stays unflagged. b103
        // keeps its existing flag though nothing changed.
        assertEquals(Arrays.asList(true, false, true, false), Arrays.asList(merged.get(0).getAutoUpdate(),
                merged.get(1).getAutoUpdate(), merged.get(2).getAutoUpdate(), merged.get(3).getAutoUpdate()));
        // The replies carry no update time, so each merged book keeps the time from its shelf
        // copy.
        assertEquals(Arrays.asList("t1", "t2", "t3"), Arrays.asList(merged.get(0).getUpdateTime(),
                merged.get(1).getUpdateTime(), merged.get(2).getUpdateTime()));
        // A book without a reply is returned as the same object and is not written to the
        // repository.
        assertSame(unanswered, merged.get(3));
        BookRepository repository = BookRepository.getInstance();
        // The changed book is saved with the server's last chapter name and its flag.
        assertEquals("第三章", repository.findCollBookById("b101").getLast_chapter_name());
        assertTrue(repository.findCollBookById("b101").getAutoUpdate());
        assertNull(repository.findCollBookById("b104"));
    }

    @Test
    public void recommendedBooksWithoutAnIdAreDroppedInOrder() throws Exception {
        // Books with no id or an empty id are dropped, and the rest keep their input order.
        Object valid = new ValidBookFilterFunction(null).apply(new Object[]{
                book("b103", null, null), new CollBookBean(), book("", null, null), book("b101", null, null)});
        assertEquals(Arrays.asList("b103", "b101"), ids((List<CollBookBean>) valid));
    }

    @Test
    public void eachUpdateReplyTakesItsOwnBookPastARefusalOrABadBody() {
        List<CollBookBean> books = Arrays.asList(book("b101", null, null), book("b102", null, null), book("b103", null, null));
        // The observer takes one book from the iterator per onNext call, so every reply, good or
        // bad, consumes its book.
        ChapterListObserver observer = new ChapterListObserver(null, books.iterator());
        MediaType json = MediaType.parse("application/json");
        // A refusal reply leaves b101 without chapters, and a non-JSON body leaves b102 the same.
        observer.onNext(ResponseBody.create(json, "{\"error\":1,\"desc\":\"书籍不存在\"}"));
        observer.onNext(ResponseBody.create(json, "<html>bad gateway</html>"));
        observer.onNext(ResponseBody.create(json, "{\"error\":0,\"data\":{\"m:book\":\"雾城旧案\",\"m:author\":\"a\","
                + "\"m:source\":\"s\",\"m:last_chapter_id\":1,\"m:c1n\":\"第一章\",\"m:c1c\":\"1\"}}"));
        assertNull(books.get(0).getChapters());
        assertNull(books.get(1).getChapters());
        // The chapter id is the book id followed by the chapter number, giving "b1031".
        assertEquals("b1031", books.get(2).getChapters().get(0).getId());
    }

    @Test
    public void shelfListsNewestReadFirstAndNeverReadLastOneRowPerBook() {
        BookRepository repository = BookRepository.getInstance();
        // Rows are ordered by last-read time, newest first, and the book that was never read sorts
        // last.
        for (String[] row : new String[][]{{"b101", "2024-01-02T09:00:00"}, {"b102", null},
                {"b103", "2024-01-10T08:00:00"}, {"b104", "2023-12-31T23:59:59"}}) {
            CollBookBean book = book(row[0], "第一章", null);
            book.setLastRead(row[1]);
            repository.saveCollBook(book);
        }
        assertEquals(Arrays.asList("b103", "b101", "b104", "b102"), ids(repository.loadAllCollBooks()));

        // Saving a book with an existing id replaces its row instead of adding one, and the newer
        // last-read moves it to the front.
        CollBookBean readAgain = book("b104", "第一章", null);
        readAgain.setLastRead("2024-02-01T00:00:00");
        repository.saveCollBook(readAgain);
        assertEquals(Arrays.asList("b104", "b103", "b101", "b102"), ids(repository.loadAllCollBooks()));
    }

    @Test
    public void removingABookDeletesItsRowChaptersCacheTaskAndFilesOnly() {
        BookRepository repository = BookRepository.getInstance();
        for (String id : new String[]{"b101", "b102"}) {
            repository.saveCollBook(book(id, "第二章", null));
            for (int i = 1; i <= 2; i++) {
                ChapterBean chapter = new ChapterBean();
                chapter.setId(id + i);
                chapter.setBookId(id);
                chapter.setName("第" + i + "章");
                repository.getDaoSession().getBookChapterBeanDao().insertOrReplace(chapter);
                // Each chapter gets 101 characters of text, so a cache file is written for it
                // under the book's directory.
                repository.saveChapterContent(id, chapter.getName(), new String(new char[101]).replace('\0', '字'));
            }
            DownloadBookBean task = new DownloadBookBean();
            task.setBookId(id);
            task.setStatus(5);
            repository.getDaoSession().getDownloadBookBeanDao().insertOrReplace(task);
        }

        // Removal takes the book row, its chapters, its download task and its cache directory;
        // b102's data stays untouched.
        repository.removeCollBook(repository.findCollBookById("b101"));

        assertNull(repository.findCollBookById("b101"));
        assertTrue(repository.findBookChaptersByBookId("b101").isEmpty());
        assertNull(repository.findDownloadBookByBookId("b101"));
        assertFalse(new File(Constant.BOOK_CACHE_PATH + "b101").exists());
        assertNotNull(repository.findCollBookById("b102"));
        assertEquals(2, repository.findBookChaptersByBookId("b102").size());
        assertNotNull(repository.findDownloadBookByBookId("b102"));
        // A cached chapter file sits at the cache path plus book id, separator, chapter name and
        // ".nb".
        assertTrue(new File(Constant.BOOK_CACHE_PATH + "b102" + File.separator + "第1章.nb").exists());
    }

    private static CollBookBean book(String id, String lastChapter, String updateTime) {
        CollBookBean book = new CollBookBean();
        book.setId(id);
        book.setLast_chapter_name(lastChapter);
        book.setUpdateTime(updateTime);
        return book;
    }

    private static List<String> ids(List<CollBookBean> books) {
        List<String> ids = new ArrayList<>();
        for (CollBookBean book : books) {
            ids.add(book.getId());
        }
        return ids;
    }
}
