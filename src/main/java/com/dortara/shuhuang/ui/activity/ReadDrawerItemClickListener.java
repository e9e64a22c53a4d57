package com.dortara.shuhuang.ui.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

class ReadDrawerItemClickListener implements AdapterView.OnItemClickListener {
    final ReadActivity activity;

    ReadDrawerItemClickListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.drawerLayout.closeDrawer(Gravity.START);
        if(activity.isReversed){
            // While isReversed is set, the drawer row is mirrored to a chapter index. With 10
            // chapters, row 0 skips to chapter 9.
            activity.pageLoader.skipToChapter(activity.chapters.size()-1-position);
        }else{
            activity.pageLoader.skipToChapter(position);
        }
    }
}
