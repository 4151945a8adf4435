/*
 * Implements ImClient by forwarding every call, arguments unchanged, to one ImConnection obtained
 * from IMRepoImpl.getInstance() at construction. It adds no checks or state of its own.
 */
package app.im;

import com.privilin.lumos.data.repository.im.IMRepoImpl;
import com.privilin.lumos.websocket.ServerMessage;

import app.data.callback.ResultDispatcher;
import im.ImConnection;
import message.MessageCallback;

public class ImClientImpl extends ResultDispatcher implements ImClient {

    /**
     * This field is public and can be reassigned, and each method reads it at call time. Replacing
     * it redirects later calls, including removal of listeners that were added through the earlier
     * connection.
     */
    public ImConnection imRepo;

    public ImClientImpl() {
        // The connection comes from a static getInstance accessor, so separate ImClientImpl
        // objects may end up sharing one connection.
        imRepo = IMRepoImpl.getInstance();
    }

    @Override
    public void addMessageListener(MessageCallback<ServerMessage> listener) {
        imRepo.addMessageCallback(listener);
    }

    @Override
    public void removeMessageListener(MessageCallback<ServerMessage> listener) {
        imRepo.removeMessageCallback(listener);
    }

    @Override
    public void connect() {
        imRepo.connect();
    }

    @Override
    public void disconnect() {
        imRepo.disconnect();
    }

    @Override
    public void sendMessage(int messageType, String clientId, String data) {
        imRepo.sendMessage(messageType, clientId, data);
    }

}
