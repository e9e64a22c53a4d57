package com.dortara.shuhuang.model.bean;

/**
 * A chapter's text as fetched from the server.
 */
public class ChapterInfoBean {
    private String title;
    private String body;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
