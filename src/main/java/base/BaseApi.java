package base;

/**
 * Base of the app.remote services: hands results on to a RemoteCallback. The services name the
 * two hand-on steps three ways; each pair does the same.
 */
public class BaseApi {
    public <T> void dispatchData(T data, RemoteCallback<T> callback) {
        callback.onData(data);
    }

    public void dispatchFail(int code, String msg, RemoteCallback<?> callback) {
        callback.onFail(code, msg);
    }

    public void dispatchProgress(long progress, long max, ProgressListener<?> callback) {
        callback.onProgress(progress, max);
    }

    public <T> void dispatchSuccess(T data, RemoteCallback<T> callback) {
        dispatchData(data, callback);
    }

    public void dispatchError(int code, String msg, RemoteCallback<?> callback) {
        dispatchFail(code, msg, callback);
    }

    public <T> void deliverData(T data, RemoteCallback<T> callback) {
        dispatchData(data, callback);
    }

    public void deliverFail(int code, String msg, RemoteCallback<?> callback) {
        dispatchFail(code, msg, callback);
    }
}
