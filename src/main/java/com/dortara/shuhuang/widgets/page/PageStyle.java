/*
 * Each constant pairs a background color with a text color for the reading page, both returned
 * unchanged by the getters.
 */
package com.dortara.shuhuang.widgets.page;

/**
 * 阅读页面的背景色和字体颜色 (ARGB)
 */
public enum PageStyle {
    BG_0(0xFFF6F0E2, 0xFF3A3125),
    BG_1(0xFFDCEBD6, 0xFF24401F),
    BG_2(0xFFD9E6F2, 0xFF1C3550),
    BG_3(0xFFF2DCDF, 0xFF4F2228),
    BG_4(0xFF3C3F41, 0xFFC8C8C8);

    private final int bgColor;
    private final int fontColor;

    /**
     * Values are stored as given, with no check or conversion.
     */
    PageStyle(int bgColor, int fontColor) {
        this.bgColor = bgColor;
        this.fontColor = fontColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getFontColor() {
        return fontColor;
    }
}
