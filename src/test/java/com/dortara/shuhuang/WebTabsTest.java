/*
 * Tests the pages that show web content: the bookstore and rank tabs of the main screen,
 * BiKanFragment hosted alone in a plain FragmentActivity, and FinishBookActivity. Each page is
 * judged by the URL last loaded into its WebView, read through Robolectric's shadow. The checks
 * cover each tab's URL, a book link caught by the WebViewClient opening the detail screen, the
 * search button, and the no-network layout. setOnline swaps ConnectivityManager's active network
 * to toggle that layout, and the shelf tests reuse it.
 */
package com.dortara.shuhuang;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.dortara.shuhuang.model.my.Book;
import com.dortara.shuhuang.ui.activity.BookDetailActivity;
import com.dortara.shuhuang.ui.activity.FinishBookActivity;
import com.dortara.shuhuang.ui.activity.MainActivity;
import com.dortara.shuhuang.ui.activity.SearchActivity;
import com.dortara.shuhuang.ui.fragment.BiKanFragment;
import com.dortara.shuhuang.ui.fragment.LiuPaiFragment;
import com.dortara.shuhuang.ui.fragment.ShuChengFragment;
import com.dortara.shuhuang.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web pages of the bookstore, rank and BiKan tabs and of the finished-books screen. */
public class WebTabsTest extends AppTest {
    /**
     * Base of the bookstore tab's pages; the tab names are appended to it.
     */
    private static final String SHUCHENG = "http://h5.bookportal.example/xiaoshuo4/";
    /**
     * Path of a list page; each tab appends its own classid number.
     */
    private static final String LIST = "/e/action/ListInfo/?classid=";

    @Test
    public void bookstoreTabsLinksSearchAndRetry() {
        PreferenceUtils.getInstance().putBoolean("isRecommend", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The bookstore fragment is the only visible one when the main screen opens.
        Fragment bookstore = shown(main);
        assertTrue(bookstore instanceof ShuChengFragment);
        View page = bookstore.getView();
        assertEquals(SHUCHENG + "Selected.html", lastUrl(page));
        // Tabs and URLs pair by index. tab1 comes last, so switching back reloads the start page.
        assertTabs(page, new int[]{R.id.layout_tab2, R.id.layout_tab3, R.id.layout_tab4, R.id.layout_tab1},
                SHUCHENG + "boy.html", SHUCHENG + "girl.html", SHUCHENG + "finish.html", SHUCHENG + "Selected.html");
        assertLinkOpensDetail(main, page, "http://s1.reader.example");
        assertSearch(main, page.findViewById(R.id.layout_search));
        assertOfflineThenRetry(page, R.id.layout_tab3, SHUCHENG + "girl.html");
    }

    @Test
    public void rankTabsLinksSearchAndRetry() {
        PreferenceUtils.getInstance().putBoolean("isRecommend", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.rankTab.performClick();
        Fragment rank = shown(main);
        assertTrue(rank instanceof LiuPaiFragment);
        View page = rank.getView();
        String host = "http://h5.bookportal.example";
        // The rank tab opens on classid 39, the same page its tab_nan tab loads.
        assertEquals(host + LIST + "39", lastUrl(page));
        assertTabs(page, new int[]{R.id.layout_tab_nv, R.id.layout_tab_nan}, host + LIST + "47", host + LIST + "39");
        assertLinkOpensDetail(main, page, "http://s1.bookportal.example");
        assertSearch(main, page.findViewById(R.id.iv_search));
        assertOfflineThenRetry(page, R.id.layout_tab_nv, host + LIST + "47");
    }

    @Test
    public void biKanTabsLinksSearchAndRetry() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view exists before shown reads it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BiKanFragment()).commitNow();
        View page = shown(host).getView();
        // Only the list path and classid of the start page are checked, not its host.
        assertTrue(lastUrl(page).endsWith(LIST + "50"));
        String reader = "http://h5.reader.example";
        assertTabs(page, new int[]{R.id.layout_tab_nv, R.id.layout_tab_nan}, reader + LIST + "86", reader + LIST + "50");
        assertLinkOpensDetail(host, page, "http://s1.reader.example");
        assertSearch(host, page.findViewById(R.id.iv_search));
        assertOfflineThenRetry(page, R.id.layout_tab_nv, reader + LIST + "86");
    }

    @Test
    public void finishedBooksPageLinksRetryAndBack() {
        String url = SHUCHENG + "finish.html";
        setOnline(false);
        FinishBookActivity finished = Robolectric.buildActivity(FinishBookActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        // The activity has no fragment, so its views are found from the window's decor view.
        View page = finished.getWindow().getDecorView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_no_net).getVisibility());
        setOnline(true);
        // A retry once the network is back hides the layout and loads the URL passed in the url
        // extra.
        page.findViewById(R.id.tv_refresh).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.layout_no_net).getVisibility());
        assertEquals(url, lastUrl(page));
        assertLinkOpensDetail(finished, page, "http://s1.reader.example");
        page.findViewById(R.id.iv_back).performClick();
        // The back button finishes the screen instead of going back in the WebView.
        assertTrue(finished.isFinishing());
    }

    private static Fragment shown(FragmentActivity activity) {
        ShadowLooper.idleMainLooper();
        // Returns the first visible fragment; under MainActivity one is visible at a time, as
        // StartTest checks.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        throw new AssertionError("no page shown");
    }

    private static String lastUrl(View page) {
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /**
     * urls needs at least as many entries as tabs, or the loop indexes past its end.
     */
    private static void assertTabs(View page, int[] tabs, String... urls) {
        for (int i = 0; i < tabs.length; i++) {
            page.findViewById(tabs[i]).performClick();
            assertEquals(urls[i], lastUrl(page));
        }
    }

    /** A book link as the page gives it opens the detail screen with the link's id, status and category. */
    private static void assertLinkOpensDetail(Activity activity, View page, String linkHost) {
        WebView webView = page.findViewById(R.id.webView);
        // The category is percent-encoded UTF-8 with an encoded comma, and the client must hand it
        // on decoded, as the assertion below expects.
        String link = linkHost + "/console/bookchapter?id=b103&status=0&category=%E7%8E%84%E5%B9%BB%2C%E5%A5%87%E5%B9%BB";
        // true means the client took the link itself and the WebView did not load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        Intent detail = StartTest.nextScreen(activity);
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives a Book built from the link's id, status and category.
        Book book = (Book) detail.getSerializableExtra("book");
        assertEquals(Arrays.asList("b103", "0", "玄幻,奇幻"), Arrays.asList(book.getId(), book.getStatus(), book.getCategory()));
    }

    private static void assertSearch(Activity activity, View search) {
        search.performClick();
        assertEquals(SearchActivity.class.getName(), StartTest.nextScreen(activity).getComponent().getClassName());
    }

    /** Offline a tab shows the no-network layout; back online the retry or a tab loads that tab's page. */
    private static void assertOfflineThenRetry(View page, int tab, String tabUrl) {
        setOnline(false);
        page.findViewById(tab).performClick();
        View noNet = page.findViewById(R.id.layout_no_net);
        assertEquals(View.VISIBLE, noNet.getVisibility());
        page.findViewById(R.id.tv_refresh).performClick();
        // A retry while still offline keeps the no-network layout up.
        assertEquals(View.VISIBLE, noNet.getVisibility());
        setOnline(true);
        // Once back online, retry loads the tab's page and hides the layout.
        page.findViewById(R.id.tv_refresh).performClick();
        assertEquals(View.GONE, noNet.getVisibility());
        assertEquals(tabUrl, lastUrl(page));
        // A tab tapped while offline shows the layout again; tapped after the network returns, the
        // tab alone clears it.
        setOnline(false);
        page.findViewById(tab).performClick();
        setOnline(true);
        page.findViewById(tab).performClick();
        assertEquals(View.GONE, noNet.getVisibility());
    }

    static void setOnline(boolean connected) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network reads as no connection. Online is a connected Wi-Fi network info.
        shadowOf(connectivity).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
