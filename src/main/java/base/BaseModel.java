/*
 * Hands model-tier results on to a ResultCallback. Every data or failure entry point funnels into
 * notifyData or notifyFail, which check the callback for null before calling it. Progress entry
 * points go through notifyProgress to a DownloadConsumer.
 */
package base;

import gallery2.ResultCallback;

/**
 * Base of the model tier: hands results on to a ResultCallback. The models name the two hand-on
 * steps six ways; each set does the same.
 */
public class BaseModel {
    public <T> void notifyData(T data, ResultCallback<T> callback) {
        // With a null callback the result is dropped quietly rather than raising an exception, so
        // a model can finish after its listener is gone.
        if (callback != null) callback.onData(data);
    }

    public void notifyFail(int code, String msg, ResultCallback<?> callback) {
        // Same rule as notifyData: no callback means the failure is dropped.
        if (callback != null) callback.onFail(code, msg);
    }

    public void notifyProgress(long progress, long max, DownloadConsumer<?> callback) {
        callback.onProgress(progress, max);
    }

    public <T> void dispatchData(T data, ResultCallback<T> callback) {
        notifyData(data, callback);
    }

    public void dispatchFail(int code, String msg, ResultCallback<?> callback) {
        notifyFail(code, msg, callback);
    }

    public void dispatchFailure(int code, String msg, ResultCallback<?> callback) {
        notifyFail(code, msg, callback);
    }

    public <T> void deliverData(T data, ResultCallback<T> callback) {
        notifyData(data, callback);
    }

    public void deliverFail(int code, String msg, ResultCallback<?> callback) {
        notifyFail(code, msg, callback);
    }

    public <T> void postData(T data, ResultCallback<T> callback) {
        notifyData(data, callback);
    }

    public void postFail(int code, String msg, ResultCallback<?> callback) {
        notifyFail(code, msg, callback);
    }

    public <T> void handleData(T data, ResultCallback<T> callback) {
        notifyData(data, callback);
    }

    public void handleError(int code, String msg, ResultCallback<?> callback) {
        notifyFail(code, msg, callback);
    }

    /**
     * Passes straight to notifyProgress, which calls the consumer directly.
     */
    public void handleProgress(long progress, long max, DownloadConsumer<?> callback) {
        notifyProgress(progress, max, callback);
    }
}
