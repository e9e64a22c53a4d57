/*
 * Applies the book detail reply to BookDetailActivity. It reads the book fields, fills the cover,
 * title, author, intro and latest chapter views, ends the refresh state, and sets the shelf button
 * from BookRepository. A book already stored keeps its saved record with its chapters filled in,
 * and any other book gets a new record built from the reply. Only after that does it start the
 * search for books by the same author.
 */
package com.dortara.shuhuang.ui.activity;

import com.bumptech.glide.Glide;
import com.dortara.shuhuang.R;
import com.dortara.shuhuang.a.BookRepository;
import com.dortara.shuhuang.model.bean.ChapterBean;
import com.dortara.shuhuang.b.ResponseCallback;
import com.dortara.shuhuang.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BookDetailInfoObserver implements ResponseCallback {
    final BookDetailActivity activity;

    BookDetailInfoObserver(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // 解析书籍信息
            JSONObject data = new JSONObject(response);
            // Every "m:" key is required. If one is missing, a JSONException skips all later
            // steps, including showFinish and the author search, and the error view offers a retry.
            JSONObject dataObj = data.getJSONObject("data");
            // image is handed to Glide, which shows the book_default drawable while loading and if
            // the load fails.
            String image = dataObj.getString("m:image");
            String bookName = dataObj.getString("m:book");
            String author = dataObj.getString("m:author");
            String intro = dataObj.getString("m:intro");
            String status = dataObj.getString("m:status");
            String source = dataObj.getString("m:source");
            String update = dataObj.getString("m:update");
            int lastChapterId = dataObj.getInt("m:last_chapter_id");
            String lastChapterName = dataObj.getString("m:last_chapter_name");

            // 更新书籍信息
            Glide.with(activity)
                    .load(image)
                    .placeholder(R.drawable.book_default)
                    .error(R.drawable.book_default)
                    .into(activity.bookCover);
            activity.bookNameView.setText(bookName);
            activity.authorView.setText("作者:" + author);
            activity.introView.setText(intro);
            activity.lastChapterView.setText(lastChapterName);
            activity.refreshLayout.showFinish();

            // 根据本地是否有缓存，更新按钮信息
            activity.collBook = BookRepository.getInstance().findCollBookById(activity.bookId);
            // A stored record means the book is on the shelf. Its chapters are loaded from the
            // repository only when the record holds none, so collBook always carries a chapter
            // list past this point.
            if (activity.collBook != null) {
                if (activity.collBook.getChapters() == null) {
                    List<ChapterBean> chapters = BookRepository.getInstance().findBookChaptersByBookId(activity.bookId);
                    activity.collBook.setChapters(chapters);
                }
                activity.isCollected = true;
                activity.addShelfButton.setText("已在书架");
            } else {
                activity.addShelfButton.setText("加入书架");
                // A book that is not on the shelf gets a record built from the reply plus the
                // category from activity.book. The record is not saved here.
                activity.collBook = activity.createCollBook(activity.bookId, bookName, author, intro, source, image, status,
                        activity.book.getCategory(), update, lastChapterId, lastChapterName);
            }

            // 根据作者，查询相关的书籍
            activity.searchBooks(author);

        } catch (JSONException e) {
            e.printStackTrace();
            // Every field is read before any view is touched, so a parse error leaves the views as
            // they were and only switches to the error view.
            activity.refreshLayout.showError();
        }

    }

    /**
     * A request failure also shows the message as a toast, unlike a parse failure, which is only
     * logged.
     */
    @Override
    public void onFailure(String msg) {
        ToastUtils.show(msg);
        activity.refreshLayout.showError();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        activity.addDisposable(disposable);
    }
}
