/*
 * Handles the server reply to an add-to-shelf request from BookDetailActivity2. It rebuilds the
 * book's chapter list from the reply's data object and stores the book through BookRepository. It
 * then marks the activity as collected and relabels its shelf button. Subscriptions go to the
 * activity through addDisposable. The activity's loading dialog is closed after a failure, after a
 * success and after a JSON parse error.
 */
package com.dortara.shuhuang.ui.activity;

import com.dortara.shuhuang.a.BookRepository;
import com.dortara.shuhuang.b.ResponseCallback;
import com.dortara.shuhuang.model.bean.ChapterBean;
import com.dortara.shuhuang.model.bean.CollBookBean;
import com.dortara.shuhuang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

class AddToShelfCallback implements ResponseCallback {
    final BookDetailActivity2 activity;
    final CollBookBean bean;
    final boolean clickCache;
    AddToShelfCallback(BookDetailActivity2 activity, CollBookBean bean, boolean clickCache) {
        this.activity = activity; this.bean = bean; this.clickCache = clickCache;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject data = new JSONObject(response).getJSONObject("data");
            String book = data.getString("m:book");
            String author = data.getString("m:author");
            String source = data.getString("m:source");
            // Any of these getString or getInt calls throws when its key is missing. The catch
            // then skips the save and the state change, so the book stays off the shelf.
            int lastChapterId = data.getInt("m:last_chapter_id");
            List<ChapterBean> chapters = new ArrayList<>();
            // Chapter numbers run from 1 to lastChapterId inclusive. A number is kept only when
            // both its "m:c<i>n" and "m:c<i>c" keys exist, so gaps are skipped. Example:
            // lastChapterId 3 with keys only for 1 and 3 yields two chapters.
            for (int i = 1; i <= lastChapterId; i++) {
                if (data.has("m:c" + i + "n") && data.has("m:c" + i + "c")) {
                    ChapterBean ch = new ChapterBean();
                    ch.setId(activity.bookId + i); ch.setBook(book); ch.setAuthor(author); ch.setSource(source);
                    ch.setBookId(activity.bookId); ch.setName(data.getString("m:c" + i + "n"));
                    chapters.add(ch);
                }
            }
            bean.setChapters(chapters);
            // isCollected and the button text are updated as soon as this call returns.
            BookRepository.getInstance().saveCollBookAsync(bean);
            activity.isCollected = true;
            activity.addShelfButton.setText("已在书架");
            // When the cache button asked for the add, caching starts instead of the "added" toast.
            if (clickCache) activity.startCaching();
            else ToastUtils.show("加入书架成功");
        } catch (JSONException e) { e.printStackTrace(); }
        // Placed after the try/catch so a malformed reply still closes the dialog.
        activity.loadingDialog.dismiss();
    }

    /**
     * On failure the shelf state is left as it was.
     */
    @Override public void onFailure(String msg) { ToastUtils.show(msg); activity.loadingDialog.dismiss(); }
    @Override public void onSubscribe(Disposable d) { activity.addDisposable(d); }
}
