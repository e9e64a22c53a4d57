/*
 * Subclasses Gson's TypeToken so the List<Book> type argument is kept at runtime and Gson can
 * build a list of Book objects.
 */
package com.dortara.shuhuang.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.dortara.shuhuang.model.my.Book;

import java.util.List;

class BookDetailRelatedTypeToken extends TypeToken<List<Book>> {
    final BookDetailRelatedObserver observer;

    BookDetailRelatedTypeToken(BookDetailRelatedObserver observer) {
        this.observer = observer;
    }
}
