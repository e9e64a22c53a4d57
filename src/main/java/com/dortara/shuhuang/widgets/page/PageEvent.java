package com.dortara.shuhuang.widgets.page;

/**
 * 书架删除书籍完成后发出的事件
 */
public class PageEvent {
}
