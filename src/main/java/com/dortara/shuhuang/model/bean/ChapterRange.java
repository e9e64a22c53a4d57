package com.dortara.shuhuang.model.bean;

/**
 * The reading record of a book, one row per book in BookRecordBeanDao: the chapter and the page
 * within it where reading stopped.
 */
public class ChapterRange {
    private String bookId;
    private int chapter;
    private int page;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
