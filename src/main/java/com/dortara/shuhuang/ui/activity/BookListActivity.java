/*
 * Lists the books in one category, ten per page, using the intent's "title" both as the heading
 * and as the category sent to the server. autoRefresh at the end of onCreate triggers the refresh
 * listener to start the first load. The listeners are each built with this activity, whose
 * package-private page, books, adapter and views they can reach from the same package.
 */
package com.dortara.shuhuang.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortara.shuhuang.R;
import com.dortara.shuhuang.b.ApiObserver;
import com.dortara.shuhuang.b.BookRequests;
import com.dortara.shuhuang.model.my.Book;
import com.dortara.shuhuang.ui.adapter.BookAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BookListActivity extends BaseActivity {

    private ImageView backButton;
    ImageView noDataView;
    private TextView titleView;
    SmartRefreshLayout refreshLayout;
    private ListView listView;

    BookAdapter bookListAdapter;
    List<Book> books = new ArrayList<>();

    private String title;
    /**
     * 1-based page number, which loadBooksByCategory turns into an offset.
     */
    int page = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list);

        title = getIntent().getStringExtra("title");

        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        refreshLayout = findViewById(R.id.refreshLayout);
        listView = findViewById(R.id.listView);
        noDataView = findViewById(R.id.iv_no_data);

        titleView.setText(title);

        bookListAdapter = new BookAdapter(this, books);
        listView.setAdapter(bookListAdapter);

        refreshLayout.setOnRefreshListener(new BookListRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new BookListLoadMoreListener(this));
        listView.setOnItemClickListener(new BookListItemClickListener(this));
        backButton.setOnClickListener(new BookListBackListener(this));
        refreshLayout.autoRefresh();
    }

    final void loadBooksByCategory() {
        try {
            JSONObject paramJson = new JSONObject();
            paramJson.put("category", title);
            paramJson.put("size", "" + pageSize);
            // The offset skips the earlier pages: page 3 with pageSize 10 sends "20". Size and
            // offset both go as strings.
            paramJson.put("offset", "" +(page - 1) * pageSize);

            // BookListLoadCallback receives the response through ApiObserver; a JSONException only
            // prints its stack trace, and no request is sent.
            BookRequests.searchByCategory(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramJson.toString()),new ApiObserver(new BookListLoadCallback(this)));
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
