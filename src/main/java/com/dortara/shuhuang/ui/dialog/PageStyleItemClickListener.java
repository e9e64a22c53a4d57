/*
 * Applies a tapped page style to the reader and moves the list's highlight to it.
 */
package com.dortara.shuhuang.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.dortara.shuhuang.widgets.page.PageStyle;

class PageStyleItemClickListener implements AdapterView.OnItemClickListener {
    final PageSettingsView hosting;

    PageStyleItemClickListener(PageSettingsView hosting) {
        this.hosting = hosting;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list position indexes PageStyle.values() directly, so adapter items must follow enum
        // declaration order; a position past the last constant throws
        // ArrayIndexOutOfBoundsException.
        PageStyle style = PageStyle.values()[position];
        hosting.pageLoader.setPageStyle(style);
        hosting.pageStyleAdapter.setSelectedPosition(position);
        hosting.pageStyleAdapter.notifyDataSetChanged();
    }
}
