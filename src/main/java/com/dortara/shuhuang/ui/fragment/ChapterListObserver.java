/*
 * Fills in the chapter lists of shelf books from chapter-list responses. The shared iterator
 * yields the books and each response consumes the next one, so responses must arrive in the same
 * order as the iterator's books. A successful reply supplies the book, author and source names
 * plus the last chapter index. One ChapterBean is built per index that has both of its keys, and
 * the book then gets the new list and a fresh update time.
 */
package com.dortara.shuhuang.ui.fragment;

import com.dortara.shuhuang.model.bean.ChapterBean;
import com.dortara.shuhuang.model.bean.CollBookBean;
import com.dortara.shuhuang.utils.DateUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

class ChapterListObserver implements Observer<ResponseBody> {
    final BookSelfFragment bookSelfFragment;

    final Iterator iterator;

    ChapterListObserver(BookSelfFragment fragment, Iterator iterator) {
        bookSelfFragment = fragment;
        this.iterator = iterator;
    }

    @Override
    public void onNext(ResponseBody value) {
        parseChapters(value);
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    public void parseChapters(ResponseBody responseBody){
        // Every response takes its book, so an error reply or a bad body leaves the pairing intact.
        CollBookBean bean = (CollBookBean) iterator.next();
        try {
            JSONObject jb = new JSONObject(responseBody.string());
            int error_code = jb.getInt("error");
            // Only error 0 updates the book; any other code leaves its chapters as they were.
            if(error_code==0){
                JSONObject rst = jb.getJSONObject("data");

                String book_name = rst.getString("m:book");
                String author = rst.getString("m:author");
                String source_name = rst.getString("m:source");
                int last_index = rst.getInt("m:last_chapter_id");
                List<ChapterBean> list = new ArrayList<>();
                // Indexes run from 1 to last_index inclusive, and an index missing either key is
                // skipped. For example, with last_index 3 and no keys for index 2, the list holds
                // chapters 1 and 3.
                for (int i=1; i<=last_index; i++){
                    if(!rst.has("m:c"+i+"n") || !rst.has("m:c"+i+"c")){
                        continue;
                    }
                    ChapterBean chapter = new ChapterBean();
                    // Chapter ids are the book id with the index appended as text, so book id "b7"
                    // and index 12 give "b712".
                    chapter.setId(bean.getId() + i);
                    chapter.setBook(book_name);
                    chapter.setAuthor(author);
                    chapter.setSource(source_name);
                    chapter.setBookId(bean.getId());
                    chapter.setName(rst.getString("m:c"+i+"n"));
                    list.add(chapter);
                }
                bean.setUpdateTime(DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
                bean.setChapters(list);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
