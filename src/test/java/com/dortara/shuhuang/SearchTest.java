/*
 * Drives the search screen and the search-result screen under Robolectric, reading list rows and
 * started intents through the shared screen steps. The first test moves the input box through
 * empty, filled and blank states and checks the hot-word grid, the suggestion list and the key
 * each tap sends on. The second checks the listed results, the reports the server recorded for the
 * key, and the no-data image on an empty result. report scans the server's reports from newest to
 * oldest, so when a key is reported more than once, the latest report of that kind is the one
 * checked.
 */
package com.dortara.shuhuang;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dortara.shuhuang.model.my.Book;
import com.dortara.shuhuang.ui.activity.BookDetailActivity;
import com.dortara.shuhuang.ui.activity.SearchActivity;
import com.dortara.shuhuang.ui.activity.SearchResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import bookserver.BookServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The search screen and its results. */
public class SearchTest extends ScreenSteps {

    @Test
    public void searchShowsHotWordsAndSuggestionsAndOpensResults() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        GridView hotWords = activity.findViewById(R.id.gridView);
        ListView suggestions = activity.findViewById(R.id.listView);
        EditText input = activity.findViewById(R.id.et_search);
        // The hot words arrive after the screen is set up, so the grid is polled until all seven
        // rows are there before its first row is read.
        waitFor(() -> rows(hotWords).size() == 7);
        assertEquals("青灯照剑", rows(hotWords).get(0));

        // With nothing typed, a tap on search must only show a toast; next returning null shows
        // that no screen was started.
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());
        assertNull(next(activity));

        input.setText("林半溪");
        // Typing hides the hot-word block at once, before any suggestion has come.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_hot_search).getVisibility());
        waitFor(() -> rows(suggestions).size() == 2);
        assertEquals(Arrays.asList("青灯照剑", "月下仙缘录"), rows(suggestions));
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals("林半溪", next(activity).getStringExtra("key"));
        // Position 1 picks the second suggestion, so the result screen's key is that title and not
        // the typed text.
        suggestions.performItemClick(null, 1, 1);
        assertEquals("月下仙缘录", next(activity).getStringExtra("key"));

        // A lone space counts as no input here, so the hot-word block shows again and its grid can
        // be tapped.
        input.setText(" ");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_hot_search).getVisibility());
        hotWords.performItemClick(null, 3, 3);
        Intent next = next(activity);
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("雾城旧案", next.getStringExtra("key"));
    }

    @Test
    public void resultsAreListedAndReportedAndNoResultShowsTheNoDataImage() throws Exception {
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("key", "林半溪")).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        waitFor(() -> rows(list).size() == 2);
        assertEquals(Arrays.asList("青灯照剑", "月下仙缘录"), rows(list));
        assertEquals("林半溪", text(activity, R.id.tv_search));
        // Reports reach the server some time after the list shows, so the test waits for a search
        // report with this key before reading its body.
        waitFor(() -> report("search", "林半溪") != null);
        // The search_result field pairs each listed title with the key by a colon and joins the
        // pairs with commas, in row order.
        assertEquals("青灯照剑:林半溪,月下仙缘录:林半溪",
                report("search", "林半溪").body.get("search_result").getAsString());

        list.performItemClick(null, 1, 1);
        Intent next = next(activity);
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        // Row 1's Book travels as a Serializable extra, and its id must match that row's book.
        assertEquals("b107", ((Book) next.getSerializableExtra("book")).getId());
        waitFor(() -> report("searchresult", "林半溪") != null);
        // The tapped row is reported apart from the search, in a searchresult report whose
        // selected field holds that single title-and-key pair.
        assertEquals("月下仙缘录:林半溪", report("searchresult", "林半溪").body.get("selected").getAsString());

        SearchResultActivity none = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("key", "无此书")).setup().get();
        // A key with no match leaves the list empty, and the test waits for the no-data image
        // instead of for rows.
        waitFor(() -> none.findViewById(R.id.iv_no_data).getVisibility() == View.VISIBLE);
        assertTrue(rows(none.findViewById(R.id.listView)).isEmpty());
    }

    /** The latest report of the kind the server received for the search key. */
    private static BookServer.Report report(String kind, String key) {
        List<BookServer.Report> reports = server.reports();
        // Walking backwards makes the first match the newest, so a key searched earlier in the
        // same test can't be picked up.
        for (int i = reports.size() - 1; i >= 0; i--) {
            BookServer.Report r = reports.get(i);
            if (r.kind.equals(kind) && key.equals(r.body.get("search_key").getAsString())) {
                return r;
            }
        }
        return null;
    }
}
