package com.dortara.shuhuang;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortara.shuhuang.service.DownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a user does and sees on a screen, shared by the screen tests. */
abstract class ScreenSteps extends AppTest {

    /**
     * The cache service that the detail screens bind to. Robolectric only records startService:
     * the test runs the service's start command itself.
     */
    static ServiceController<DownloadService> downloadService() {
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.get().onBind(null));
        return service;
    }

    /** The first text of each row the list shows, in order. */
    static List<String> rows(AdapterView<?> list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(firstText(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** The text of a TextView on the screen. */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view under root that shows the text, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Pulls the list's last row up past the footer, and waits until the page has come. */
    static void loadMore(ListView list) throws InterruptedException {
        pull(list, list.getCount() - 1, -300);
    }

    /** Pulls the list's first row down past the header, and waits until the page has come. */
    static void refresh(ListView list) throws InterruptedException {
        pull(list, 0, 300);
    }

    /** A finger drag on the list's pull-to-refresh layout once the row is in sight. */
    private static void pull(ListView list, int row, float dy) throws InterruptedException {
        settle();
        list.setSelection(row);
        settle();
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        float y = 200;
        float step = Math.signum(dy) * 40;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y + step, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y + step + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y + step + dy, 0));
        assertTrue("the list was not pulled", list.getTranslationY() != 0);
        waitFor(() -> {
            settle();
            return list.getTranslationY() == 0;
        });
    }

    /** Lets animations and delayed posts of the main looper run. */
    static void settle() {
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
    }

    /** The next screen the activity opened, leaving out the system's permission dialog. */
    static Intent next(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }
}
