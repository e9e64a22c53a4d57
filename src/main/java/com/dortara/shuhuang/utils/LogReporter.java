/*
 * Sends usage reports to the server as JSON. Each method puts the device, mobile and geo values
 * from MyApplication beside its own event fields and turns the object into a UTF-8
 * application/json RequestBody. It passes that body to the matching BookRequests call, with an
 * ApiObserver wrapping a small per-event callback that only logs the reply.
 */
package com.dortara.shuhuang.utils;

import com.dortara.shuhuang.MyApplication;
import com.dortara.shuhuang.b.ApiObserver;
import com.dortara.shuhuang.b.BookRequests;
import com.dortara.shuhuang.ui.activity.RxActivity;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LogReporter {
    /**
     * Reports a search with its key and result, sent through reportSearch.
     */
    public static void reportSearch(String search_key, String search_result, RxActivity activity) {
        try {
            JSONObject json = new JSONObject();
            json.put("device", MyApplication.device);
            json.put("mobile", MyApplication.mobile);
            json.put("search_key", search_key);
            json.put("search_result", search_result);
            json.put("geo", MyApplication.geo);
            // The activity passed in receives the request's Disposable through the callback's
            // onSubscribe.
            BookRequests.reportSearch(
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()),
                    new ApiObserver(new SearchLogObserver(activity)));
        } catch (JSONException e) {
            // A JSONException only prints a stack trace, so the report is not sent and the caller
            // sees no error.
            e.printStackTrace();
        }
    }

    /**
     * Same fields as reportSearch plus the selected value, sent through reportSearchResult
     * instead.
     */
    public static void reportSearchSelection(String search_key, String search_result, String selected, RxActivity activity) {
        try {
            JSONObject json = new JSONObject();
            json.put("device", MyApplication.device);
            json.put("mobile", MyApplication.mobile);
            json.put("search_key", search_key);
            json.put("search_result", search_result);
            json.put("selected", selected);
            json.put("geo", MyApplication.geo);
            BookRequests.reportSearchResult(
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()),
                    new ApiObserver(new SearchSelectObserver(activity)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports book and author through reportBrowseBook.
     */
    public static void reportBook(String book, String author, RxActivity activity) {
        try {
            JSONObject json = new JSONObject();
            json.put("device", MyApplication.device);
            json.put("mobile", MyApplication.mobile);
            json.put("book", book);
            json.put("author", author);
            json.put("geo", MyApplication.geo);
            BookRequests.reportBrowseBook(
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()),
                    new ApiObserver(new BookLogObserver(activity)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds chapter to the fields of the book report and goes through reportBrowseChapter.
     */
    public static void reportBookChapter(String book, String author, String chapter, RxActivity activity) {
        try {
            JSONObject json = new JSONObject();
            json.put("device", MyApplication.device);
            json.put("mobile", MyApplication.mobile);
            json.put("book", book);
            json.put("author", author);
            json.put("chapter", chapter);
            json.put("geo", MyApplication.geo);
            BookRequests.reportBrowseChapter(
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()),
                    new ApiObserver(new ChapterLogObserver(activity)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
