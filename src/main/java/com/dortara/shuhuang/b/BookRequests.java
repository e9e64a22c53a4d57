/*
 * Static helpers that pair one BookApi Observable endpoint with an ApiObserver. Each builds the
 * Observable and passes it to ApiClient.subscribe. Retrofit Observables are cold, so no request is
 * sent until that subscribe call. The ApiObserver decides whether a progress dialog shows and
 * turns the response into onSuccess or onFailure.
 */
package com.dortara.shuhuang.b;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Each call fetches BookApi anew, so a changeBaseUrl applies to every later request. All results
 * reach the observer through subscribe, on the main thread.
 */
public class BookRequests {

    /**
     * Sends no request body.
     */
    public static void loadRank(ApiObserver apiObserver) {
        Observable<ResponseBody> observable = ApiClient.getInstance()
                .getBookApi().getRank();
        ApiClient.getInstance().subscribe(observable, apiObserver);
    }

    /**
     * Keyword search. requestBody must already hold the JSON the service expects.
     */
    public static void searchBooks(RequestBody requestBody, ApiObserver apiObserver){
        Observable<ResponseBody> observable = ApiClient.getInstance()
                .getBookApi().searchByKeyword(requestBody);
    ApiClient.getInstance().subscribe(observable, apiObserver);
    }

    /**
     * Fetches a book's metadata through the Observable form of the bookmetainfo endpoint.
     */
    public static void getBookInfo(RequestBody requestBody, ApiObserver apiObserver) {
        Observable<ResponseBody> observable = ApiClient.getInstance()
                .getBookApi().getBookMetaInfo(requestBody);
        ApiClient.getInstance().subscribe(observable, apiObserver);
    }

    /**
     * Fetches a book's chapter list. The raw JSON reaches the callback's onSuccess, and storing it
     * is left to the caller.
     */
    public static void getBookChapters(RequestBody requestBody, ApiObserver apiObserver) {
        Observable<ResponseBody> observable = ApiClient.getInstance()
                .getBookApi().getBookChapters(requestBody);
        ApiClient.getInstance().subscribe(observable, apiObserver);
    }

    /**
     * Category search.
     */
    public static void searchByCategory(RequestBody requestBody, ApiObserver apiObserver) {
        Observable<ResponseBody> observable = ApiClient.getInstance()
                .getBookApi().searchByCategory(requestBody);
        ApiClient.getInstance().subscribe(observable, apiObserver);
    }

    /**
     * Version check with no request body.
     */
    public static void getVersion(ApiObserver apiObserver) {
        Observable<ResponseBody> observable = ApiClient.getInstance()
                .getBookApi().getVersion();
        ApiClient.getInstance().subscribe(observable, apiObserver);
    }

    /**
     * Search suggestions. Each keystroke-driven call is an independent request, and earlier ones
     * are cancelled only by disposing their own ApiObserver.
     */
    public static void searchSuggest(RequestBody requestBody, ApiObserver apiObserver) {
        Observable<ResponseBody> observable = ApiClient.getInstance()
                .getBookApi().searchSuggest(requestBody);
        ApiClient.getInstance().subscribe(observable, apiObserver);
    }

    /**
     * Report calls use the normal ApiObserver too, so a dialog shows unless the observer was built
     * with show false, and a nonzero "error" still reaches onFailure.
     */
    public static void reportSearch(RequestBody requestBody, ApiObserver apiObserver){
        Observable<ResponseBody> observable = ApiClient.getInstance()
                .getBookApi().reportSearch(requestBody);
        ApiClient.getInstance().subscribe(observable, apiObserver);

    }

    /**
     * Reports which search results were shown.
     */
    public static void reportSearchResult(RequestBody requestBody, ApiObserver apiObserver){
        Observable<ResponseBody> observable = ApiClient.getInstance()
                .getBookApi().reportSearchResult(requestBody);
        ApiClient.getInstance().subscribe(observable, apiObserver);

    }

    /**
     * Reports a book being browsed.
     */
    public static void reportBrowseBook(RequestBody requestBody, ApiObserver apiObserver){
        Observable<ResponseBody> observable = ApiClient.getInstance()
                .getBookApi().reportBrowseBook(requestBody);
        ApiClient.getInstance().subscribe(observable, apiObserver);
    }

    /**
     * Reports a chapter being browsed.
     */
    public static void reportBrowseChapter(RequestBody requestBody, ApiObserver apiObserver){
        Observable<ResponseBody> observable = ApiClient.getInstance()
                .getBookApi().reportBrowseChapter(requestBody);
        ApiClient.getInstance().subscribe(observable, apiObserver);
    }

}
