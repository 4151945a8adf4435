package message;

/**
 * Hears the websocket's messages, and that reconnecting has been given up.
 */
public interface MessageCallback<T> {
    void onMessage(T message);

    void onReconnectFail();
}
