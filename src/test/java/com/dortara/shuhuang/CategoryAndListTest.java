/*
 * Checks the category grid with its two tabs, first in CategoryActivity and then in a
 * CategoryFragment hosted in a bare FragmentActivity, both through the same checkCategories steps.
 * It then checks BookListActivity: the first page, appending on load-more, replacing on refresh,
 * clearing on a dropped connection, and opening a book's detail with its Book extra.
 */
package com.dortara.shuhuang;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dortara.shuhuang.b.ApiClient;
import com.dortara.shuhuang.model.my.Book;
import com.dortara.shuhuang.ui.activity.BookDetailActivity;
import com.dortara.shuhuang.ui.activity.BookListActivity;
import com.dortara.shuhuang.ui.activity.CategoryActivity;
import com.dortara.shuhuang.ui.fragment.CategoryFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** The category lists and the book list of one category. */
public class CategoryAndListTest extends ScreenSteps {

    @Test
    public void categoryTabsSwitchListsAndATapOpensItsBookList() {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        // The activity is searched from its decor view, while the fragment below is searched from
        // its own view. The same steps therefore cover both hosts.
        checkCategories(activity, activity.getWindow().getDecorView());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CategoryFragment fragment = new CategoryFragment();
        // commitNow attaches the fragment synchronously, so fragment.getView() is non-null on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        checkCategories(host, fragment.getView());
    }

    /**
     * Checks the default tab's contents, switches tabs, and checks that a tapped cell's name
     * becomes the "title" extra for BookListActivity.
     */
    private static void checkCategories(Activity activity, View screen) {
        GridView grid = screen.findViewById(R.id.gridView);
        // The default tab lists 13 categories and starts with "玄幻".
        assertEquals(13, rows(grid).size());
        assertEquals("玄幻", rows(grid).get(0));
        screen.findViewById(R.id.layout_tab_nv).performClick();
        // The other tab lists these nine names in this order.
        assertEquals(Arrays.asList("古代言情", "现代言情", "玄幻言情", "仙侠奇缘", "浪漫青春", "游戏竞技", "科幻空间",
                "悬疑灵异", "N次元"), rows(grid));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.indicator_tab_nv).getVisibility());
        // Position 1 is the second cell, so the expected title is "现代言情".
        grid.performItemClick(null, 1, 1);
        Intent next = next(activity);
        assertEquals(BookListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("现代言情", next.getStringExtra("title"));
        screen.findViewById(R.id.layout_tab_nan).performClick();
        // Back on the first tab, position 2 is that tab's third cell, "武侠".
        grid.performItemClick(null, 2, 2);
        assertEquals("武侠", next(activity).getStringExtra("title"));
    }

    @Test
    public void bookListLoadsPagesRefreshesAndOpensTheDetail() throws Exception {
        // The only extra is the category title, which also becomes the screen's heading.
        Intent intent = new Intent().putExtra("title", "武侠");
        BookListActivity activity = Robolectric.buildActivity(BookListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        assertEquals("武侠", text(activity, R.id.tv_title));
        // The first page for this category holds one book.
        waitFor(() -> rows(list).size() == 1);
        assertEquals(Collections.singletonList("青灯照剑"), rows(list));

        loadMore(list); // the next page is empty
        assertEquals(Collections.singletonList("青灯照剑"), rows(list));
        refresh(list); // page 1 again, not appended
        assertEquals(Collections.singletonList("青灯照剑"), rows(list));
        ApiClient.getInstance().changeBaseUrl("http://localhost:1/"); // the connection drops
        refresh(list); // the pull still ends, and the list shows the emptied rows
        assertEquals("网络连接超时", ShadowToast.getTextOfLatestToast());
        // After the failed refresh no rows remain, and the timeout message is toasted.
        assertEquals(0, list.getCount());
        ApiClient.getInstance().changeBaseUrl("http://api.example/");
        refresh(list);
        assertEquals(Collections.singletonList("青灯照剑"), rows(list));
        // Once rows are back, the no-data image is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_no_data).getVisibility());

        list.performItemClick(null, 0, 0);
        Intent next = next(activity);
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail intent carries the tapped row's Book, here with id "b101".
        assertEquals("b101", ((Book) next.getSerializableExtra("book")).getId());
    }
}
