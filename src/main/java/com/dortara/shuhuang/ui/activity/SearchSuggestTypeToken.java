/*
 * Subclasses Gson's TypeToken so the List<Suggest> type argument is kept at runtime and
 * SearchSuggestObserver can parse a list of Suggest objects.
 */
package com.dortara.shuhuang.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.dortara.shuhuang.model.my.Suggest;

import java.util.List;

class SearchSuggestTypeToken extends TypeToken<List<Suggest>> {
    final SearchSuggestObserver observer;

    SearchSuggestTypeToken(SearchSuggestObserver observer) {
        this.observer = observer;
    }
}
