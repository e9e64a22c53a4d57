/*
 * Switches the search screen between hot searches and suggestions as the user types, judging by
 * the trimmed input.
 */
package com.dortara.shuhuang.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/** 搜索输入内容监听器 */
class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String key = s.toString().trim();
        // Whitespace-only input counts as empty: suggestions are cleared, the adapter is notified,
        // and the hot search layout returns.
        if (TextUtils.isEmpty(key)) {
            activity.suggestList.setVisibility(View.GONE);
            activity.hotSearchLayout.setVisibility(View.VISIBLE);

            activity.suggests.clear();

            activity.suggestAdapter.notifyDataSetChanged();
        } else {
            activity.hotSearchLayout.setVisibility(View.GONE);
            activity.suggestList.setVisibility(View.VISIBLE);
            // Old suggestions are cleared before each new fetch, so results for the previous key
            // are dropped first.
            activity.suggests.clear();

            activity.fetchSuggestions(key);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
