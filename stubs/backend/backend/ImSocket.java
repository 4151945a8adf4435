/*
 * Backend stand-in (see BackendServer): the IM websocket, a server of its own on 127.0.0.1 whose
 * address is the signaling endpoint the config hands out; a signed-in user connects to
 * endpoint + "/" + token. Frames are read and written as the
 * app's websocket client (SocketIOClient) makes them: the client sends Base64 of the JSON
 * {headers, body}, body being the URI-encoded AES of the JSON Body and signed in
 * headers.Privilin-Signature like a request; the server sends the AES (Base64) of a ServerMessage's
 * JSON. Major ids: 101 ping / 102 pong, 103 a push, 104 close, 106 the client's ack of a push.
 * The areas whose events the app hears call push: a generation done (CMD_PHOTO_NEW), a profile
 * trained (CMD_PROFILE_TRAINED), the user's invite code bound by someone (CMD_INVITE_BOUND).
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class ImSocket extends Dispatcher {
    public static final String PATH = "/ws/";
    public static final int PING = 101;
    public static final int PONG = 102;
    public static final int PUSH = 103;
    public static final int CLOSE = 104;
    public static final int ACK = 106;
    public static final int CMD_PHOTO_NEW = 103001;
    public static final int CMD_PROFILE_TRAINED = 103002;
    public static final int CMD_INVITE_BOUND = 103010;

    public final BackendServer server;
    public MockWebServer socketServer;
    public int port;
    /** The open socket of each user, by user id. */
    public final Map<Long, WebSocket> sockets = new ConcurrentHashMap<>();
    /** Every accepted connection, and each frame's Body as the server read it, in order. */
    public final List<Long> connections = new CopyOnWriteArrayList<>();
    public final List<JsonObject> received = new CopyOnWriteArrayList<>();

    public ImSocket(BackendServer server) {
        this.server = server;
    }

    /** Starts listening (port 0: a free one); returns the endpoint. */
    public String start(int port) throws IOException {
        port = BackendServer.givenPort(port);
        socketServer = new MockWebServer();
        socketServer.setDispatcher(this);
        socketServer.start(InetAddress.getByName("127.0.0.1"), port);
        this.port = socketServer.getPort();
        return "ws://127.0.0.1:" + this.port + "/ws";
    }

    /** Stops listening and cuts every connection, as a server gone away. */
    public void stop() throws IOException {
        socketServer.shutdown();
        sockets.clear();
    }

    /** Cuts every connection without a closing handshake, as a lost network would, and listens again. */
    public void drop() throws IOException {
        stop();
        start(port);
    }

    /** The upgrade for a signed-in user's token; any other token is refused. */
    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        StartRoutes.User user = path.startsWith(PATH) ? server.start.byToken.get(path.substring(PATH.length())) : null;
        if (user == null) return new MockResponse().setResponseCode(401);
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                sockets.put(user.userId, webSocket);
                connections.add(user.userId);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                JsonObject body = read(text);
                if (body == null) return;
                received.add(body);
                if (body.get("majorId").getAsInt() == PING) send(webSocket, PONG, body.get("txId").getAsString(), null);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                sockets.remove(user.userId, webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                sockets.remove(user.userId, webSocket);
            }
        });
    }

    /** A frame's Body, or null when it does not decrypt or its signature is wrong. */
    public JsonObject read(String text) {
        try {
            JsonObject message = JsonParser.parseString(new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject headers = message.getAsJsonObject("headers");
            String body = message.get("body").getAsString();
            if (!BackendServer.isSigned(headers.get("Privilin-Signature").getAsString(), headers.get("Privilin-Token").getAsString(),
                    headers.get("Privilin-Nonce").getAsString(), headers.get("Privilin-Timestamp").getAsString(),
                    headers.get("Privilin-ClientType").getAsString(), headers.get("Privilin-Version").getAsString(), body)) return null;
            return JsonParser.parseString(BackendServer.aes(Cipher.DECRYPT_MODE, URLDecoder.decode(body, "UTF-8"))).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    public void send(WebSocket webSocket, int majorId, String txId, JsonObject data) {
        JsonObject message = new JsonObject();
        message.addProperty("linkSide", 0);
        message.addProperty("majorId", majorId);
        message.addProperty("txId", txId);
        message.addProperty("timestamp", System.currentTimeMillis());
        message.add("data", data);
        message.addProperty("code", BackendServer.CODE_OK);
        message.addProperty("msg", "success");
        try {
            webSocket.send(BackendServer.aes(Cipher.ENCRYPT_MODE, message.toString()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Pushes a command to the user if connected; false when the user has no open socket. */
    public boolean push(long userId, int cmdType, String cmdData) {
        WebSocket webSocket = sockets.get(userId);
        if (webSocket == null) return false;
        JsonObject data = new JsonObject();
        data.addProperty("cmdType", cmdType);
        data.addProperty("cmdData", cmdData);
        send(webSocket, PUSH, UUID.randomUUID().toString(), data);
        return true;
    }

    /** Asks the user's client to close its connection. */
    public void close(long userId) {
        WebSocket webSocket = sockets.get(userId);
        if (webSocket != null) send(webSocket, CLOSE, "tx_close", null);
    }
}
