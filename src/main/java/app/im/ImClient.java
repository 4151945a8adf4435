/*
 * Declares a message client that registers listeners for ServerMessage events, opens and closes
 * its connection, and sends typed messages.
 */
package app.im;

import com.privilin.lumos.websocket.ServerMessage;

import message.MessageCallback;

public interface ImClient {
    void addMessageListener(MessageCallback<ServerMessage> listener);

    void removeMessageListener(MessageCallback<ServerMessage> listener);

    void connect();

    void disconnect();

    void sendMessage(int messageType, String clientId, String data);
}
