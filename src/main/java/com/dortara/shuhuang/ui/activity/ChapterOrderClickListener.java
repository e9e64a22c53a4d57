/*
 * Reverses the catalog's chapter list in place on each click and keeps the adapter's highlighted
 * row on the chapter that pageLoader is reading.
 */
package com.dortara.shuhuang.ui.activity;

import android.view.View;

import com.dortara.shuhuang.R;

import java.util.Collections;

/** 目录顺序按钮 */
class ChapterOrderClickListener implements View.OnClickListener {
    final ReadActivity activity;

    ChapterOrderClickListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // isReversed tracks whether chapters is reversed; every click flips it, the icon and the
        // list together.
        if (activity.isReversed) {
            activity.isReversed = false;
            activity.sortButton.setImageResource(R.drawable.ico_mulu_xia);
        } else {
            activity.isReversed = true;
            activity.sortButton.setImageResource(R.drawable.ico_mulu_shang);
        }

        // Because the list is reversed in place, the highlighted index is mirrored: with 10
        // chapters and chapter position 2, the reversed list selects 10 − 1 − 2 = 7.
        Collections.reverse(activity.chapters);
        if (activity.isReversed) {
            activity.categoryAdapter.setSelectedChapter(activity.chapters.size() - 1 - activity.pageLoader.getChapterPos());
        } else {
            activity.categoryAdapter.setSelectedChapter(activity.pageLoader.getChapterPos());
        }
    }
}
