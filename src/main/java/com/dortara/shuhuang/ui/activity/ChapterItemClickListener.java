/*
 * Returns the chosen chapter to the caller of ChapterActivity with RESULT_OK, as an index in the
 * "position" extra, then closes the activity.
 */
package com.dortara.shuhuang.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ChapterItemClickListener implements AdapterView.OnItemClickListener {
    final ChapterActivity activity;

    ChapterItemClickListener(ChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // When the list is shown reversed, the row is mapped back to the original order. With 10
        // chapters, row 0 returns 9.
        if(activity.reversed){
            intent.putExtra("position",activity.chapters.size() - 1 - position);
        }else{
            intent.putExtra("position",position);
        }
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
    }
}
