package app.data.callback;

import com.privilin.lumos.data.repository.im.IMRepoImpl;

import im.ImConnection;

public class ResultDispatcher {

    public <T> void notifyData(T data, DataCallback<T> repoCallback) {
        // A null callback is skipped without error.
        if (repoCallback != null) {
            repoCallback.onData(data);
        }
    }

    public void notifyFail(int code, String message, DataCallback repoCallback) {
        // this error code also drops the IM connection
        if (code == 20006) {
            // The disconnect happens before the callback and even when no callback is given.
            ImConnection imConnection = IMRepoImpl.getInstance();
            if (imConnection != null) {
                imConnection.disconnect();
            }
        }
        if (repoCallback != null) {
            repoCallback.onFail(code, message);
        }
    }

    public <T> void notifyProgress(long progress, long max, ProgressCallback<T> repoCallback) {
        if (repoCallback != null) {
            repoCallback.onProgress(progress, max);
        }
    }
}
