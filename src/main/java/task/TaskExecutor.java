package task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

/**
 * Holds the app's shared OkHttpClient (set by the websocket client) and the executor on which
 * download callbacks report back: the main thread.
 */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private static volatile OkHttpClient httpClient;
    private final Executor executor = new Handler(Looper.getMainLooper())::post;

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public static void setHttpClient(OkHttpClient client) {
        httpClient = client;
    }

    public Executor getExecutor() {
        return executor;
    }
}
