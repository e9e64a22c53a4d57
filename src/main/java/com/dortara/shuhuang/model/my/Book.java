package com.dortara.shuhuang.model.my;

import java.io.Serializable;

/**
 * A book as the server lists it (search, category and related lists); read by Gson, whose field
 * names are those of the JSON. Passed between screens as the "book" extra.
 */
public class Book implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String book;
    private String author;
    private String intro;
    private String source;
    private String image;
    private String status;
    private String category;
    private String update;
    private int last_chapter_id;
    private String last_chapter_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBook() {
        return book;
    }

    public String getAuthor() {
        return author;
    }

    public String getIntro() {
        return intro;
    }

    public String getSource() {
        return source;
    }

    public String getImage() {
        return image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUpdate() {
        return update;
    }

    public int getLast_chapter_id() {
        return last_chapter_id;
    }

    public String getLast_chapter_name() {
        return last_chapter_name;
    }
}
