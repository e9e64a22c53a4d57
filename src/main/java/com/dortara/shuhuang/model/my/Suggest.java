package com.dortara.shuhuang.model.my;

/**
 * One search suggestion from rest/searchbysuggest, read by Gson.
 */
public class Suggest {
    private String book;

    public String getBook() {
        return book;
    }
}
