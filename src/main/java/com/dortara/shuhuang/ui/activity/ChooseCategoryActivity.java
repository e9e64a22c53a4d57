package com.dortara.shuhuang.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dortara.shuhuang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Second first-run step: the categories of the sex chosen before ("sex" extra), each checked or
 * unchecked by a tap. The confirm button hands the checked names on.
 */
public class ChooseCategoryActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * The same lists, in the same order, as CategoryActivity's tabs 0 (男) and 1 (女).
     */
    private static final String[] MALE_CATEGORIES = {"玄幻", "奇幻", "武侠", "仙侠", "都市", "历史", "军事",
            "灵异", "科幻", "游戏", "体育", "现实", "二次元"};
    private static final String[] FEMALE_CATEGORIES = {"古代言情", "现代言情", "玄幻言情", "仙侠奇缘", "浪漫青春",
            "游戏竞技", "科幻空间", "悬疑灵异", "N次元"};

    String sex;
    /**
     * Each entry holds "name" and a Boolean "check"; the adapter shows this same list.
     */
    List<Map<String, Object>> categories = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_category);

        sex = getIntent().getStringExtra("sex");
        String[] names = "女".equals(sex) ? FEMALE_CATEGORIES : MALE_CATEGORIES;
        for (String name : names) {
            Map<String, Object> category = new HashMap<>();
            category.put("name", name);
            category.put("check", false);
            categories.add(category);
        }

        GridView gridView = findViewById(R.id.gridView);
        TextView confirmButton = findViewById(R.id.tv_confirm);
        adapter = new SimpleAdapter(this, categories, R.layout.item_choose_category,
                new String[]{"name", "check"}, new int[]{R.id.tv_name, R.id.cb_check});
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        confirmButton.setOnClickListener(new ChooseCategoryConfirmListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> category = categories.get(position);
        category.put("check", !(Boolean) category.get("check"));
        adapter.notifyDataSetChanged();
    }
}
