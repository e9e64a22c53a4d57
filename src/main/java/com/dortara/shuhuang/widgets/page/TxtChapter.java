/*
 * Holds the identifying text of one reader chapter as plain String fields, each read and written
 * through a getter and setter pair with no checks, conversion or derived values.
 */
package com.dortara.shuhuang.widgets.page;

/**
 * 阅读器中的一个章节; 正文按标题保存在 Constant.BOOK_CACHE_PATH + bookId 下
 */
public class TxtChapter {
    /**
     * Every field starts null and stays null until its setter runs, so a reader must expect null
     * for any value not yet set.
     */
    private String book;
    private String author;
    private String source;
    /** 书籍id + 章节序号 */
    private String id;
    /** 章节id中的书籍id前缀 */
    private String bookId;
    private String title;

    public String getBook() {
        return book;
    }

    public void setBook(String book) {
        this.book = book;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
