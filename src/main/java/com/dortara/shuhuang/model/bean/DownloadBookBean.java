package com.dortara.shuhuang.model.bean;

import java.util.List;

/**
 * A whole-book cache task, one row per book in DownloadBookBeanDao. Status 1 to 3 means caching,
 * 4 failed (cache again), 5 done. The chapter list is not a column.
 */
public class DownloadBookBean {
    private String bookId;
    private int status;
    private int downloadedCount;
    private transient List<ChapterBean> chapters;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDownloadedCount() {
        return downloadedCount;
    }

    public void setDownloadedCount(int downloadedCount) {
        this.downloadedCount = downloadedCount;
    }

    public List<ChapterBean> getChapters() {
        return chapters;
    }

    public void setChapters(List<ChapterBean> chapters) {
        this.chapters = chapters;
    }
}
