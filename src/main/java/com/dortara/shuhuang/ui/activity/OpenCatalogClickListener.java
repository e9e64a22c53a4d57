/*
 * Opens the catalog drawer from the start edge after toggleMenu(true). The scroll-to-chapter
 * message is sent only when the adapter has rows, so an empty catalog is not scrolled.
 */
package com.dortara.shuhuang.ui.activity;

import android.view.Gravity;
import android.view.View;

/** 点击打开目录 */
class OpenCatalogClickListener implements View.OnClickListener {
    final ReadActivity activity;

    OpenCatalogClickListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.categoryAdapter.getCount() > 0) {
            activity.mHandler.sendEmptyMessage(ReadActivity.MSG_SCROLL_TO_CHAPTER);
        }
        activity.toggleMenu(true);
        activity.drawerLayout.openDrawer(Gravity.START);
    }
}
