package com.dortara.shuhuang.model.bean;

/**
 * A chapter's text as read back from its file.
 */
public class ChapterContentBean {
    private String title;
    private String content;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
