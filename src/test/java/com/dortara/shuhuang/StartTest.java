/*
 * Covers the app's entry flow. The splash leads to the sex choice or to the main screen depending
 * on isRecommend. The sex and category screens fill MyApplication.sex and categorys. The main
 * screen has four tabs and exits on a second back press. nextScreen is also used by the shelf and
 * web tests; it pops started intents until one names a component, so non-screen intents are
 * skipped.
 */
package com.dortara.shuhuang;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.GridView;

import com.dortara.shuhuang.ui.activity.ChooseCategoryActivity;
import com.dortara.shuhuang.ui.activity.ChooseSexActivity;
import com.dortara.shuhuang.ui.activity.MainActivity;
import com.dortara.shuhuang.ui.activity.SplashActivity;
import com.dortara.shuhuang.ui.fragment.BookSelfFragment;
import com.dortara.shuhuang.ui.fragment.CategoryFragment;
import com.dortara.shuhuang.ui.fragment.LiuPaiFragment;
import com.dortara.shuhuang.ui.fragment.ShuChengFragment;
import com.dortara.shuhuang.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash, the first-run choices and the main screen's tabs. */
public class StartTest extends AppTest {

    @Test
    public void splashWaitsTwoSecondsThenOpensChooseSexOrMain() {
        // Without the flag the splash goes to the sex choice; after the flag is set, the same
        // steps reach the main screen.
        assertEquals(ChooseSexActivity.class.getName(), leaveSplash());
        PreferenceUtils.getInstance().putBoolean("isRecommend", true);
        assertEquals(MainActivity.class.getName(), leaveSplash());
    }

    /** Starts the splash, grants what it asks for and returns the screen it opens after the ad fails. */
    private static String leaveSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // A new int array is all zeros, which is PERMISSION_GRANTED, so every permission asked for
        // is granted.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        // At 1900 ms nothing has started. After 200 ms more, 2100 in all, the next screen has
        // started and the splash is finishing, so the switch falls between the two checks.
        ShadowLooper.idleMainLooper(1900, MILLISECONDS);
        assertNull(nextScreen(splash));
        ShadowLooper.idleMainLooper(200, MILLISECONDS);
        assertTrue(splash.isFinishing());
        return nextScreen(splash).getComponent().getClassName();
    }

    /** The next activity started, leaving out the system's permission dialog. */
    static Intent nextScreen(Activity activity) {
        Intent next;
        do {
            // Each call pops one recorded intent. A null ends the loop too, so the method returns
            // null once nothing more was started.
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    @Test
    public void chooseSexThenAtLeastThreeCategoriesOpensMain() {
        ChooseSexActivity sex = Robolectric.buildActivity(ChooseSexActivity.class).setup().get();
        sex.findViewById(R.id.layout_tab_nv).performClick();
        sex.findViewById(R.id.tv_confirm).performClick();
        Intent next = nextScreen(sex);
        // The second tab picks the other sex, and that choice reaches the category screen as the
        // sex extra.
        assertEquals("女", next.getStringExtra("sex"));

        // The category screen is built from that intent, so it knows the sex picked before it.
        ChooseCategoryActivity categories = Robolectric.buildActivity(ChooseCategoryActivity.class, next).setup().get();
        GridView grid = categories.findViewById(R.id.gridView);
        grid.performItemClick(null, 0, 0);
        // Two picks are below the minimum of three, so confirm only shows a toast and starts
        // nothing.
        grid.performItemClick(null, 2, 2);
        categories.findViewById(R.id.tv_confirm).performClick();
        assertEquals("至少选择3项", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(categories));

        grid.performItemClick(null, 5, 5);
        categories.findViewById(R.id.tv_confirm).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(categories).getComponent().getClassName());
        assertEquals("女", MyApplication.sex);
        // The saved list follows grid order for positions 0, 2 and 5, not the order of the taps.
        assertEquals(Arrays.asList("古代言情", "玄幻言情", "游戏竞技"), MyApplication.categorys);
    }

    @Test
    public void categoryCountTakesOnlyTheItemsStillChecked() {
        // Clearing the field lets the check below prove that a failed confirm saves nothing.
        MyApplication.categorys = null;
        ChooseCategoryActivity categories = Robolectric.buildActivity(ChooseCategoryActivity.class).setup().get();
        GridView grid = categories.findViewById(R.id.gridView);
        // Position 1 is tapped twice, which unchecks it, leaving 0 and 2, too few to pass.
        for (int position : new int[]{0, 1, 2, 1}) {
            grid.performItemClick(null, position, position);
        }
        categories.findViewById(R.id.tv_confirm).performClick();
        assertEquals("至少选择3项", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(categories));
        assertNull(MyApplication.categorys);

        // Adding position 12 makes three checked items, so confirm now saves them in position
        // order and opens the main screen.
        grid.performItemClick(null, 12, 12);
        categories.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Arrays.asList("玄幻", "武侠", "二次元"), MyApplication.categorys);
        assertEquals(MainActivity.class.getName(), nextScreen(categories).getComponent().getClassName());
    }

    @Test
    public void mainTabsShowOneFragmentAtATimeAndBackTwiceExits() {
        // The flag makes the main screen start as after the first run.
        PreferenceUtils.getInstance().putBoolean("isRecommend", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The bookstore tab shows when the screen opens, and tapping it again at the end brings it
        // back.
        assertShown(main, ShuChengFragment.class);
        main.shelfTab.performClick();
        assertShown(main, BookSelfFragment.class);
        main.rankTab.performClick();
        assertShown(main, LiuPaiFragment.class);
        main.categoryTab.performClick();
        assertShown(main, CategoryFragment.class);
        main.bookstoreTab.performClick();
        assertShown(main, ShuChengFragment.class);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按下返回键退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The first back press only shows a toast; the second press finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    private static void assertShown(MainActivity main, Class<? extends Fragment> type) {
        // Tab switches commit fragment transactions on the main looper, so the looper is idled
        // before visibility is read.
        ShadowLooper.idleMainLooper();
        List<Fragment> shown = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown.add(fragment);
            }
        }
        // Exactly one fragment may be visible; the other tabs' fragments must be hidden, not
        // merely covered.
        assertEquals(1, shown.size());
        assertTrue(type.isInstance(shown.get(0)));
    }
}
