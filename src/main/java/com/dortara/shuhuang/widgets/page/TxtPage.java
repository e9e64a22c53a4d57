package com.dortara.shuhuang.widgets.page;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页的文字: 开头 titleLines 行是章节标题, 其余是正文
 */
public class TxtPage {
    final List<String> lines = new ArrayList<>();
    int titleLines;
    /** 章节末页, 下半屏留给半屏广告 */
    public boolean isAdPage;
}
