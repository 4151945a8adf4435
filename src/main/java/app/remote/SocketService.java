/*
 * Wraps the shared SocketIOClient. connectSocket applies options, registers this object as the
 * client's message listener and connects. The client's onMessage and onReconnectFail events are
 * relayed to a single optional listener set through setListener, and events that arrive while that
 * listener is null are dropped.
 */
package app.remote;

import android.text.TextUtils;

import com.privilin.lumos.websocket.Options;
import com.privilin.lumos.websocket.ServerMessage;
import com.privilin.lumos.websocket.SocketIOClient;

import base.BaseApi;
import td.DeviceIdProvider;
import message.MessageCallback;

public class SocketService extends BaseApi implements MessageCallback<ServerMessage> {

    public static final String TAG = "web-socket: ";

    public SocketIOClient socketClient;
    public DeviceIdProvider settings;
    public MessageCallback<ServerMessage> listener;

    public SocketService() {
        this.socketClient = SocketIOClient.getInstance();
        this.settings = DeviceIdProvider.getInstance();
    }

    public void setListener(MessageCallback<ServerMessage> listener) {
        this.listener = listener;
    }

    public void connectSocket(String url, Options options) {
        // An empty url or null options returns silently, with no callback and without touching the
        // client.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (options == null) {
            return;
        }

        this.socketClient.setOptions(options);
        // Registering this object rather than the listener lets setListener swap the receiver at
        // any time without re-registering with the client.
        this.socketClient.setMessageListener(this);

        this.socketClient.connect(url);
    }

    public void disconnectSocket() {
        this.socketClient.disconnect();
    }

    public void sendMessage(int messageType, String clientId, String data) {
        this.socketClient.sendMessage(messageType, clientId, data);
    }

    @Override
    public void onMessage(ServerMessage message) {
        if (listener != null) {
            listener.onMessage(message);
        }
    }

    @Override
    public void onReconnectFail() {
        if (listener != null) {
            listener.onReconnectFail();
        }
    }
}
