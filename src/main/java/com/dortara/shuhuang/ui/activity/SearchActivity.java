/*
 * Search screen. onCreate binds the input field, a hot-word grid and a suggestion list to adapters
 * that wrap the hotWords and suggests lists, attaches the item, text and click listeners, and then
 * requests the hot words. fetchSuggestions posts a keyword and hands the response to
 * SearchSuggestObserver. The search button trims the input: empty text shows a toast, otherwise
 * the keyboard is hidden and SearchResultActivity opens with the text under "key".
 */
package com.dortara.shuhuang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dortara.shuhuang.R;
import com.dortara.shuhuang.b.ApiClient;
import com.dortara.shuhuang.b.ApiObserver;
import com.dortara.shuhuang.b.BookRequests;
import com.dortara.shuhuang.model.my.Suggest;
import com.dortara.shuhuang.ui.adapter.HotWordAdapter;
import com.dortara.shuhuang.ui.adapter.SuggestAdapter;
import com.dortara.shuhuang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView searchButton;
    EditText searchInput;
    LinearLayout hotSearchLayout;
    private GridView hotWordGrid;//热搜内容
    ListView suggestList; // 提示
    // 热词
    HotWordAdapter hotWordAdapter;
    SuggestAdapter suggestAdapter;
    /**
     * These two lists are the same objects given to hotWordAdapter and suggestAdapter, so their
     * contents are what the grid and list display.
     */
    List<String> hotWords = new ArrayList<>();
    // 提示
    List<Suggest> suggests = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // 初始化
        backButton = findViewById(R.id.iv_back);
        searchInput = findViewById(R.id.et_search);
        searchButton=findViewById(R.id.tv_search);
        hotSearchLayout=findViewById(R.id.layout_hot_search);
        hotWordGrid = findViewById(R.id.gridView);
        suggestList = findViewById(R.id.listView);
        hotWordAdapter = new HotWordAdapter(this, hotWords);
        hotWordGrid.setAdapter(hotWordAdapter);
        suggestAdapter=new SuggestAdapter(this,suggests);
        suggestList.setAdapter(suggestAdapter);


        // 热词设置点击事件
        hotWordGrid.setOnItemClickListener(new SearchHistoryItemClickListener(this));

        // 搜索提示
        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        suggestList.setOnItemClickListener(new SearchSuggestClickListener(this));

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // Runs last, after both adapters are set, so the hot-word callback has an adapter to fill.
        loadHotWords();
    }

    /**
     * Switches the ApiClient singleton's base URL before the request. The enqueued call's result
     * is handled by SearchSuggestCallback.
     */
    private void loadHotWords() {
        ApiClient.getInstance().changeBaseUrl("http://www.novel-api.example/");
        ApiClient.getInstance().getBookApi().searchNews().enqueue(new SearchSuggestCallback(this));
    }

    /**
     * Posts {"keyword": key} as JSON. If building the JSON fails, the error is only printed and no
     * request is sent.
     */
    final void fetchSuggestions(String key){
        try {
            JSONObject object=new JSONObject();
            object.put("keyword",key);
            RequestBody body = RequestBody.create(MediaType.
                    parse("application/json; charset=utf-8"),object.toString());
            BookRequests.searchSuggest(body, new ApiObserver(new SearchSuggestObserver(this)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // The input is trimmed, so whitespace-only text counts as empty. For example, "
                // ab " is sent as "ab".
                String key = searchInput.getText().toString().trim();
                if (TextUtils.isEmpty(key)){
                    ToastUtils.show("请输入搜索内容！");
                }else {
                    hideKeyboard();
                    Intent result=new Intent(this,SearchResultActivity.class);
                    result.putExtra("key", key);
                    startActivity(result);
                }
                break;
        }
    }

    /**
     * Hides the keyboard only when the input method is active and a focused view with a window
     * token exists; otherwise it does nothing.
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
