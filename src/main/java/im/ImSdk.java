package im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * Builds the main-thread Handler whose messages go to one screen (its ImListener), as long as that
 * screen is set as the context; withContext(null) lets go of the screen.
 */
public class ImSdk {
    public interface ImListener {
        void handleMessage(@NonNull Message msg);
    }

    private static final ImSdk INSTANCE = new ImSdk();

    private Context context;
    private ImListener listener;

    public static ImSdk getInstance() {
        return INSTANCE;
    }

    public ImSdk withContext(Context context) {
        this.context = context;
        if (context == null) {
            listener = null;
        }
        return this;
    }

    public ImSdk withListener(ImListener listener) {
        this.listener = listener;
        return this;
    }

    public Handler build() {
        return new Handler(Looper.getMainLooper(), msg -> {
            if (context != null && listener != null) {
                listener.handleMessage(msg);
            }
            return true;
        });
    }
}
