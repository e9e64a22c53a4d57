/*
 * Turns a tapped suggestion into a search. It puts the suggestion's book title in the search box,
 * hides the keyboard, and opens SearchResultActivity with the title under the "key" extra.
 */
package com.dortara.shuhuang.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchSuggestClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchSuggestClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes suggests directly, so the adapter's rows must follow the list order.
        String keyword = activity.suggests.get(position).getBook();
        activity.searchInput.setText(keyword);

        activity.hideKeyboard();

        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.putExtra("key", keyword);
        activity.startActivity(intent);
    }
}
