/*
 * Parses the same-author search reply into Book objects with Gson and appends every book except
 * the one being viewed to otherBooks, then refreshes otherBooksAdapter. Books are appended without
 * clearing the list, so each reply adds to the entries already there. A malformed reply is only
 * logged, and a request failure shows a toast.
 */
package com.dortara.shuhuang.ui.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortara.shuhuang.model.my.Book;
import com.dortara.shuhuang.b.ResponseCallback;
import com.dortara.shuhuang.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BookDetailRelatedObserver implements ResponseCallback {
    final BookDetailActivity activity;

    BookDetailRelatedObserver(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            String booksStr = new JSONObject(response).getString("data");
            Gson gson = new Gson();
            TypeToken<List<Book>> token = new BookDetailRelatedTypeToken(this);
            List<Book> books = gson.fromJson(booksStr, token.getType());
            for (Book b : books) {
                // Matching on id keeps the current book out of its own related list, and
                // activity.bookId must not be null here.
                if (!activity.bookId.equals(b.getId())) {
                    activity.otherBooks.add(b);
                }
            }
            activity.otherBooksAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        activity.addDisposable(disposable);
    }

}
