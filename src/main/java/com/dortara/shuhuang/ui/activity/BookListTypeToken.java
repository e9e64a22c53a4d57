/*
 * Subclasses TypeToken so that getType() gives the full generic type List<Book>, which Gson needs
 * to deserialize a list.
 */
package com.dortara.shuhuang.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.dortara.shuhuang.model.my.Book;

import java.util.List;

class BookListTypeToken extends TypeToken<List<Book>> {
    final BookListLoadCallback parent;

    BookListTypeToken(BookListLoadCallback parent) {
        this.parent = parent;
    }
}
