package app.network;

/**
 * Result of one request to the business service: the response's data, or its code and message.
 */
public interface Callback<T> {
    void onData(T data);

    void onFail(int code, String msg);
}
