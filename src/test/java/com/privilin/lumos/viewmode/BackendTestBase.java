package com.privilin.lumos.viewmode;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs the view models against the backend stand-in, which the app finds through its customURL
 * setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
    private static final Object NONE = new Object();

    protected BackendServer backend;
    private static int port;

    @Before
    public void startBackend() throws Exception {
        // One port for the whole run: singletons such as DeviceReporter keep the first address.
        // A port given to MockWebServer is bound with SO_REUSEADDR, so each run's server can take it.
        if (port == 0) {
            try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
                port = free.getLocalPort();
            }
        }
        backend = new BackendServer().start(port);
        SpUtil.putString(SpUtil.KEY_CUSTOM_URL, backend.url());
        SpUtil.putString("token", "");
        ((LumosApplication) RuntimeEnvironment.getApplication()).onCreate();
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
    }

    /** Runs the action and waits for the next value the live data is posted. */
    @SuppressWarnings("unchecked")
    protected static <T> T next(LiveData<T> data, Runnable action) throws InterruptedException {
        AtomicReference<Object> seen = new AtomicReference<>(NONE);
        Observer<T> observer = seen::set;
        data.observeForever(observer);
        seen.set(NONE);
        action.run();
        for (int i = 0; i < 1000 && seen.get() == NONE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        data.removeObserver(observer);
        assertNotSame("nothing was posted", NONE, seen.get());
        return (T) seen.get();
    }

    /** Waits, running the main thread's work, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Signs in through the login screen's view model with a sign-in service's id token. */
    protected static void signIn(String idToken) throws InterruptedException {
        LoginWorldViewModel login = new LoginWorldViewModel();
        next(login.getFirebaseLiveData(), () -> login.firebaseLogin(idToken));
    }
}
