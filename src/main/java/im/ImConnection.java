package im;

import com.privilin.lumos.websocket.ServerMessage;

import message.MessageCallback;

/**
 * The IM connection: its message callbacks, connecting and disconnecting, and sending.
 */
public interface ImConnection {
    void addMessageCallback(MessageCallback<ServerMessage> callback);

    void removeMessageCallback(MessageCallback<ServerMessage> callback);

    void connect();

    void disconnect();

    void sendMessage(int cmdType, String msgId, String data);
}
