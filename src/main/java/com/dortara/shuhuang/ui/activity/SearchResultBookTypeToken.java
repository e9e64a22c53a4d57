/*
 * Subclasses Gson's TypeToken so the List<Book> type argument is kept at runtime and
 * SearchResultBookObserver can parse a list of Book objects.
 */
package com.dortara.shuhuang.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.dortara.shuhuang.model.my.Book;

import java.util.List;

class SearchResultBookTypeToken extends TypeToken<List<Book>> {
    final SearchResultBookObserver observer;

    SearchResultBookTypeToken(SearchResultBookObserver observer) {
        this.observer = observer;
    }
}
