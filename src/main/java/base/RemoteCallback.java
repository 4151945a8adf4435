package base;

/**
 * Result handed up by the app.remote services: the data, or a code and message.
 */
public interface RemoteCallback<T> {
    void onData(T data);

    void onFail(int code, String msg);
}
