/*
 * Click handler that only calls activity.confirmAddToShelf(), leaving any prompt or exit decision
 * to that method.
 */
package com.dortara.shuhuang.ui.activity;

import android.view.View;

class ReadPageClickListener implements View.OnClickListener {
    final ReadActivity activity;

    ReadPageClickListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmAddToShelf();
    }
}
