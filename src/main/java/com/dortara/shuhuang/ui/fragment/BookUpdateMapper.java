package com.dortara.shuhuang.ui.fragment;

import com.dortara.shuhuang.model.bean.ChapterBean;
import com.dortara.shuhuang.model.bean.CollBookBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Rebuilds one shelf book from its bookmetainfo ("m:") reply. The reply has no category, so the
 * stored book's category is kept, and so is its lastRead, which orders the shelf. A reply with a
 * nonzero error gives back the stored book unchanged.
 */
class BookUpdateMapper implements Function<ResponseBody, CollBookBean> {
    final BookSelfFragment bookSelfFragment;
    final CollBookBean book;

    BookUpdateMapper(BookSelfFragment fragment, CollBookBean book) {
        bookSelfFragment = fragment;
        this.book = book;
    }

    @Override
    public CollBookBean apply(ResponseBody responseBody) throws Exception {
        JSONObject jb = new JSONObject(responseBody.string());
        if (jb.getInt("error") != 0) {
            return book;
        }
        JSONObject data = jb.getJSONObject("data");
        String bookName = data.getString("m:book");
        String author = data.getString("m:author");
        String source = data.getString("m:source");
        int lastChapterId = data.getInt("m:last_chapter_id");
        CollBookBean bean = bookSelfFragment.createBook(book.getId(), bookName, author,
                data.getString("m:intro"), source, data.getString("m:image"),
                data.getString("m:status"), book.getCategory(), data.getString("m:update"),
                lastChapterId, data.getString("m:last_chapter_name"));
        bean.setLastRead(book.getLastRead());

        // Chapter i is listed when both "m:c<i>n" and "m:c<i>c" exist; its id is the book id
        // followed by i.
        List<ChapterBean> chapters = new ArrayList<>();
        for (int i = 1; i <= lastChapterId; i++) {
            if (data.has("m:c" + i + "n") && data.has("m:c" + i + "c")) {
                ChapterBean chapter = new ChapterBean();
                chapter.setId(book.getId() + i);
                chapter.setBook(bookName);
                chapter.setAuthor(author);
                chapter.setSource(source);
                chapter.setBookId(book.getId());
                chapter.setName(data.getString("m:c" + i + "n"));
                chapters.add(chapter);
            }
        }
        bean.setChapters(chapters);
        return bean;
    }
}
