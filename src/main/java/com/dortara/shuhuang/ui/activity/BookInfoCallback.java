/*
 * Turns a book-info JSON reply into the reader's chapter list. onSuccess builds a ChapterBean for
 * each numbered chapter, hands the list to pageLoader and refreshes it, then saves it through
 * BookRepository only if the book auto-updates and is collected. onSubscribe registers the request
 * with the activity, and failures only show a toast.
 */
package com.dortara.shuhuang.ui.activity;

import com.dortara.shuhuang.model.bean.ChapterBean;
import com.dortara.shuhuang.b.ResponseCallback;
import com.dortara.shuhuang.a.BookRepository;
import com.dortara.shuhuang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/** 获取书籍信息回调 */
class BookInfoCallback implements ResponseCallback {
    final ReadActivity activity;
    final String bookId;

    BookInfoCallback(ReadActivity activity, String bookId) {
        this.activity = activity;
        this.bookId = bookId;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            JSONObject data = obj.getJSONObject("data");
            String book = data.getString("m:book");
            String author = data.getString("m:author");
            String source = data.getString("m:source");
            int count = data.getInt("m:last_chapter_id");

            List<ChapterBean> chapters = new ArrayList<>();
            // Numbers run from 1 to m:last_chapter_id inclusive, so a value of 0 or less yields an
            // empty list. A number is kept only when both its n and c keys exist: with a count of
            // 3 and no m:c2c, only chapters 1 and 3 remain.
            for (int i = 1; i <= count; i++) {
                if(data.has("m:c" + i + "n") && data.has("m:c" + i + "c")) {
                    ChapterBean bean = new ChapterBean();
                    bean.setId(bookId + i);
                    bean.setBook(book);
                    bean.setAuthor(author);
                    bean.setSource(source);
                    bean.setBookId(bookId);
                    bean.setName(data.getString("m:c" + i + "n"));
                    chapters.add(bean);
                }
            }

            activity.pageLoader.getBook().setChapters(chapters);
            activity.pageLoader.refreshChapterList();

            if (activity.collBook.getAutoUpdate() && activity.isCollected) {
                BookRepository.getInstance().saveBookChaptersAsync(chapters);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show("加载失败");
        }
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.addDisposable(d);
    }
}
