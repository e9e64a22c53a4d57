/*
 * Parses the suggestion reply's data array into Suggest objects with Gson, appends them to the
 * activity's suggests list and refreshes suggestAdapter. New suggestions are added to any already
 * present, because nothing here clears the list. A malformed reply is only logged, and a request
 * failure shows its message as a toast.
 */
package com.dortara.shuhuang.ui.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortara.shuhuang.model.my.Suggest;
import com.dortara.shuhuang.b.ResponseCallback;
import com.dortara.shuhuang.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class SearchSuggestObserver implements ResponseCallback {
    final SearchActivity activity;

    SearchSuggestObserver(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // 解析关键字列表
            String suggestsStr = new JSONObject(response).getString("data");
            Gson gson = new Gson();
            TypeToken<List<Suggest>> token = new SearchSuggestTypeToken(this);
            List<Suggest> suggestList = gson.fromJson(suggestsStr, token.getType());

            // 刷新显示列表
            activity.suggests.addAll(suggestList);
            activity.suggestAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            //json数据解析异常
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        activity.addDisposable(disposable);
    }
}
