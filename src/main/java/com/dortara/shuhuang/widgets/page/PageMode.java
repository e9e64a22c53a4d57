package com.dortara.shuhuang.widgets.page;

/**
 * 翻页模式: 仿真, 覆盖, 滑动, 无动画, 上下滚动
 */
public enum PageMode {
    SIMULATION, COVER, SLIDE, NONE, SCROLL
}
