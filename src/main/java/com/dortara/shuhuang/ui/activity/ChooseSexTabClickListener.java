/*
 * Marks one of the two sex tabs on ChooseSexActivity as selected. It hides both circles and sets
 * both labels to dark grey. It then shows the clicked tab's circle, gives its label the highlight
 * color and sets activity.sex to that tab's value.
 */
package com.dortara.shuhuang.ui.activity;

import android.graphics.Color;
import android.view.View;

import com.dortara.shuhuang.R;

class ChooseSexTabClickListener implements View.OnClickListener {
    final ChooseSexActivity activity;

    ChooseSexTabClickListener(ChooseSexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.maleCircle.setVisibility(View.INVISIBLE);
        activity.femaleCircle.setVisibility(View.INVISIBLE);
        activity.maleText.setTextColor(Color.parseColor("#333333"));
        activity.femaleText.setTextColor(Color.parseColor("#333333"));
        // Only the two tab layouts change sex. Any other view leaves sex as it was but still
        // clears both highlights.
        switch (v.getId()){
            case R.id.layout_tab_nan:
                activity.maleCircle.setVisibility(View.VISIBLE);
                activity.maleText.setTextColor(Color.parseColor("#6978E6"));
                activity.sex = "男";
                break;
            case R.id.layout_tab_nv:
                activity.femaleCircle.setVisibility(View.VISIBLE);
                activity.femaleText.setTextColor(Color.parseColor("#6978E6"));
                activity.sex = "女";
                break;
        }
    }
}
