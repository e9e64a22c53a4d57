package com.dortara.shuhuang;

import android.os.Looper;

import com.dortara.shuhuang.a.BookRepository;
import com.dortara.shuhuang.a.DatabaseManager;
import com.dortara.shuhuang.b.ApiClient;
import com.dortara.shuhuang.utils.AppConfig;
import com.dortara.shuhuang.utils.CacheTaskManager;
import com.dortara.shuhuang.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import bookserver.BookServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the book server of stubs/ runs on the port that the JVM's proxy settings
 * name (see the pom), and the app's process-wide singletons start anew with each test's application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BookServer server;

    @Before
    public void startServerAndResetSingletons() throws Exception {
        if (server == null) {
            try {
                server = BookServer.start(Integer.getInteger("http.proxyPort"));
            } catch (BindException alreadyRunning) {
                // started by an earlier sandbox of this JVM
            }
        }
        for (Class<?> type : new Class<?>[]{DatabaseManager.class, BookRepository.class, ApiClient.class,
                AppConfig.class, PreferenceUtils.class, CacheTaskManager.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds, letting background threads and the server work. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }
}
