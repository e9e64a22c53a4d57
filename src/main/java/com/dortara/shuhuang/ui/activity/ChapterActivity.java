/*
 * Shows a book's chapter list in a ListView. On create it reads the book from the intent extra
 * "mCollBookBean" and shows the loading dialog. It then fills the list from the chapters
 * BookRepository has stored for that book id. If nothing is stored, it requests the chapters over
 * the network instead. The adapter wraps the chapters list itself, so every change to that list is
 * followed by notifyDataSetChanged, and the sort icon reverses the list in place.
 */
package com.dortara.shuhuang.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dortara.shuhuang.R;
import com.dortara.shuhuang.a.BookRepository;
import com.dortara.shuhuang.b.ApiObserver;
import com.dortara.shuhuang.b.BookRequests;
import com.dortara.shuhuang.model.bean.CollBookBean;
import com.dortara.shuhuang.model.bean.ChapterBean;
import com.dortara.shuhuang.ui.adapter.BookChapterAdapter;
import com.dortara.shuhuang.ui.dialog.ToastDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小说章节目录页
 */
public class ChapterActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private ImageView ivSort;
    private ListView listView;

    ToastDialog loadingDialog;

    /**
     * The adapter is built over this exact list object, so it has to be changed in place (addAll,
     * reverse) rather than reassigned, or the ListView would keep showing the old list.
     */
    List<ChapterBean> chapters = new ArrayList<>();
    BookChapterAdapter adapter;

    CollBookBean book;
    /**
     * False means the stored order; each sort click flips it and reverses the list.
     */
    boolean reversed = false;//正序

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter);

        // The book extra must be present, since book.getId() is called below without a null check.
        this.book = getIntent().getParcelableExtra("mCollBookBean");
        loadingDialog = new ToastDialog(this);

        ivBack = findViewById(R.id.iv_back);
        ivSort = findViewById(R.id.iv_sort);
        listView = findViewById(R.id.listView);

        adapter = new BookChapterAdapter(this, chapters);
        listView.setAdapter(adapter);
        listView.setFastScrollEnabled(true);
        listView.setOnItemClickListener(new ChapterItemClickListener(this));

        ivBack.setOnClickListener(this);
        ivSort.setOnClickListener(this);

        loadingDialog.show();
        List<ChapterBean> list = BookRepository.getInstance().findBookChaptersByBookId(book.getId());
        // A null or empty cached list sends a network request; in that branch the dialog is left
        // showing here.
        if (list == null || list.size() == 0) {
            loadChapters();
        } else {
            chapters.addAll(list);
            adapter.notifyDataSetChanged();

            loadingDialog.dismiss();
        }
    }

    private void loadChapters(){
        try {
            JSONObject map = new JSONObject();
            // The request body is a JSON object whose "row" key holds the book id.
            map.put("row", this.book.getId());

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    map.toString()
            );
            BookRequests.getBookInfo(body, new ApiObserver(
                    new ChapterLoadCallback(this)
            ));
        } catch (JSONException e) {
            // On a JSON error the trace is printed and no request is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                super.finish();
                break;
            case R.id.iv_sort:
                if(reversed){
                    reversed = false;
                    ivSort.setImageResource(R.drawable.ico_mulu_xia);
                } else {
                    reversed = true;
                    ivSort.setImageResource(R.drawable.ico_mulu_shang);
                }
                // Reversing the current order means two clicks restore the original; the icon set
                // just above marks which direction is showing.
                Collections.reverse(chapters);
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
