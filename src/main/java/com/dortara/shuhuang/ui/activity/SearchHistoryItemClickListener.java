/*
 * Starts a search from a tapped hot word. The word at the tapped position in hotWords fills
 * searchInput, the keyboard is hidden, and SearchResultActivity opens with the word under the
 * "key" extra, so hotWords must be in the same order as the list rows.
 */
package com.dortara.shuhuang.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** 热词点击监听器 */
class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchHistoryItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String key = activity.hotWords.get(position);

        activity.searchInput.setText(key);
        activity.hideKeyboard();
        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.putExtra("key", key);

        activity.startActivity(intent);
    }
}
