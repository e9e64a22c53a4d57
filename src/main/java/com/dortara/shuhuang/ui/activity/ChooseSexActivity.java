/*
 * Screen with two tappable tabs and a confirm button. Both tabs share one click listener built
 * with this activity. Confirm hands the activity to ChooseSexNextListener. The tab listener and
 * the next-step listener can reach the circle and text views and the sex field, because those
 * fields are package-visible. sex starts as "男" until a listener changes it.
 */
package com.dortara.shuhuang.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortara.shuhuang.R;
import com.dortara.shuhuang.widgets.CircleView;

public class ChooseSexActivity extends BaseActivity {
    private LinearLayout maleTabLayout;//男性标签
    private LinearLayout femaleTabLayout;//女性标签
    CircleView maleCircle;
    CircleView femaleCircle;
    TextView maleText;
    TextView femaleText;
    private TextView confirmButton;

    String sex = "男";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_sex);

        maleTabLayout = findViewById(R.id.layout_tab_nan);
        femaleTabLayout = findViewById(R.id.layout_tab_nv);
        maleCircle = findViewById(R.id.cv_tab_nan);
        femaleCircle = findViewById(R.id.cv_tab_nv);
        maleText = findViewById(R.id.tv_tab_nan);
        femaleText = findViewById(R.id.tv_tab_nv);
        confirmButton = findViewById(R.id.tv_confirm);

        maleTabLayout.setOnClickListener(tabClickListener);
        femaleTabLayout.setOnClickListener(tabClickListener);
        confirmButton.setOnClickListener(new ChooseSexNextListener(this));
    }

    /**
     * This field initializer runs before onCreate's body, so the listener already exists when the
     * two tabs are given it above.
     */
    private View.OnClickListener tabClickListener = new ChooseSexTabClickListener(this);
}
