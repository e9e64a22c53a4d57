/*
 * Tests pagination and page turns on a PageLoader built from a bare PageView, with no activity
 * involved. The loader helper stores the given chapter texts on disk and registers a listener that
 * records the current chapter, page and requested chapter titles into this test's fields. text
 * builds 100-character paragraphs that each fill one line. The loader's methods are called in
 * sequence, and its status, pages and the recorded fields are checked after each step.
 */
package com.dortara.shuhuang.widgets.page;

import com.dortara.shuhuang.AppTest;
import com.dortara.shuhuang.a.BookRepository;
import com.dortara.shuhuang.model.bean.ChapterBean;
import com.dortara.shuhuang.model.bean.CollBookBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The reader's pagination and turns, on a loader of its own: 320x470 px at density 1; the default
 * graphics measure no text, so each paragraph is one line.
 */
public class PageLoaderTest extends AppTest {
    /**
     * The last chapter and page positions reported by the listener; JUnit creates a fresh instance
     * for each test, so they start at 0.
     */
    private int chapter;
    private int page;
    /**
     * The titles of chapters the loader asked for, accumulated in request order.
     */
    private final List<String> requested = new ArrayList<>();

    /** A loader for a book of the given chapters, "第i章"; the texts given are on disk, null ones not. */
    private PageLoader loader(String bookId, String... texts) {
        BookRepository.getInstance().deleteBookFiles(bookId);
        CollBookBean book = new CollBookBean();
        book.setId(bookId);
        List<ChapterBean> chapters = new ArrayList<>();
        for (int i = 0; i < texts.length; i++) {
            ChapterBean bean = new ChapterBean();
            bean.setId(bookId + (i + 1));
            // Chapter names are 0-based ("第0章") while ids are 1-based, and cached text is keyed by
            // name.
            bean.setName("第" + i + "章");
            chapters.add(bean);
            if (texts[i] != null) {
                BookRepository.getInstance().saveChapterContent(bookId, bean.getName(), texts[i]);
            }
        }
        book.setChapters(chapters);
        PageLoader loader = new PageView(RuntimeEnvironment.getApplication(), null).createPageLoader(book);
        loader.setChapterPageListener(new PageLoader.OnPageChangeListener() {
            public void onChapterChange(int pos) {
                chapter = pos;
            }

            public void requestChapters(List<TxtChapter> chapters) {
                for (TxtChapter c : chapters) {
                    requested.add(c.getTitle());
                }
            }

            public void onCategoryFinish(List<TxtChapter> chapters) {
            }

            public void onPageCountChange(int count) {
            }

            public void onPageChange(int pos) {
                page = pos;
            }
        });
        // After this call, the first chapter is already split into pages, as the first test's
        // FINISH check shows.
        loader.refreshChapterList();
        return loader;
    }

    /** The given number of paragraphs of 100 characters, each starting with its number. */
    private static String text(int paragraphs) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < paragraphs; i++) {
            // Each paragraph starts with "i:" and is padded to 100 characters, e.g. "7:" followed
            // by 98 filler characters.
            StringBuilder paragraph = new StringBuilder(i + ":");
            while (paragraph.length() < 100) {
                paragraph.append("字");
            }
            text.append(paragraph).append('\n');
        }
        return text.toString();
    }

    @Test
    public void chaptersSplitIntoPagesThatHoldAllTheirTextAndLeaveTheAdRoom() {
        String long0 = text(40);
        // title line 35 px; 30 px a line (20 + 10) in the 406 px between the margins: 12 lines, then 13 a page
        PageLoader loader = loader("p1", long0, text(5), text(35), text(30));
        assertEquals(PageLoader.STATUS_FINISH, loader.getPageStatus());
        StringBuilder body = new StringBuilder();
        for (TxtPage page : loader.pageList) {
            assertFalse(page.isAdPage);
            for (String line : page.lines.subList(page.titleLines, page.lines.size())) {
                body.append(line);
            }
        }
        assertEquals(Arrays.asList("第0章"), loader.pageList.get(0).lines.subList(0, loader.pageList.get(0).titleLines));
        // Each paragraph becomes exactly one body line prefixed with two ideographic spaces, and
        // the pages together hold all the text in order.
        assertEquals("\u3000\u3000" + long0.trim().replace("\n", "\u3000\u3000"), body.toString());
        int pages = loader.pageList.size();
        assertTrue(pages > 1);
        loader.setTextStyle(30, 10);
        assertTrue(loader.pageList.size() > pages);
        loader.setTextStyle(20, 3);
        assertTrue(loader.pageList.size() < pages);
        // The defaults of size 20 and interval 10 are restored, because the ad-page counts below
        // depend on 12 and 13 lines a page.
        loader.setTextStyle(20, 10);

        loader.skipToChapter(1);
        assertFalse(loader.pageList.get(0).isAdPage);
        // 35 lines split as 12 + 13 + 10; 10 of 13 lines is over half a page, so an empty ad page
        // is appended.
        loader.skipToChapter(2); // 35 lines: the last page would be more than half full, a blank ad page follows
        TxtPage last = loader.pageList.get(loader.pageList.size() - 1);
        assertTrue(last.isAdPage && last.lines.isEmpty());
        assertFalse(loader.pageList.get(loader.pageList.size() - 2).isAdPage);
        // 30 lines split as 12 + 13 + 5; the last page, with its 5 lines, is itself marked as the
        // ad page.
        loader.skipToChapter(3); // 30 lines: 5 on the last page, in its upper half
        last = loader.pageList.get(loader.pageList.size() - 1);
        assertTrue(last.isAdPage);
        assertEquals(5, last.lines.size());
    }

    @Test
    public void turnsCrossChapterEdgesStopAtTheBookEndsAndAskForChaptersNotOnDisk() {
        // Chapters 2 and 4 have no text on disk, so the loader must request them.
        PageLoader loader = loader("p2", text(40), text(40), null, text(5), null);
        // Turning back from the first page of the first chapter is refused.
        assertFalse(loader.turnPrevPage());
        int pages = loader.pageList.size();
        for (int i = 1; i < pages; i++) {
            assertTrue(loader.turnNextPage());
        }
        assertEquals(pages - 1, page);
        // One more turn from the last page of chapter 0 crosses into chapter 1 at page 0, and
        // turning back returns to chapter 0's last page.
        assertTrue(loader.turnNextPage());
        assertEquals(1, chapter);
        assertEquals(0, page);
        assertTrue(loader.turnPrevPage());
        assertEquals(0, chapter);
        assertEquals(pages - 1, page);

        loader.skipToChapter(2);
        assertEquals(PageLoader.STATUS_LOADING, loader.getPageStatus());
        assertEquals(Arrays.asList("第2章", "第4章"), requested); // the cached 第3章 is left out
        loader.openChapter();
        // Opening the chapter again adds no further requests.
        assertEquals(2, requested.size());
        // chapterError moves the loading chapter into the error state.
        loader.chapterError();
        assertEquals(PageLoader.STATUS_ERROR, loader.getPageStatus());
        BookRepository.getInstance().saveChapterContent("p2", "第2章", text(5));
        loader.openChapter();
        assertEquals(PageLoader.STATUS_FINISH, loader.getPageStatus());
        // Chapters 2 and 3 each fit on one page, so two turns reach chapter 4, which is not on
        // disk and starts loading.
        assertTrue(loader.turnNextPage());
        assertTrue(loader.turnNextPage());
        assertEquals(4, chapter);
        assertEquals(PageLoader.STATUS_LOADING, loader.getPageStatus());
        // While chapter 4 is loading, a forward turn is refused and the position stays at chapter
        // 4.
        assertFalse(loader.turnNextPage());
        assertEquals(4, chapter);
    }
}
