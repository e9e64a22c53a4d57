/*
 * Offers one swatch per PageStyle constant in declaration order, so a position maps straight to
 * PageStyle.values()[position]. Each cell fills an inner circle with the style's background colour
 * and shows the outer ring only at selectedPosition.
 */
package com.dortara.shuhuang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dortara.shuhuang.R;
import com.dortara.shuhuang.widgets.CircleView;
import com.dortara.shuhuang.widgets.page.PageStyle;

/**
 * 阅读背景适配器: one swatch per PageStyle, in declaration order; the selected one has a ring.
 */
public class PageStyleAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts at 0, so the first PageStyle appears selected until a caller sets another position.
     */
    private int selectedPosition = 0;

    public PageStyleAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedPosition(int position) {
        // This setter does not redraw the grid, so the caller calls notifyDataSetChanged
        // afterwards to move the ring.
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return PageStyle.values().length;
    }

    @Override
    public Object getItem(int position) {
        return PageStyle.values()[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.item_page_style, null);
        }
        CircleView selectedView = view.findViewById(R.id.cv_selected);
        CircleView styleView = view.findViewById(R.id.cv_style);
        styleView.setColor(PageStyle.values()[position].getBgColor());
        // INVISIBLE, unlike GONE, keeps the ring's space in the layout when it is hidden.
        selectedView.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
