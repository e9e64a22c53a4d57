/*
 * Click handler that closes FinishBookActivity by calling finish(), which returns to whatever
 * screen launched it.
 */
package com.dortara.shuhuang.ui.activity;

import android.view.View;

class FinishBookBackListener implements View.OnClickListener {
    final FinishBookActivity activity;

    FinishBookBackListener(FinishBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
