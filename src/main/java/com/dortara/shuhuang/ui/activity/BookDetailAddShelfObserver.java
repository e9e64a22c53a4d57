/*
 * Handles the reply to an add-to-shelf request. It turns the returned chapter entries into
 * ChapterBean objects, attaches them to the book, saves the book through BookRepository and marks
 * the detail screen as collected. Depending on isNeedCache, it then starts a local cache or shows
 * a success toast. The loading dialog is dismissed on every path, including a parse failure and a
 * request failure.
 */
package com.dortara.shuhuang.ui.activity;

import com.dortara.shuhuang.a.BookRepository;
import com.dortara.shuhuang.model.bean.ChapterBean;
import com.dortara.shuhuang.model.bean.CollBookBean;
import com.dortara.shuhuang.b.ResponseCallback;
import com.dortara.shuhuang.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BookDetailAddShelfObserver implements ResponseCallback {
    final BookDetailActivity activity;
    final CollBookBean book;
    /**
     * When this is true, a successful add goes on to cacheBookLocally instead of showing a toast.
     */
    final boolean isNeedCache;

    BookDetailAddShelfObserver(BookDetailActivity activity, CollBookBean book, boolean isNeedCache) {
        this.activity = activity;
        this.book = book;
        this.isNeedCache = isNeedCache;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject data = new JSONObject(response);
            JSONObject dataObj = data.getJSONObject("data");
            String bookName = dataObj.getString("m:book");
            String author = dataObj.getString("m:author");
            String source = dataObj.getString("m:source");
            int lastChapterId = dataObj.getInt("m:last_chapter_id");

            List<ChapterBean> chapters = new ArrayList<>();
            // Chapter numbers run from 1 to lastChapterId. A number is kept only if both its name
            // key and its content key exist, so gaps produce no entry and a lastChapterId of 0
            // gives an empty list. Only the name value is read.
            for (int i = 1; i <= lastChapterId; i++) {
                String nameKey = "m:c" + i + "n";
                String chapterKey = "m:c" + i + "c";
                if (dataObj.has(nameKey) && dataObj.has(chapterKey)) {
                    ChapterBean chapter = new ChapterBean();
                    chapter.setId(activity.bookId + i);
                    chapter.setBook(bookName);
                    chapter.setAuthor(author);
                    chapter.setSource(source);
                    chapter.setBookId(activity.bookId);
                    chapter.setName(dataObj.getString(nameKey));
                    chapters.add(chapter);
                }
            }
            book.setChapters(chapters);

            // 加入书架时，保存到数据库
            BookRepository.getInstance().saveCollBookAsync(book);
            activity.isCollected = true;
            activity.addShelfButton.setText("已在书架");

            // With isNeedCache set, the book is cached locally and no success toast is shown.
            if (isNeedCache) {
                activity.cacheBookLocally();
            } else {
                ToastUtils.show("加入书架成功");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This runs after both a successful parse and a JSONException, so the dialog never stays
        // open on a malformed reply. A malformed reply leaves the book unsaved and the button
        // unchanged.
        activity.loadingDialog.dismiss();
    }

    /**
     * A failed request shows the message and closes the dialog without changing the shelf state.
     */
    @Override
    public void onFailure(String msg) {
        ToastUtils.show(msg);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        activity.addDisposable(disposable);
    }
}
