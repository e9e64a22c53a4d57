/*
 * Turns the zipped array of CollBookBean results into a list, keeping their order and dropping any
 * book whose id is null or empty. For example, results with ids "x", "" and "y" give a two-book
 * list.
 */
package com.dortara.shuhuang.ui.fragment;

import android.text.TextUtils;

import com.dortara.shuhuang.model.bean.CollBookBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

class ValidBookFilterFunction implements Function {
    final BookSelfFragment bookSelfFragment;

    ValidBookFilterFunction(BookSelfFragment fragment) {
        bookSelfFragment = fragment;
    }

    @Override
    public Object apply(Object o) throws Exception {
        return filterValid((Object[]) o);
    }

    public List<CollBookBean> filterValid(Object[] objects) throws Exception {
        List<CollBookBean> books = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            CollBookBean book = (CollBookBean) objects[i];
            if (!TextUtils.isEmpty(book.getId())){
                books.add(book);
            }

        }
        return books;
    }
}
