/*
 * Looks up one book by keyword on subscription and emits it as a CollBookBean. It posts a JSON
 * body with the keyword, size and offset through ApiClient's book api, parses the reply, and
 * builds the shelf bean from the first result with BookSelfFragment.createBook. Each path that
 * returns normally emits exactly one item and then completes. An exception thrown by the call or
 * the parsing ends the stream with an error instead, so a downstream combiner gets one value per
 * keyword or an error.
 */
package com.dortara.shuhuang.ui.fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortara.shuhuang.model.bean.CollBookBean;
import com.dortara.shuhuang.model.my.Book;
import com.dortara.shuhuang.b.ApiClient;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

class BookSearchSubscriber implements ObservableOnSubscribe<CollBookBean> {
    final BookSelfFragment bookSelfFragment;

    final String keyword;

    BookSearchSubscriber(BookSelfFragment fragment, String keyword) {
        bookSelfFragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void subscribe(ObservableEmitter<CollBookBean> emitter) throws Exception {
        JSONObject obj = new JSONObject();
        obj.put("keyword", keyword);
        // The request sets size to 1 and offset to 0. Only list.get(0) is read below.
        obj.put("size", "1");
        obj.put("offset", "0");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),obj.toString());
        Response<ResponseBody> response = ApiClient.getInstance().getBookApi().searchByKeywordCall(body).execute(); //同步请求，会阻塞当前线程。

        JSONObject rst= new JSONObject(response.body().string());
        // A nonzero error code emits an empty CollBookBean too, so the zip still fires.
        if(rst.getInt("error") == 0){
            String data = rst.getString("data");
            Gson gson = new Gson();
            TypeToken t = new BookListTypeToken(this);
            List<Book> list = gson.fromJson(data, t.getType());
            // An empty result list also emits a blank CollBookBean rather than nothing, which
            // keeps the one-item-per-subscription rule.
            if(list.size()>0){
                Book b = list.get(0);
                CollBookBean book = bookSelfFragment.createBook(b.getId(), b.getBook(), b.getAuthor(), b.getIntro(), b.getSource(), b.getImage(), b.getStatus(),
                        b.getCategory(), b.getUpdate(), b.getLast_chapter_id(), b.getLast_chapter_name());
                emitter.onNext(book);
            }else {
                emitter.onNext(new CollBookBean());
            }


            emitter.onComplete();
        } else {
            emitter.onNext(new CollBookBean());
            emitter.onComplete();
        }
    }
}
