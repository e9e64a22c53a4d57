/*
 * Handles the response to one book-list page request for BookListActivity. On success it reads the
 * "data" string and uses Gson to turn it into a list of Book. It appends that list to
 * activity.books, refreshes the adapter and shows the empty view only when the list is still
 * empty. Success and failure both end the refresh and load-more animations, and each subscription
 * is handed to the activity so it can be disposed.
 */
package com.dortara.shuhuang.ui.activity;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortara.shuhuang.b.ResponseCallback;
import com.dortara.shuhuang.model.my.Book;
import com.dortara.shuhuang.utils.ToastUtils;

import java.util.List;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

class BookListLoadCallback implements ResponseCallback {
    final BookListActivity activity;

    BookListLoadCallback(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            // A missing "data" key throws JSONException, which is caught below, and then nothing
            // is added to the list.
            String booksJson = jsonObject.getString("data");
            Gson gson = new Gson();
            TypeToken<List<Book>> typeToken = new BookListTypeToken(this);
            List<Book> books = gson.fromJson(booksJson,typeToken.getType());
            // Results are appended rather than replacing the list, so a later page extends what is
            // already shown.
            activity.books.addAll(books);
            activity.bookListAdapter.notifyDataSetChanged();
            if(activity.books.size() > 0){
                activity.noDataView.setVisibility(View.GONE);
            }else{
                activity.noDataView.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after a JSONException too, so neither the refresh header nor the load-more
        // footer is left spinning.
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
    }

    @Override
    public void onFailure(String msg) {
        // A failed load-more gives its page back, so the next one asks for it again.
        ToastUtils.show(msg);
        if (activity.page > 1) {
            activity.page--;
        }
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.addDisposable(d);
    }
}
