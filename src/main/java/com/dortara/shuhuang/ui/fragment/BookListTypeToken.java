/*
 * Gson type token for List<Book>. BookSearchSubscriber uses it to parse the search reply's data
 * string into a typed list.
 */
package com.dortara.shuhuang.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.dortara.shuhuang.model.my.Book;

import java.util.List;

class BookListTypeToken extends TypeToken<List<Book>> {
    final BookSearchSubscriber parent;

    BookListTypeToken(BookSearchSubscriber parent) {
        this.parent = parent;
    }
}
