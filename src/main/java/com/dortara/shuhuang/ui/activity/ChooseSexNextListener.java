/*
 * Moves from ChooseSexActivity to ChooseCategoryActivity, passing the current sex value as the
 * "sex" extra. It finishes the sex screen, so Back does not return to it.
 */
package com.dortara.shuhuang.ui.activity;

import android.content.Intent;
import android.view.View;

class ChooseSexNextListener implements View.OnClickListener {
    final ChooseSexActivity activity;

    ChooseSexNextListener(ChooseSexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ChooseCategoryActivity.class);
        intent.putExtra("sex",activity.sex);
        activity.startActivity(intent);
        activity.finish();
    }
}
