/*
 * Relays results from lower layers to DataCallback listeners, skipping any listener that is null.
 * A failure with code 20006 first disconnects the IM connection, when one is returned, before the
 * listener hears of it; forward wraps a listener so a lower layer's results take the same route.
 */
package app.data.callback;

import com.privilin.lumos.data.repository.im.IMRepoImpl;

import gallery2.ResultCallback;

import im.ImConnection;

public class ResultDispatcher {

    public <T> void notifyData(T data, DataCallback<T> repoCallback) {
        if (repoCallback != null) {
            repoCallback.onData(data);
        }
    }

    public void notifyFail(int code, String message, DataCallback repoCallback) {
        // this error code also drops the IM connection
        if (code == 20006) {
            // A null instance is skipped, so the listener is still told of the failure.
            ImConnection imConnection = IMRepoImpl.getInstance();
            if (imConnection != null) {
                imConnection.disconnect();
            }
        }
        if (repoCallback != null) {
            repoCallback.onFail(code, message);
        }
    }

    /** A lower layer's callback that hands its result on to the given one. */
    protected <T> ResultCallback<T> forward(DataCallback<T> callback) {
        return new ResultCallback<T>() {
            @Override
            public void onData(T data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                // Failures still pass through notifyFail, so code 20006 disconnects here as well.
                notifyFail(code, message, callback);
            }
        };
    }

    public <T> void notifyProgress(long progress, long max, ProgressCallback<T> repoCallback) {
        if (repoCallback != null) {
            repoCallback.onProgress(progress, max);
        }
    }
}
