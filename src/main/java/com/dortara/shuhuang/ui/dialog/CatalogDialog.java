/*
 * A dialog for brightness and eye-protection settings, docked full-width at the bottom of the
 * screen. onCreate finds the views, sizes the window, reads the saved values from AppConfig and
 * shows them in the controls, then attaches the listener classes. The listeners reach back into
 * the package-visible fields mActivity, brightnessSeekBar and autoBrightnessCheck. They apply each
 * change to the window at once and save it to AppConfig. eyeProtectColor turns a level into the
 * tint that ProtectEyeListener paints over ReadActivity.
 */
package com.dortara.shuhuang.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.dortara.shuhuang.R;
import com.dortara.shuhuang.utils.AppConfig;
import com.dortara.shuhuang.widgets.page.PageLoader;

public class CatalogDialog extends Dialog {
    /**
     * Package-visible so the listener classes can set window brightness on it and check whether it
     * is a ReadActivity.
     */
    Activity mActivity;
    private AppConfig config;

    private ImageView brightnessMinus;
    private ImageView brightnessPlus;
    /**
     * Package-visible: the brightness listeners read its progress, and the plus and minus buttons
     * move it.
     */
    SeekBar brightnessSeekBar;
    /**
     * Package-visible so the brightness controls can uncheck it when the user adjusts brightness
     * by hand.
     */
    CheckBox autoBrightnessCheck;
    private CheckBox protectEyeCheck;
    private PageLoader pageLoader;

    /**
     * Copies of the saved settings, read in loadSettings and used only to set the controls'
     * starting states in syncViews.
     */
    private boolean autoBrightness = false;
    private int brightness = 0;
    private boolean protectEye = false;

    public CatalogDialog(@NonNull Activity mActivity, PageLoader pageLoader) {
        super(mActivity, R.style.ReadSettingDialog);
        this.mActivity = mActivity;
        this.pageLoader = pageLoader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_brightness);
        this.brightnessMinus = findViewById(R.id.iv_brightness_minus);
        this.brightnessPlus = findViewById(R.id.iv_brightness_plus);
        this.brightnessSeekBar = findViewById(R.id.sb_brightness);
        this.autoBrightnessCheck = findViewById(R.id.cb_brightness_auto);
        this.protectEyeCheck = findViewById(R.id.cb_protect_eye);

        setupWindow();

        loadSettings();

        syncViews();

        // Bound after syncViews, so setting the starting checkbox and seek bar states does not
        // fire the listeners.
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

    private void loadSettings() {
        this.config = AppConfig.getInstance();
        this.autoBrightness = config.isAutoBrightness();
        this.brightness = config.getBrightness();
        this.protectEye = config.isProtectEye();
    }

    private void syncViews() {
        this.brightnessSeekBar.setProgress(this.brightness);
        this.autoBrightnessCheck.setChecked(this.autoBrightness);
        this.protectEyeCheck.setChecked(this.protectEye);
    }

    private void bindListeners() {
        this.brightnessMinus.setOnClickListener(new BrightnessMinusListener(this));

        this.brightnessPlus.setOnClickListener(new BrightnessPlusListener(this));

        this.brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));

        this.autoBrightnessCheck.setOnCheckedChangeListener(new BrightnessAutoListener(this));

        this.protectEyeCheck.setOnCheckedChangeListener(new ProtectEyeListener(this));
    }

    /**
     * Reads the live checkbox rather than the saved value. Before onCreate has found the views, it
     * reports false.
     */
    public boolean isAutoBrightness() {
        return this.autoBrightnessCheck == null ? false : this.autoBrightnessCheck.isChecked();
    }

    /**
     * 护眼模式的 Color 值
     * 当前色值与标准色之间插值
     */
    @ColorInt
    public static int eyeProtectColor(int progress) {
        // Clamps progress to 10..80, so 5 becomes 10 and 95 becomes 80.
        int realPro = (progress < 10) ? 10 : ((progress > 80) ? 80 : progress);

        int startColorA = 0;
        int startColorR = 200;
        int startColorG = 180;
        int startColorB = 60;

        int endColorA = 180;
        int endColorR = 10;
        int endColorG = 10;
        int endColorB = 0;

        // fraction therefore runs from 0.125 up to 1.0, and at 80 the result is exactly the end
        // color.
        float fraction = realPro / 80F;

        // Alpha rises toward 180 while red, green and blue fall toward the end values, and each
        // cast truncates. Example: progress 35 gives fraction 0.4375. That yields A = (int)78.75 =
        // 78, R = (int)116.875 = 116, G = (int)105.625 = 105 and B = (int)33.75 = 33.
        int currentA = (int) (startColorA + (endColorA - startColorA) * fraction);
        int currentR = (int) (startColorR - (startColorR - endColorR) * fraction);
        int currentG = (int) (startColorG - (startColorG - endColorG) * fraction);
        int currentB = (int) (startColorB - (startColorB - endColorB) * fraction);

        return Color.argb(currentA, currentR, currentG, currentB);
    }
}
