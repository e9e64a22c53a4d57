/*
 * Builds ChapterActivity's chapter list from a JSON response whose "data" object holds book
 * metadata and numbered chapter keys. For each number from 1 to m:last_chapter_id it adds a
 * ChapterBean, but only when both that chapter's name key and content key exist. It then refreshes
 * the adapter. The loading dialog is dismissed on success, on a parse error and on request failure
 * alike.
 */
package com.dortara.shuhuang.ui.activity;

import com.dortara.shuhuang.b.ResponseCallback;
import com.dortara.shuhuang.model.bean.ChapterBean;
import com.dortara.shuhuang.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

class ChapterLoadCallback implements ResponseCallback {
    final ChapterActivity activity;

    ChapterLoadCallback(ChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.getJSONObject("data");
            String book = data.getString("m:book");
            String author = data.getString("m:author");
            String source = data.getString("m:source");
            int maxId = data.getInt("m:last_chapter_id");
            // Numbers that lack either key are skipped, so the list can be shorter than maxId.
            // When maxId is 0 the loop adds nothing.
            for(int i = 1; i <= maxId; i++) {
                String key ="m:c"+i;
                // For chapter 3 the name is under "m:c3n" and the content under "m:c3c". The
                // content key is only checked for presence and is not stored.
                if (data.has(key+"n")&&data.has(key+"c")) {
                    ChapterBean chapter = new ChapterBean();
                    chapter.setId(activity.book.getId()+i);
                    chapter.setBook(book);
                    chapter.setAuthor(author);
                    chapter.setSource(source);
                    chapter.setBookId(activity.book.getId());
                    chapter.setName(data.getString(key+"n"));
                    activity.chapters.add(chapter);

                }
            }
            activity.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.show(msg);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.addDisposable(d);
    }
}
