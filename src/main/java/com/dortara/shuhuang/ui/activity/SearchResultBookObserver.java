/*
 * Handles one page of search results. It appends the parsed books to the activity's list, toggles
 * the empty-state image, and reports the keyword with the full result list through LogReporter.
 * Paging works with SearchResultLoadMoreListener, which raises page before each request, and
 * SearchResultRefreshListener, which resets page to 1 and clears the list.
 */
package com.dortara.shuhuang.ui.activity;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortara.shuhuang.model.my.Book;
import com.dortara.shuhuang.b.ResponseCallback;
import com.dortara.shuhuang.utils.LogReporter;
import com.dortara.shuhuang.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class SearchResultBookObserver implements ResponseCallback {
    final SearchResultActivity activity;
    final String keyword;

    SearchResultBookObserver(SearchResultActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onSuccess(String response) {
        try {
            String bookStr = new JSONObject(response).getString("data");
            Gson gson = new Gson();
            TypeToken<List<Book>> token = new SearchResultBookTypeToken(this);
            List<Book> books = gson.fromJson(bookStr, token.getType());
            // Results are appended, not replaced, so a fresh search relies on the refresh listener
            // clearing books first.
            activity.books.addAll(books);
            activity.bookAdapter.notifyDataSetChanged();

            // The check uses the whole accumulated list, so an empty later page keeps the image
            // hidden when earlier pages had results.
            if (activity.books.size() > 0) {
                activity.noDataImage.setVisibility(View.GONE);
            } else {
                activity.noDataImage.setVisibility(View.VISIBLE);
            }

            // Builds a comma-separated list of name:author pairs over every loaded book, not just
            // this page. For example, book A by X and book B by Y give "A:X,B:Y".
            String searchBooks = "";
            for (int i = 0; i < activity.books.size(); i++) {
                Book tmpBook = activity.books.get(i);
                if (i == 0) {
                    searchBooks += tmpBook.getBook() + ":" + tmpBook.getAuthor();
                } else {
                    searchBooks += "," + tmpBook.getBook() + ":" + tmpBook.getAuthor();
                }
            }
            LogReporter.reportSearch(keyword, searchBooks, activity);
        } catch (JSONException e) {
            //json数据解析异常
            e.printStackTrace();
        }
        // Both finish calls run after either parse outcome, because the observer does not track
        // whether a refresh or a load-more started the request.
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
    }

    @Override
    public void onFailure(String msg) {
        // A failed load-more gives its page back, so the next one asks for it again.
        ToastUtils.show(msg);
        // For example, page 3 falls back to 2 and the next load-more raises it to 3 again. Page 1
        // is never lowered.
        if (activity.page > 1) {
            activity.page--;
        }
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        activity.addDisposable(disposable);
    }
}
