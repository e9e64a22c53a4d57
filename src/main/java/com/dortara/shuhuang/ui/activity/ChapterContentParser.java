/*
 * An RxJava map function that turns one chapter's HTTP ResponseBody into a ChapterInfoBean titled
 * after the TxtChapter given at construction; apply only casts and delegates to parseResponse.
 */
package com.dortara.shuhuang.ui.activity;

import com.dortara.shuhuang.model.bean.ChapterInfoBean;
import com.dortara.shuhuang.widgets.page.TxtChapter;

import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/** 章节解析 */
class ChapterContentParser implements Function {
    final ReadActivity activity;
    final TxtChapter chapter;

    ChapterContentParser(ReadActivity activity, TxtChapter chapter) {
        this.activity = activity;
        this.chapter = chapter;
    }

    @Override
    public Object apply(Object responseBody) throws Exception {
        return parseResponse((ResponseBody) responseBody);
    }

    public ChapterInfoBean parseResponse(ResponseBody responseBody) throws Exception {
        // string() reads the whole body; a reply that is not a JSON object, or that lacks an int
        // error field, throws and fails the stream.
        JSONObject obj = new JSONObject(responseBody.string());
        int error = obj.getInt("error");
        ChapterInfoBean chapterInfo = null;
        // A nonzero error returns null without reading data. With 0, each <br> in data becomes a
        // newline, so a<br>b gives a, a line break, then b.
        if (error == 0) {
            String content = obj.getString("data");
            chapterInfo = new ChapterInfoBean();
            chapterInfo.setTitle(chapter.getTitle());
            chapterInfo.setBody(content.replace("<br>", "\n"));
        }

        return chapterInfo;
    }
}
