/*
 * Fills BookDetailActivity2's detail screen from the server reply for one book. It reads the data
 * object's fields, loads the cover and texts into the views, and ends the refresh layout's loading
 * state. It then looks the book up in BookRepository. A stored book marks the activity as
 * collected; otherwise an unsaved CollBookBean is built from the reply for a later add-to-shelf to
 * store. Finally it asks the activity to search books by the same author.
 */
package com.dortara.shuhuang.ui.activity;

import com.bumptech.glide.Glide;
import com.dortara.shuhuang.R;
import com.dortara.shuhuang.a.BookRepository;
import com.dortara.shuhuang.b.ResponseCallback;
import com.dortara.shuhuang.model.bean.ChapterBean;
import com.dortara.shuhuang.utils.ToastUtils;

import java.util.List;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

class BookDetailLoadCallback implements ResponseCallback {
    final BookDetailActivity2 activity;
    BookDetailLoadCallback(BookDetailActivity2 o) { activity = o; }

    /**
     * Any missing key makes getString/getInt throw, and the catch then skips everything after that
     * point, including showFinish() and the shelf-button update, and shows the error view to retry.
     */
    @Override
    public void onSuccess(String response) {
        try {
            JSONObject data = new JSONObject(response).getJSONObject("data");
            String image = data.getString("m:image");
            String book = data.getString("m:book");
            String author = data.getString("m:author");
            String intro = data.getString("m:intro");
            String status = data.getString("m:status");
            String source = data.getString("m:source");
            String update = data.getString("m:update");
            int lastChapterId = data.getInt("m:last_chapter_id");
            String lastChapter = data.getString("m:last_chapter_name");
            // book_default is shown both while the cover loads and when it fails to load.
            Glide.with(activity).load(image).placeholder(R.drawable.book_default).error(R.drawable.book_default).into(activity.bookCoverView);
            activity.bookNameView.setText(book);
            activity.authorView.setText("作者:" + author);
            activity.introView.setText(intro);
            activity.lastChapterView.setText(lastChapter);
            activity.refreshLayout.showFinish();
            activity.collBook = BookRepository.getInstance().findCollBookById(activity.bookId);
            if (activity.collBook != null) {
                // A stored book can come back without its chapters, so they are fetched by book id
                // and attached to it.
                if (activity.collBook.getChapters() == null) {
                    List<ChapterBean> chapters = BookRepository.getInstance().findBookChaptersByBookId(activity.bookId);
                    activity.collBook.setChapters(chapters);
                }
                activity.isCollected = true;
                activity.addShelfButton.setText("已在书架");
            } else {
                activity.addShelfButton.setText("加入书架");
                // The category comes from activity.book rather than from the reply, so
                // activity.book must already be set when this reply arrives.
                activity.collBook = activity.createCollBook(activity.bookId, book, author, intro, source, image, status,
                        activity.book.getCategory(), update, lastChapterId, lastChapter);
            }
            // Runs only when every field above parsed, whichever shelf branch was taken.
            activity.searchBooks(author);
        } catch (JSONException e) { e.printStackTrace(); activity.refreshLayout.showError(); }
    }

    /**
     * A request failure shows the message and the same error view as a parse error.
     */
    @Override
    public void onFailure(String msg) {
        ToastUtils.show(msg);
        activity.refreshLayout.showError();
    }

    @Override
    public void onSubscribe(Disposable d) { activity.addDisposable(d); }
}
