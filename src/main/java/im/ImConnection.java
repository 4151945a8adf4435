package im;

import com.privilin.lumos.websocket.ServerMessage;

import message.MessageCallback;

/**
 * The IM connection as the app's layers use it (IMRepoImpl): the server's messages go to each
 * added callback.
 */
public interface ImConnection {
    void addMessageCallback(MessageCallback<ServerMessage> callback);

    void removeMessageCallback(MessageCallback<ServerMessage> callback);

    void connect();

    void disconnect();

    void sendMessage(int cmdType, String msgId, String data);
}
