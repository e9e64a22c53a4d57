/*
 * Reads and writes the reader settings in the single preferences file behind PreferenceUtils, some
 * through its boolean helpers and the rest through getPreferences directly; both routes reach the
 * same file, so keys are shared. Every getter reads the file on each call with its own default, so
 * the singleton holds no state and a saved change is seen at once by all callers. The two enums
 * are stored with name() and read back with valueOf.
 */
package com.dortara.shuhuang.utils;

import android.graphics.Color;

import com.dortara.shuhuang.widgets.page.PageMode;
import com.dortara.shuhuang.widgets.page.PageStyle;

/**
 * The reader's settings, kept in the app's preferences file. Brightness is on the 0-255 scale of
 * StatusBarUtils; the text size is in dp; the page mode and style are kept by name.
 */
public class AppConfig {
    /**
     * These strings are the stored keys; renaming one makes its saved value unreadable and the
     * getter falls back to its default.
     */
    private static final String KEY_AUTO_BRIGHTNESS = "read_auto_brightness";
    private static final String KEY_BRIGHTNESS = "read_brightness";
    private static final String KEY_PROTECT_EYE = "read_protect_eye";
    private static final String KEY_TEXT_SIZE = "read_text_size";
    private static final String KEY_TEXT_INTERVAL = "read_text_interval";
    private static final String KEY_PAGE_STYLE = "read_page_style";
    private static final String KEY_PAGE_MODE = "read_page_mode";
    private static final String KEY_DAY_MODE = "read_day_mode";
    private static final String KEY_FULL_SCREEN = "read_full_screen";
    private static final String KEY_STATUS_BAR_COLOR = "read_status_bar_color";
    private static final String KEY_VOLUME_KEY_TURN = "read_volume_key_turn";

    /**
     * The default font size, in sp, that FontDefaultListener also resets to.
     */
    private static final int DEFAULT_TEXT_SIZE = 20;

    private static AppConfig instance;

    /**
     * Lazily created on first call; synchronized so concurrent first calls share one object.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public boolean isAutoBrightness() {
        return PreferenceUtils.getInstance().getBoolean(KEY_AUTO_BRIGHTNESS, true);
    }

    public void setAutoBrightness(boolean autoBrightness) {
        PreferenceUtils.getInstance().putBoolean(KEY_AUTO_BRIGHTNESS, autoBrightness);
    }

    public int getBrightness() {
        // A fresh install reads 100.
        return PreferenceUtils.getPreferences().getInt(KEY_BRIGHTNESS, 100);
    }

    public void setBrightness(int brightness) {
        PreferenceUtils.getPreferences().edit().putInt(KEY_BRIGHTNESS, brightness).apply();
    }

    public boolean isProtectEye() {
        return PreferenceUtils.getInstance().getBoolean(KEY_PROTECT_EYE, false);
    }

    public void setProtectEye(boolean protectEye) {
        PreferenceUtils.getInstance().putBoolean(KEY_PROTECT_EYE, protectEye);
    }

    public int getTextSize() {
        // The default is computed at each call from the current font scale, so a size never saved
        // follows the system font setting.
        return PreferenceUtils.getPreferences().getInt(KEY_TEXT_SIZE, FontUtils.getDefaultTextSize(DEFAULT_TEXT_SIZE));
    }

    public void setTextSize(int textSize) {
        PreferenceUtils.getPreferences().edit().putInt(KEY_TEXT_SIZE, textSize).apply();
    }

    /**
     * True while the text size is the default one.
     */
    public boolean isFontDefault() {
        // Compares with the default at the current font scale: 23 saved at scale 1.15 is default,
        // but after the scale returns to 1.0 the default is 20 and this gives false. A size never
        // saved always counts as default.
        return getTextSize() == FontUtils.getDefaultTextSize(DEFAULT_TEXT_SIZE);
    }

    /**
     * One of 10, 5 and 3, as the settings dialog offers them.
     */
    public int getTextInterval() {
        return PreferenceUtils.getPreferences().getInt(KEY_TEXT_INTERVAL, 10);
    }

    public void setTextInterval(int textInterval) {
        PreferenceUtils.getPreferences().edit().putInt(KEY_TEXT_INTERVAL, textInterval).apply();
    }

    public PageStyle getPageStyle() {
        String name = PreferenceUtils.getPreferences().getString(KEY_PAGE_STYLE, null);
        // With nothing stored the first declared style is used; a stored name that matches no
        // constant makes valueOf throw IllegalArgumentException.
        return name == null ? PageStyle.values()[0] : PageStyle.valueOf(name);
    }

    public void setPageStyle(PageStyle pageStyle) {
        PreferenceUtils.getPreferences().edit().putString(KEY_PAGE_STYLE, pageStyle.name()).apply();
    }

    public PageMode getPageMode() {
        String name = PreferenceUtils.getPreferences().getString(KEY_PAGE_MODE, null);
        // The mode's default is a named constant, unlike the style's, which depends on declaration
        // order.
        return name == null ? PageMode.SIMULATION : PageMode.valueOf(name);
    }

    public void setPageMode(PageMode pageMode) {
        PreferenceUtils.getPreferences().edit().putString(KEY_PAGE_MODE, pageMode.name()).apply();
    }

    public boolean isDayMode() {
        return PreferenceUtils.getInstance().getBoolean(KEY_DAY_MODE, true);
    }

    public void setDayMode(boolean dayMode) {
        PreferenceUtils.getInstance().putBoolean(KEY_DAY_MODE, dayMode);
    }

    public boolean isFullScreen() {
        return PreferenceUtils.getInstance().getBoolean(KEY_FULL_SCREEN, false);
    }

    /**
     * A colour value (ARGB), not a resource id.
     */
    public int getStatusBarColor() {
        // Without a saved colour the status bar colour is fully transparent.
        return PreferenceUtils.getPreferences().getInt(KEY_STATUS_BAR_COLOR, Color.TRANSPARENT);
    }

    public boolean isVolumeKeyTurn() {
        return PreferenceUtils.getInstance().getBoolean(KEY_VOLUME_KEY_TURN, true);
    }
}
