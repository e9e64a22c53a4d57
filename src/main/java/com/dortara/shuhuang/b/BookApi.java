/*
 * Declares the Retrofit endpoints of the book service. Most POST a JSON RequestBody and return the
 * raw ResponseBody, leaving JSON parsing to ApiObserver.parseResponse. searchbykeyword and
 * bookmetainfo each have an Observable form and a Call form.
 */
package com.dortara.shuhuang.b;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Relative paths resolve against the base URL set in ApiClient. Methods returning Call do not go
 * through subscribe; callers execute or enqueue them themselves.
 */
public interface BookApi {
    /**
     * Call form of searchByKeyword, for code that needs a synchronous execute.
     */
    @Headers("Content-Type:application/json")
    @POST("rest/searchbykeyword")
    Call<ResponseBody>  searchByKeywordCall(@Body RequestBody body);
    @Headers("Content-Type:application/json")
    @POST("rest/searchbykeyword")
    Observable<ResponseBody>  searchByKeyword(@Body RequestBody body);
    @Headers("Content-Type:application/json")
    @POST("rest/bookmetainfo")
    Observable<ResponseBody>       getBookMetaInfo(@Body RequestBody body);
    @Headers("Content-Type:application/json")
    @POST("rest/bookchapter")
    Observable<ResponseBody> getBookChapters(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("rest/searchbycategory")
    Observable<ResponseBody> searchByCategory(@Body RequestBody body);

    /**
     * Sends appkey and id as URL query parameters on a POST with no body, while still declaring a
     * JSON content type.
     */
    @Headers("Content-Type:application/json")
    @POST("rest/bookmetainfo")
    Call<ResponseBody> fetchBookMetaInfo(@Query("appkey") String appKey, @Query("id") String id);

    @Streaming
    @GET
    Call<ResponseBody> downloadStream(@Url String url);

    /**
     * Behaviour-report endpoints; BookRequests routes them through the same ApiObserver error
     * handling as ordinary queries.
     */
    @Headers("Content-Type:application/json")
    @POST("rest/behavior/search")
    Observable<ResponseBody> reportSearch(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("rest/behavior/searchresult")
    Observable<ResponseBody> reportSearchResult(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("rest/behavior/browsebook")
    Observable<ResponseBody> reportBrowseBook(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("rest/behavior/browsechapter")
    Observable<ResponseBody> reportBrowseChapter(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("rest/searchbysuggest")
    Observable<ResponseBody> searchSuggest(@Body RequestBody body);

    /**
     * Parameterless GETs.
     */
    @GET("rest/rank")
    Observable<ResponseBody> getRank();

    @GET("rest/version")
    Observable<ResponseBody> getVersion();


    /**
     * The query string is fixed in the path, and the relative path still resolves against the
     * current base URL.
     */
    @GET("e/extend/api/index.php?m=news&c=search&classid=2")
    Call<ResponseBody> searchNews();



}
