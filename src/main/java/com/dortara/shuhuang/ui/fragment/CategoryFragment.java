/*
 * Shows a grid of book categories for one of two sets and refills the grid when the set changes.
 * onCreateView inflates the layout, binds the views, attaches the adapter and click listeners,
 * then fills the grid with the first set. The categories list is the state everything shares: it
 * is created with the fragment, handed to the adapter, and cleared and refilled in place by
 * loadCategories. That method, the list and the tab views are package-private, so other classes in
 * this package can reach them. Each entry is a map with the keys name, desc and img.
 */
package com.dortara.shuhuang.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dortara.shuhuang.R;
import com.dortara.shuhuang.ui.adapter.CategoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout's root gets no layout parameters from container; the
        // fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_category, null);

        searchButton = view.findViewById(R.id.iv_search);

        maleTab = view.findViewById(R.id.layout_tab_nan);
        femaleTab = view.findViewById(R.id.layout_tab_nv);
        maleIndicator = view.findViewById(R.id.indicator_tab_nan);
        femaleIndicator = view.findViewById(R.id.indicator_tab_nv);

        gridView = view.findViewById(R.id.gridView);


        // The adapter must exist before loadCategories runs, because that method ends with
        // adapter.notifyDataSetChanged() and would throw a NullPointerException on a null adapter.
        // The list passed here is the same object that loadCategories later clears and refills.
        adapter = new CategoryAdapter(getActivity(), categories);

        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new CategoryItemClickListener(this));

        // Both tabs share one listener, which has held this fragment since construction so it can
        // read the package-private tab fields.
        maleTab.setOnClickListener(tabClickListener);
        femaleTab.setOnClickListener(tabClickListener);

        searchButton.setOnClickListener(new CategorySearchListener(this));

        // Index 0 selects the first category set as the initial grid; this call must stay after
        // setAdapter so the refill is shown.
        loadCategories(0);

        return view;
    }

    /**
     * Rebuilds categories for a tab index: 0 loads the thirteen-entry set, and any other value,
     * including 1 or a negative, loads the nine-entry set. The list is cleared first so repeated
     * calls do not append duplicates; calling with 0 twice still leaves 13 entries. Drawables come
     * from getResources(), so the fragment must be attached to a context when this runs.
     */
    final void loadCategories(int index){
        categories.clear();

        if(index == 0) {
            // Every entry uses the same three keys, name, desc and img, holding a String, a String
            // and a Drawable; a new key or value type has to be added to every entry in both
            // branches.
            Map<String, Object> category1 = new HashMap<>();
            category1.put("name", "玄幻");
            category1.put("desc", "东方 异世 争霸");
            Drawable d1 = getResources().getDrawable(R.drawable.bxh);
            category1.put("img", d1);
            categories.add(category1);

            Map<String, Object> category2 = new HashMap<>();
            category2.put("name", "奇幻");
            category2.put("desc", "魔法 史诗 黑暗");
            Drawable d2 = getResources().getDrawable(R.drawable.bqh);
            category2.put("img", d2);
            categories.add(category2);

            Map<String, Object> category3 = new HashMap<>();
            category3.put("name", "武侠");
            category3.put("desc", "武侠 潮流 国术");
            Drawable d3 = getResources().getDrawable(R.drawable.bwx);
            category3.put("img", d3);
            categories.add(category3);

            Map<String, Object> category4 = new HashMap<>();
            category4.put("name", "仙侠");
            category4.put("desc", "修真 幻修 现修");
            Drawable d4 = getResources().getDrawable(R.drawable.bxx);
            category4.put("img", d4);
            categories.add(category4);

            Map<String, Object> category5 = new HashMap<>();
            category5.put("name", "都市");
            category5.put("desc", "生活 娱乐 商场");
            Drawable d5 = getResources().getDrawable(R.drawable.bds);
            category5.put("img", d5);
            categories.add(category5);

            Map<String, Object> category6 = new HashMap<>();
            category6.put("name", "历史");
            category6.put("desc", "架空 先秦 传记");
            Drawable d6 = getResources().getDrawable(R.drawable.bls);
            category6.put("img", d6);
            categories.add(category6);

            Map<String, Object> category7 = new HashMap<>();
            category7.put("name", "军事");
            category7.put("desc", "战争 战斗 激战");
            Drawable d7 = getResources().getDrawable(R.drawable.bjs);
            category7.put("img", d7);
            categories.add(category7);

            Map<String, Object> category8 = new HashMap<>();
            category8.put("name", "灵异");
            category8.put("desc", "悬疑 惊悚 探险");
            Drawable d8 = getResources().getDrawable(R.drawable.bly);
            category8.put("img", d8);
            categories.add(category8);

            Map<String, Object> category9 = new HashMap<>();
            category9.put("name", "科幻");
            category9.put("desc", "星际 穿梭 未来");
            Drawable d9 = getResources().getDrawable(R.drawable.bkh);
            category9.put("img", d9);
            categories.add(category9);

            Map<String, Object> category10 = new HashMap<>();
            category10.put("name", "游戏");
            category10.put("desc", "电竞 虚拟 异界");
            Drawable d10 = getResources().getDrawable(R.drawable.byx);
            category10.put("img", d10);
            categories.add(category10);

            Map<String, Object> category11 = new HashMap<>();
            category11.put("name", "体育");
            category11.put("desc", "体育 篮球 足球");
            Drawable d11 = getResources().getDrawable(R.drawable.bty);
            category11.put("img", d11);
            categories.add(category11);

            Map<String, Object> category12 = new HashMap<>();
            category12.put("name", "现实");
            category12.put("desc", "爱情 现实 乡土");
            Drawable d12 = getResources().getDrawable(R.drawable.bxs);
            category12.put("img", d12);
            categories.add(category12);

            Map<String, Object> category13 = new HashMap<>();
            category13.put("name", "二次元");
            category13.put("desc", "幻想 同人 变身");
            Drawable d13 = getResources().getDrawable(R.drawable.becy);
            category13.put("img", d13);
            categories.add(category13);

        }else{
            // Second set, nine entries, built the same way with the same keys.
            Map<String, Object> category1 = new HashMap<>();
            category1.put("name", "古代言情");
            category1.put("desc", "女尊 架空 宅斗");
            Drawable d1 = getResources().getDrawable(R.drawable.ngdyq);
            category1.put("img", d1);
            categories.add(category1);

            Map<String, Object> category2 = new HashMap<>();
            category2.put("name", "现代言情");
            category2.put("desc", "都市 婚恋 明星");
            Drawable d2 = getResources().getDrawable(R.drawable.nxdyq);
            category2.put("img", d2);
            categories.add(category2);

            Map<String, Object> category3 = new HashMap<>();
            category3.put("name", "玄幻言情");
            category3.put("desc", "玄幻 异世 远古");
            Drawable d3 = getResources().getDrawable(R.drawable.nxhyq);
            category3.put("img", d3);
            categories.add(category3);

            Map<String, Object> category4 = new HashMap<>();
            category4.put("name", "仙侠奇缘");
            category4.put("desc", "武侠 修仙 修真");
            Drawable d4 = getResources().getDrawable(R.drawable.nxxqy);
            category4.put("img", d4);
            categories.add(category4);

            Map<String, Object> category5 = new HashMap<>();
            category5.put("name", "浪漫青春");
            category5.put("desc", "成长 纯爱 疼痛");
            Drawable d5 = getResources().getDrawable(R.drawable.nlmqc);
            category5.put("img", d5);
            categories.add(category5);

            Map<String, Object> category6 = new HashMap<>();
            category6.put("name", "游戏竞技");
            category6.put("desc", "电竞 网游 网恋");
            Drawable d6 = getResources().getDrawable(R.drawable.nyyjj);
            category6.put("img", d6);
            categories.add(category6);

            Map<String, Object> category7 = new HashMap<>();
            category7.put("name", "科幻空间");
            category7.put("desc", "星际 位面 未来");
            Drawable d7 = getResources().getDrawable(R.drawable.nkhkj);
            category7.put("img", d7);
            categories.add(category7);

            Map<String, Object> category8 = new HashMap<>();
            category8.put("name", "悬疑灵异");
            category8.put("desc", "推理 惊悚 探险");
            Drawable d8 = getResources().getDrawable(R.drawable.nxyly);
            category8.put("img", d8);
            categories.add(category8);

            Map<String, Object> category9 = new HashMap<>();
            category9.put("name", "N次元");
            category9.put("desc", "同人 唯美 萌系");
            Drawable d9 = getResources().getDrawable(R.drawable.nncy);
            category9.put("img", d9);
            categories.add(category9);

        }

        // The adapter is notified only after the whole list is rebuilt, so it is never asked to
        // redraw from a half-filled list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Created with the fragment, so it exists before onCreateView, and never reassigned; only its
     * contents change.
     */
    List<Map<String, Object>> categories = new ArrayList<>();
    private CategoryAdapter adapter;
    private GridView gridView;

    private ImageView searchButton;

    /**
     * Package-private so other classes in this package can read or change the tab views and
     * indicators; they stay null until onCreateView assigns them.
     */
    RelativeLayout maleTab;
    RelativeLayout femaleTab;
    View maleIndicator;
    View femaleIndicator;

    /**
     * Built during fragment construction, before any view exists, so the listener may touch the
     * view fields only on a click, after onCreateView has set them.
     */
    private View.OnClickListener tabClickListener = new CategoryTabListener(this);

}
