/*
 * Parses a server list of books into BookDetailActivity2's otherBooks and refreshes its adapter.
 * The book currently shown is left out by matching its id. A failure only shows a toast.
 */
package com.dortara.shuhuang.ui.activity;

import com.google.gson.Gson;
import com.dortara.shuhuang.b.ResponseCallback;
import com.dortara.shuhuang.model.my.Book;
import com.dortara.shuhuang.utils.ToastUtils;

import java.util.List;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

class BookRecommendCallback implements ResponseCallback {
    final BookDetailActivity2 activity;
    BookRecommendCallback(BookDetailActivity2 o) { activity = o; }

    @Override
    public void onSuccess(String response) {
        try {
            // "data" is read as a string holding the JSON array. Gson then parses it, with
            // BookListTypeToken2 supplying the element type.
            String data = new JSONObject(response).getString("data");
            List<Book> books = new Gson().fromJson(data, new BookListTypeToken2(this).getType());
            for (Book b : books) {
                // Items are appended to whatever otherBooks already holds; nothing here clears the
                // list.
                if (!activity.bookId.equals(b.getId()))
                    activity.otherBooks.add(b);
            }
            activity.otherBooksAdapter.notifyDataSetChanged();
        } catch (JSONException e) { e.printStackTrace(); }
    }

    @Override
    public void onFailure(String msg) { ToastUtils.show(msg); }

    @Override
    public void onSubscribe(Disposable d) { activity.addDisposable(d); }
}
