/*
 * Carries the generic type List<Book> so Gson can parse a JSON array of books for
 * BookRecommendCallback.
 */
package com.dortara.shuhuang.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.dortara.shuhuang.model.my.Book;

import java.util.List;

class BookListTypeToken2 extends TypeToken<List<Book>> {
    final BookRecommendCallback owner;
    BookListTypeToken2(BookRecommendCallback o) { owner = o; }
}
