/*
 * A dialog for page layout, docked full-width at the bottom of the screen. It covers text size, a
 * default-size toggle, line spacing, page-turn mode and page style. onCreate finds the views,
 * sizes the window, reads the saved values from AppConfig and shows them in the controls, binding
 * listeners only after that. The font and spacing listeners share state through the
 * package-visible fields fontSizeView, fontDefaultCheck, textInterval and pageLoader. The size
 * shown in fontSizeView is the working value, and changes are applied by calling
 * pageLoader.setTextStyle with that size and textInterval.
 */
package com.dortara.shuhuang.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dortara.shuhuang.R;
import com.dortara.shuhuang.ui.adapter.PageStyleAdapter;
import com.dortara.shuhuang.utils.AppConfig;
import com.dortara.shuhuang.widgets.page.PageLoader;
import com.dortara.shuhuang.widgets.page.PageMode;
import com.dortara.shuhuang.widgets.page.PageStyle;

public class PageSettingsView extends Dialog {
    private Activity mActivity;
    /**
     * Shared with the listeners, which call setTextStyle on it with the new size and spacing.
     */
    PageLoader pageLoader;
    private AppConfig config;

    private int textSize;
    private boolean fontDefault;
    /**
     * Spacing in use. It starts from the saved value, and TextIntervalListener sets it to 10, 5 or
     * 3; the font listeners read it when they restyle.
     */
    int textInterval;

    private PageStyle pageStyle;
    private PageMode pageMode;

    private TextView fontMinusView;
    private TextView fontPlusView;
    /**
     * Holds the current size as text. The font listeners parse it with Integer.valueOf, so it must
     * always contain a plain integer.
     */
    TextView fontSizeView;
    /**
     * Package-visible so the plus and minus listeners can uncheck it before stepping the size.
     */
    CheckBox fontDefaultCheck;
    private RadioGroup textIntervalGroup;
    private RadioButton textInterval1Radio;
    private RadioButton textInterval2Radio;
    private RadioButton textInterval3Radio;
    private RadioGroup pageModeGroup;
    private RadioButton simulationRadio;
    private RadioButton coverRadio;
    private RadioButton slideRadio;
    private RadioButton scrollRadio;
    private RadioButton noneRadio;
    private GridView pageStyleGrid;
    PageStyleAdapter pageStyleAdapter;


    public PageSettingsView(@NonNull Activity mActivity, PageLoader pageLoader) {
        super(mActivity, R.style.ReadSettingDialog);
        this.mActivity = mActivity;
        this.pageLoader = pageLoader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_setting);
        this.fontMinusView = findViewById(R.id.tv_font_minus);
        this.fontPlusView = findViewById(R.id.tv_font_plus);
        this.fontSizeView = findViewById(R.id.tv_font);
        this.fontDefaultCheck = findViewById(R.id.cb_font_default);
        this.textIntervalGroup = findViewById(R.id.rg_text_interval);
        this.textInterval1Radio = findViewById(R.id.rb_text_interval1);
        this.textInterval2Radio = findViewById(R.id.rb_text_interval2);
        this.textInterval3Radio = findViewById(R.id.rb_text_interval3);
        this.pageModeGroup = findViewById(R.id.rg_page_mode);
        this.simulationRadio = findViewById(R.id.rb_simulation);
        this.coverRadio = findViewById(R.id.rb_cover);
        this.slideRadio = findViewById(R.id.rb_slide);
        this.scrollRadio = findViewById(R.id.rb_scroll);
        this.noneRadio = findViewById(R.id.rb_none);
        this.pageStyleGrid = findViewById(R.id.gridView);

        setupWindow();

        loadSettings();

        syncViews();

        bindListeners();
    }

    private void setupWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    /**
     * All five saved values are read once per onCreate.
     */
    private void loadSettings() {
        this.config = AppConfig.getInstance();
        this.textSize = config.getTextSize();
        this.fontDefault = config.isFontDefault();
        this.textInterval = config.getTextInterval();
        this.pageStyle = config.getPageStyle();
        this.pageMode = config.getPageMode();
    }

    private void syncViews() {
        this.fontSizeView.setText("" + textSize);
        this.fontDefaultCheck.setChecked(this.fontDefault);

        // Only 10, 5 and 3 map to a radio button. Any other saved spacing shows the first button
        // checked, while textInterval keeps the saved value until a button is picked.
        if (this.textInterval == 10) this.textInterval1Radio.setChecked(true);
        else if (this.textInterval == 5) this.textInterval2Radio.setChecked(true);
        else if (this.textInterval == 3) this.textInterval3Radio.setChecked(true);
        else this.textInterval1Radio.setChecked(true);

        syncPageMode();

        this.pageStyleAdapter = new PageStyleAdapter(this.mActivity);
        // Selection uses the enum ordinal, so the adapter's item order must match PageStyle's
        // declaration order.
        this.pageStyleAdapter.setSelectedPosition(this.pageStyle.ordinal());
        this.pageStyleGrid.setAdapter(this.pageStyleAdapter);
    }

    private void syncPageMode() {
        // pageMode must not be null, since switching on a null enum throws NullPointerException. A
        // constant not listed here leaves every mode button unchecked.
        switch (this.pageMode) {
            case SIMULATION:
                this.simulationRadio.setChecked(true); break;
            case COVER:
                this.coverRadio.setChecked(true); break;
            case SLIDE:
                this.slideRadio.setChecked(true); break;
            case NONE:
                this.noneRadio.setChecked(true); break;
            case SCROLL:
                this.scrollRadio.setChecked(true); break;
        }
    }

    private Drawable getDrawable(int drawRes) {
        return ContextCompat.getDrawable(getContext(), drawRes);
    }

    /**
     * Called last in onCreate. The listener classes read this dialog's package-visible fields, so
     * the earlier steps must have set them.
     */
    private void bindListeners() {
        this.fontMinusView.setOnClickListener(new FontMinusListener(this));

        this.fontPlusView.setOnClickListener(new FontPlusListener(this));

        this.fontDefaultCheck.setOnCheckedChangeListener(new FontDefaultListener(this));

        this.textIntervalGroup.setOnCheckedChangeListener(new TextIntervalListener(this));

        this.pageModeGroup.setOnCheckedChangeListener(new PageModeRadioListener(this));

        this.pageStyleGrid.setOnItemClickListener(new PageStyleItemClickListener(this));
    }
}
