/*
 * Shows paged search results for the keyword passed as the "key" extra. onCreate connects the list
 * to a BookAdapter over the books list. Refresh, load-more and row clicks go to listener classes
 * constructed with this activity. loadSearchResults posts a JSON body holding the keyword, the
 * page size and an offset derived from page, and hands the result to SearchResultBookObserver
 * wrapped in ApiObserver. With no network the first refresh is skipped and the no-network image is
 * shown instead.
 */
package com.dortara.shuhuang.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortara.shuhuang.R;
import com.dortara.shuhuang.b.ApiObserver;
import com.dortara.shuhuang.b.BookRequests;
import com.dortara.shuhuang.model.my.Book;
import com.dortara.shuhuang.ui.adapter.BookAdapter;
import com.dortara.shuhuang.utils.ConnectionUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener{
    private ImageView backButton;
    private LinearLayout searchLayout;
    private TextView searchTextView;
    /**
     * Unlike the private views, refreshLayout, books, bookAdapter, noDataImage, page and keyword
     * are package-private, so other classes in this package can reach them.
     */
    SmartRefreshLayout refreshLayout;
    private ListView listView;
    List<Book> books = new ArrayList<>();
    BookAdapter bookAdapter;
    ImageView noDataImage;
    private ImageView noNetImage;
    /**
     * The page number starts at 1. loadSearchResults turns it into the offset (page-1)*pageSize,
     * so page 3 at 20 per page asks from offset 40.
     */
    int page = 1;
    private int pageSize = 20;
    String keyword = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        keyword = getIntent().getStringExtra("key");
        backButton = findViewById(R.id.iv_back);
        searchLayout = findViewById(R.id.layout_search);
        searchTextView = findViewById(R.id.tv_search);
        refreshLayout = findViewById(R.id.refreshLayout);
        listView = findViewById(R.id.listView);
        noDataImage = findViewById(R.id.iv_no_data);
        noNetImage = findViewById(R.id.iv_no_net);
        searchTextView.setText(keyword);
        bookAdapter = new BookAdapter(SearchResultActivity.this,books);
        listView.setAdapter(bookAdapter);
        refreshLayout.setOnRefreshListener(new SearchResultRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new SearchResultLoadMoreListener(this));
        listView.setOnItemClickListener(new SearchResultItemClickListener(this));
        backButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        // autoRefresh runs the refresh listener as if the user had pulled down, so the first
        // request is made only when there is a connection.
        if(ConnectionUtils.isNetworkConnected())
            refreshLayout.autoRefresh();
        else
            noNetImage.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        // The back arrow and the search bar both close this screen and return to whatever launched
        // it.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_search:
                finish();
                break;
        }
    }

    final void loadSearchResults(String key){
        JSONObject jsonObject ;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("keyword", key);
            // Size and offset are sent as JSON strings, not numbers.
            jsonObject.put("size",""+ pageSize);
            jsonObject.put("offset",""+((page-1)*pageSize));
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            BookRequests.searchBooks(requestBody, new ApiObserver(new SearchResultBookObserver(this,key)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private static List<Book> removeDuplicates(List<Book> arrayList) {
        Set<Book> set = new HashSet<>();
        List<Book> newList = new ArrayList<>();
        for (Book element : arrayList) {
            if (set.add(element)) {
                newList.add(element);
            }
        }
        return newList;
    }
}
