/*
 * Handles the hot-keyword reply from a Retrofit call. When the JSON's success flag is true, it
 * appends each entry's lname string to hotWords and refreshes hotWordAdapter. Whatever the
 * outcome, both callbacks end by switching the shared ApiClient's base URL to a fixed address.
 */
package com.dortara.shuhuang.ui.activity;

import android.util.Log;

import com.dortara.shuhuang.b.ApiClient;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SearchSuggestCallback implements Callback<ResponseBody> {
    final SearchActivity activity;

    SearchSuggestCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // The body is read once as a string, and the whole reply is logged at error level.
            String result = response.body().string();
            Log.e("result", result);

            JSONObject object = new JSONObject(result);
            boolean success = object.getBoolean("success");
            // When success is false, no words are added and the adapter is not refreshed.
            if (success) {
                // 获取热搜关键字列表
                JSONArray array = object.getJSONArray("data");
                // A missing lname in any entry stops the loop at that point. The words already
                // added stay, but the adapter refresh is skipped.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject wordObj = array.getJSONObject(i);
                    String word = wordObj.getString("lname");
                    activity.hotWords.add(word);
                }
                // 刷新列表
                activity.hotWordAdapter.notifyDataSetChanged();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This call sits after the try block, so it also runs after a read or parse failure.
        ApiClient.getInstance().changeBaseUrl("http://s1.novel-api.example/");
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A network failure makes the same base URL switch and adds no words.
        ApiClient.getInstance().changeBaseUrl("http://s1.novel-api.example/");
    }
}
