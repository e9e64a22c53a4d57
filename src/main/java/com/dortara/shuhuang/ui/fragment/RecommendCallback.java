package com.dortara.shuhuang.ui.fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortara.shuhuang.MyApplication;
import com.dortara.shuhuang.b.ResponseCallback;
import com.dortara.shuhuang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

class RecommendCallback implements ResponseCallback {
    final BookSelfFragment bookSelfFragment;

    RecommendCallback(BookSelfFragment fragment) {
        bookSelfFragment = fragment;
    }

    /**
     * Reads data.tuijian_v2.<sex>, where each category key holds a JSON array of strings. The
     * lists for MyApplication.categorys are concatenated in that order. A missing key throws
     * JSONException, so loadBookInfos is not called and the loading dialog closes.
     */
    @Override
    public void onSuccess(String response) {
        try {
            JSONObject result = new JSONObject(response);
            JSONObject data = result.getJSONObject("data");
            JSONObject titlesByCategory = data.getJSONObject("tuijian_v2").getJSONObject(MyApplication.sex);
            Gson gson = new Gson();
            TypeToken t = new RecommendTypeToken(this);
            List<String> list = new ArrayList<>();
            for (String categ: MyApplication.categorys) {
                list.addAll( (List<String>)gson.fromJson(titlesByCategory.getString(categ), t.getType()) );
            }

            bookSelfFragment.loadBookInfos(list);
        } catch (JSONException e) {
            e.printStackTrace();
            bookSelfFragment.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.show(msg);
        bookSelfFragment.loadingDialog.dismiss();
    }

    @Override
    public void onSubscribe(Disposable d) {

    }
}
