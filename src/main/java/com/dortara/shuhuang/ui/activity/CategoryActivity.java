/*
 * Shows a grid of fixed book categories in two sets chosen by a tag: tag 0 gives thirteen entries
 * and any other tag gives nine. onCreate shows set 0, and both tab layouts share one click
 * listener built with this activity. Each entry is a map holding a "name", a "desc" and a Drawable
 * under "img". loadCategories rebuilds the shared categories list in place and then tells the
 * adapter to redraw.
 */
package com.dortara.shuhuang.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dortara.shuhuang.R;
import com.dortara.shuhuang.ui.adapter.CategoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryActivity extends BaseActivity {

    private ImageView backButton;
    /**
     * The tabs and their indicator views are package-private, so listener classes in the same
     * package that are built with this activity can reach them.
     */
    RelativeLayout maleTab, femaleTab;
    View maleIndicator, femaleIndicator;
    private GridView gridView;

    private CategoryAdapter categoryAdapter;
    /**
     * The grid's backing list is cleared and refilled rather than replaced, so the reference
     * passed to CategoryAdapter in onCreate stays the one being filled.
     */
    List<Map<String, Object>> categories = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_category);

        backButton = findViewById(R.id.iv_back);
        maleTab = findViewById(R.id.layout_tab_nan);
        femaleTab = findViewById(R.id.layout_tab_nv);

        maleIndicator = findViewById(R.id.indicator_tab_nan);
        femaleIndicator = findViewById(R.id.indicator_tab_nv);

        gridView = findViewById(R.id.gridView);

        categoryAdapter = new CategoryAdapter(this, categories);
        gridView.setAdapter(categoryAdapter);
        gridView.setOnItemClickListener(new CategoryItemClickListener(this));

        // tabClickListener is declared below onCreate, but field initializers run when the
        // activity object is constructed, before onCreate, so it is already set here.
        maleTab.setOnClickListener(tabClickListener);
        femaleTab.setOnClickListener(tabClickListener);

        backButton.setOnClickListener(new CategoryBackListener(this));

        // The screen opens on set 0, the thirteen-entry list.
        loadCategories(0);
    }

    private View.OnClickListener tabClickListener = new CategoryTabClickListener(this);

    /**
     * Clearing first means each call replaces the entries instead of appending to them; for
     * example, switching from tag 0 to tag 1 leaves 9 entries, not 22.
     */
    final void loadCategories(int tag) {
        categories.clear();
        if (tag == 0) {
            // Every entry in both sets has the same shape, with keys name, desc and img, so a new
            // category should set all three to match the others.
            Map<String, Object> item01 = new HashMap<>();
            item01.put("name", "玄幻");
            // desc holds three short tags separated by spaces.
            item01.put("desc", "东方 异世 争霸");
            // The drawables are fetched from resources again on every call, so switching tabs
            // reloads the images of the chosen set.
            item01.put("img", getResources().getDrawable(R.drawable.bxh));
            categories.add(item01);

            Map<String, Object> item02 = new HashMap<>();
            item02.put("name", "奇幻");
            item02.put("desc", "魔法 史诗 黑暗");
            item02.put("img", getResources().getDrawable(R.drawable.bqh));
            categories.add(item02);

            Map<String, Object> item03 = new HashMap<>();
            item03.put("name", "武侠");
            item03.put("desc", "武侠 潮流 国术");
            item03.put("img", getResources().getDrawable(R.drawable.bwx));
            categories.add(item03);

            Map<String, Object> item04 = new HashMap<>();
            item04.put("name", "仙侠");
            item04.put("desc", "修真 幻修 现修");
            item04.put("img", getResources().getDrawable(R.drawable.bxx));
            categories.add(item04);

            Map<String, Object> item05 = new HashMap<>();
            item05.put("name", "都市");
            item05.put("desc", "生活 娱乐 商场");
            item05.put("img", getResources().getDrawable(R.drawable.bds));
            categories.add(item05);

            Map<String, Object> item06 = new HashMap<>();
            item06.put("name", "历史");
            item06.put("desc", "架空 先秦 传记");
            item06.put("img", getResources().getDrawable(R.drawable.bls));
            categories.add(item06);

            Map<String, Object> item07 = new HashMap<>();
            item07.put("name", "军事");
            item07.put("desc", "战争 战斗 激战");
            item07.put("img", getResources().getDrawable(R.drawable.bjs));
            categories.add(item07);

            Map<String, Object> item08 = new HashMap<>();
            item08.put("name", "灵异");
            item08.put("desc", "悬疑 惊悚 探险");
            item08.put("img", getResources().getDrawable(R.drawable.bly));
            categories.add(item08);

            Map<String, Object> item09 = new HashMap<>();
            item09.put("name", "科幻");
            item09.put("desc", "星际 穿梭 未来");
            item09.put("img", getResources().getDrawable(R.drawable.bkh));
            categories.add(item09);

            Map<String, Object> item10 = new HashMap<>();
            item10.put("name", "游戏");
            item10.put("desc", "电竞 虚拟 异界");
            item10.put("img", getResources().getDrawable(R.drawable.byx));
            categories.add(item10);

            Map<String, Object> item11 = new HashMap<>();
            item11.put("name", "体育");
            item11.put("desc", "体育 篮球 足球");
            item11.put("img",  getResources().getDrawable(R.drawable.bty));
            categories.add(item11);

            Map<String, Object> item12 = new HashMap<>();
            item12.put("name", "现实");
            item12.put("desc", "爱情 现实 乡土");
            item12.put("img", getResources().getDrawable(R.drawable.bxs));
            categories.add(item12);

            // Thirteenth and last entry of set 0; entries are added to the list in the order
            // written here.
            Map<String, Object> item13 = new HashMap<>();
            item13.put("name", "二次元");
            item13.put("desc", "幻想 同人 变身");
            item13.put("img", getResources().getDrawable(R.drawable.becy));
            categories.add(item13);

        } else {
            Map<String, Object> item01 = new HashMap<>();
            item01.put("name", "古代言情");
            item01.put("desc", "女尊 架空 宅斗");
            item01.put("img", getResources().getDrawable(R.drawable.ngdyq));
            categories.add(item01);

            Map<String, Object> item02 = new HashMap<>();
            item02.put("name", "现代言情");
            item02.put("desc", "都市 婚恋 明星");
            item02.put("img", getResources().getDrawable(R.drawable.nxdyq));
            categories.add(item02);

            Map<String, Object> item03 = new HashMap<>();
            item03.put("name", "玄幻言情");
            item03.put("desc", "玄幻 异世 远古");
            item03.put("img", getResources().getDrawable(R.drawable.nxhyq));
            categories.add(item03);

            Map<String, Object> item04 = new HashMap<>();
            item04.put("name", "仙侠奇缘");
            item04.put("desc", "武侠 修仙 修真");
            item04.put("img", getResources().getDrawable(R.drawable.nxxqy));
            categories.add(item04);

            Map<String, Object> item05 = new HashMap<>();
            item05.put("name", "浪漫青春");
            item05.put("desc", "成长 纯爱 疼痛");
            item05.put("img", getResources().getDrawable(R.drawable.nlmqc));
            categories.add(item05);

            Map<String, Object> item06 = new HashMap<>();
            item06.put("name", "游戏竞技");
            item06.put("desc", "电竞 网游 网恋");
            item06.put("img", getResources().getDrawable(R.drawable.nyyjj));
            categories.add(item06);

            Map<String, Object> item07 = new HashMap<>();
            item07.put("name", "科幻空间");
            item07.put("desc", "星际 位面 未来");
            item07.put("img", getResources().getDrawable(R.drawable.nkhkj));
            categories.add(item07);

            Map<String, Object> item08 = new HashMap<>();
            item08.put("name", "悬疑灵异");
            item08.put("desc", "推理 惊悚 探险");
            item08.put("img", getResources().getDrawable(R.drawable.nxyly));
            categories.add(item08);

            Map<String, Object> item09 = new HashMap<>();
            item09.put("name", "N次元");
            item09.put("desc", "同人 唯美 萌系");
            item09.put("img", getResources().getDrawable(R.drawable.nncy));
            categories.add(item09);
        }

        // Called once, after all entries are added, so the grid redraws a single time from the
        // refilled list rather than once per entry.
        categoryAdapter.notifyDataSetChanged();
    }
}
