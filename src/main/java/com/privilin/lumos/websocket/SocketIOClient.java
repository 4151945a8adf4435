/*
 * Singleton websocket client built on OkHttp. connect appends the token to the server URL and
 * opens a socket with app-info request headers, while one HandlerThread serializes heartbeats,
 * reconnects, sends and incoming-message handling. Outgoing data becomes a Body, which is encoded
 * and URI-escaped, wrapped with signed Headers into a Message, then turned into JSON and Base64.
 * Incoming text is decoded and parsed into a ServerMessage, appended to a rolling text buffer and
 * dispatched by majorId: 102 is only logged, 103 is acked and passed to the listener, and 104
 * closes the socket. EOF, refused-connection and timeout failures schedule up to five consecutive
 * reconnects, five seconds apart.
 */
package com.privilin.lumos.websocket;

import task.TaskExecutor;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.network.AppInfoProvider;
import app.network.ClientConfig;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.util.CryptUtil;
import com.privilin.lumos.util.HmLog;

import ssl.SslHelper;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.ByteString;

import message.MessageCallback;

public class SocketIOClient {
    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, under the JVM's
     * class-initialization locking.
     */
    private static final class Inner {
        private static final SocketIOClient INSTANCE = new SocketIOClient();
    }

    public static SocketIOClient getInstance() {
        return Inner.INSTANCE;
    }

    /**
     * The thread must be started before getLooper, which returns null for an unstarted thread. The
     * application instance must already exist, since ClientConfig is built from it.
     */
    private SocketIOClient() {
        handlerThread.start();
        handler = new WebSocketHandler(handlerThread.getLooper());
        iNetworkRequiredInfo = new ClientConfig(LumosApplication.getInstance());
    }

    private static final String TAG = SocketIOClient.class.getSimpleName();
    private static final String FILTER = "web-socket: ";
    private static final int LINK_SIDE_SERVER = 0;
    private static final int LINK_SIDE_CLIENT = 1;
    /**
     * Milliseconds between MSG_PING messages: 10 s by default, replaced by setOptions.
     */
    private long heartbeatInterval = 10 * 1000L;


    /**
     * Delay before a scheduled reconnect after an EOF, connect or timeout failure.
     */
    private static final long RECONNECT_INTERVAL = 5 * 1000L;
    /**
     * 心跳间隔，单位：毫秒
     */
    private static final long PINT_INTERVAL = 10 * 1000L;
    /**
     * 最大重连次数
     */
    private static final int RECONNECT_COUNT_MAX = 5;

    /**
     * what codes routed by WebSocketHandler; pending messages of each kind are cancelled with
     * removeMessages.
     */
    private static final int MSG_PING = 0;

    private static final int MSG_RECONNECT = 1;

    /**
     * Field initializers run before the constructor body, so the thread exists when the
     * constructor starts it.
     */
    private HandlerThread handlerThread = new HandlerThread("web-socket");

    /**
     * Runs on the single handler thread, so sendPing and reconnect never overlap with posted sends
     * or incoming-message handling.
     */
    public class WebSocketHandler extends Handler {
        public WebSocketHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull android.os.Message msg) {
            switch (msg.what) {
                case MSG_PING:
                    sendPing();
                    break;
                case MSG_RECONNECT:
                    reconnect();
                    break;
                default:
                    break;
            }
        }
    }

    private WebSocketHandler handler;

    private AppInfoProvider iNetworkRequiredInfo;
    private Options options;
    private String url;
    /**
     * Consecutive reconnect attempts; reset to 0 by connect, disconnect and a successful open.
     */
    private int reconnectCount;
    private MessageCallback<ServerMessage> listener;

    /**
     * Messages appended to socketContent since its last reset.
     */
    private int dataCount = 0;
    /**
     * Text log of received messages, returned by getSocketContent.
     */
    private String socketContent = "";

    /**
     * serializeNulls writes null fields as JSON null, so bodies, headers and acks keep every key
     * even when values are missing.
     */
    private final Gson gson = new GsonBuilder()
            .serializeNulls()
            .create();


    /**
     * volatile because OkHttp callbacks, handler tasks and caller threads all read or write it.
     */
    private volatile boolean isConnected;

    /**
     * Assigned only in onOpen and not cleared on close, which is why isConnected also checks the
     * flag.
     */
    private WebSocket mWebSocket;

    /**
     * Example: base "ws-base" and token "t1" give "ws-base/t1".
     */
    private String getWebSocketUrl(String url, String token) {
        return url + "/" + token;
    }

    /**
     * Runs on the handler thread, posted by connect or called by reconnect. Each attempt builds a
     * new OkHttp client with body-level logging, the SslHelper socket factory and trust manager,
     * and OkHttp's own 10-second ping frames, which are separate from the MSG_PING heartbeat; the
     * socket then opens asynchronously and reports through the listener below.
     */
    private void connectInternal(String newUrl) {
        HmLog.logI(TAG, FILTER + "connect: " + newUrl);
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor(message -> HmLog.logI("Http request：" + message));
        logger.setLevel(level);
        // 调用证书校验
        SslHelper.SslConfig sslConfig = SslHelper.createSslConfig(null, null, null);
        OkHttpClient client1 = new OkHttpClient()
                .newBuilder()
                .addInterceptor(logger)
                .sslSocketFactory(sslConfig.sslSocketFactory, sslConfig.trustManager)
                .build();
        // Derived from client1, so it keeps the logging interceptor and SSL settings and adds only
        // the ping interval.
        OkHttpClient client = client1.newBuilder()
                .pingInterval(10, TimeUnit.SECONDS)
                .build();
        TaskExecutor.setHttpClient(client);
        Request request = new Request.Builder()
                .headers(getRequestHeaders())
                .url(newUrl)
                .build();

        // Callbacks arrive on OkHttp threads; most state changes are posted to the handler thread.
        client.newWebSocket(request, new WebSocketListener() {

            @Override
            public void onOpen(@NonNull WebSocket webSocket, @NonNull Response response) {
                super.onOpen(webSocket, response);
                // Set on the OkHttp thread before the posted flag update runs, so isConnected
                // stays false until that task executes.
                mWebSocket = webSocket;
                handler.post(() -> {
                    isConnected = true;
                    reconnectCount = 0;
                });
                // First heartbeat after one interval; sendPing then reschedules itself.
                handler.sendEmptyMessageDelayed(MSG_PING, heartbeatInterval);
                HmLog.logI(TAG, FILTER + "onOpen");
            }

            @Override
            public void onMessage(@NonNull WebSocket webSocket, @NonNull String text) {
                super.onMessage(webSocket, text);
                HmLog.logI(TAG, FILTER + "receive message");
                // Posted so that parsing, the buffer updates and acks all happen on the handler
                // thread.
                handler.post(() -> handleMessage(text));
            }

            @Override
            public void onMessage(@NonNull WebSocket webSocket, @NonNull ByteString bytes) {
                super.onMessage(webSocket, bytes);
                // Binary frames are logged and dropped.
                HmLog.logI(TAG, FILTER + "onMessage by bytes");
            }

            @Override
            public void onClosing(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
                super.onClosing(webSocket, code, reason);
                // Only the flag changes here; queued MSG_PING messages stay, and sendPing's sends
                // then stop at the isConnected check.
                handler.post(() -> isConnected = false);
                HmLog.logI(TAG, FILTER + "onClosing");
            }

            @Override
            public void onClosed(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
                super.onClosed(webSocket, code, reason);
                handler.post(() -> isConnected = false);
                HmLog.logI(TAG, FILTER + "onClosed");
            }

            @Override
            public void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable t, @Nullable Response response) {
                super.onFailure(webSocket, t, response);
                // Set directly on the OkHttp thread, not posted, so the state flips at once.
                isConnected = false;
                // Stops the heartbeat; a successful reconnect's onOpen schedules it again.
                handler.removeMessages(MSG_PING);
                // Only these three failure types schedule a reconnect; any other failure leaves
                // the client disconnected until connect is called again.
                if (t instanceof EOFException) {
                    // 使用原始服务地址重连，reconnect 会再拼接 token
                    handler.sendEmptyMessageDelayed(MSG_RECONNECT, RECONNECT_INTERVAL);
                } else if (t instanceof ConnectException) {
                    handler.sendEmptyMessageDelayed(MSG_RECONNECT, RECONNECT_INTERVAL);
                } else if (t instanceof SocketTimeoutException) {
                    handler.sendEmptyMessageDelayed(MSG_RECONNECT, RECONNECT_INTERVAL);
                }
                // response is null when the failure came before any HTTP response, for example a
                // refused connection.
                if (response != null) {
                    int code = response.code();
                    String msg = response.message();
                    HmLog.logI(TAG, FILTER + "onFailure: code = " + code + ", msg = " + msg);
                }
                HmLog.logI(TAG, FILTER + "onFailure: " + Log.getStackTraceString(t));
            }
        });
        client.dispatcher().executorService().shutdown();
    }

    /**
     * 请求头
     */
    private okhttp3.Headers getRequestHeaders() {
        // Handshake headers, built fresh per attempt from AppInfoProvider with the values mapped
        // below; they carry no signature, unlike the Headers inside each message.
        okhttp3.Headers.Builder headers = new okhttp3.Headers.Builder();
        headers.add("Content-Type", "application/json");
        headers.add("Privilin-ClientType", String.valueOf(iNetworkRequiredInfo.getVersionCode()));
        headers.add("Privilin-Version", iNetworkRequiredInfo.getOsName());
        // Taken per call, so each reconnect sends a fresh millisecond timestamp.
        headers.add("Privilin-Timestamp", String.valueOf(System.currentTimeMillis()));
        headers.add("Privilin-Nonce", iNetworkRequiredInfo.getUserAgent());
        headers.add("Privilin-Token", iNetworkRequiredInfo.getToken());
        headers.add("Privilin-Channel", iNetworkRequiredInfo.getChannel());
        headers.add("Privilin-Did", iNetworkRequiredInfo.getBrand());
        headers.add("Privilin-Dinfo", iNetworkRequiredInfo.getDeviceInfo());
        headers.add("Privilin-Imei", iNetworkRequiredInfo.getSessionId());
        headers.add("Privilin-Oaid", iNetworkRequiredInfo.getOaid());
        return headers.build();
    }

    //断开连接
    private void disconnectInternal() {
        // Runs on the handler thread. Status 1000 is the normal-closure code; the flag is cleared
        // only later, when onClosing or onClosed runs.
        if (!isConnected()) {
            HmLog.logI(TAG, FILTER + "its already disconnected");
            return;
        }
        HmLog.logI(TAG, FILTER + "disconnect");
        if (mWebSocket != null) {
            mWebSocket.close(1000, "close");
        }
    }

    /**
     * 获取连接状态
     */
    public boolean isConnected() {
        // Both are needed: mWebSocket stays set after a close, and the flag turns true only after
        // onOpen's posted task.
        return mWebSocket != null && isConnected;
    }

    /**
     * 建立连接
     */
    public void connect(String serverUrl) {
        // Preconditions: a non-empty URL, a non-empty token and no live connection; each failed
        // check only logs and returns.
        if (TextUtils.isEmpty(serverUrl)) {
            HmLog.logI(TAG, FILTER + "url is empty");
            return;
        }
        String token = iNetworkRequiredInfo.getToken();
        if (TextUtils.isEmpty(token)) {
            HmLog.logI(TAG, FILTER + "token is empty");
            return;
        }
        if (isConnected()) {
            HmLog.logI(TAG, FILTER + "its already connected");
            return;
        }
        // Stored without the token, so reconnect can append a freshly read one.
        url = serverUrl;
        reconnectCount = 0;
        // Drops a pending reconnect so it cannot open a second socket alongside this attempt.
        handler.removeMessages(MSG_RECONNECT);
        // The token read above is fixed into this URL; the connect itself runs on the handler
        // thread.
        handler.post(() -> connectInternal(getWebSocketUrl(serverUrl, token)));
    }

    /**
     * 断开通讯连接
     */
    public void disconnect() {
        if (!isConnected()) return;
        reconnectCount = 0;
        // Heartbeat removal happens at once on the caller's thread, before the close is posted.
        handler.removeMessages(MSG_PING);
        handler.post(SocketIOClient.this::disconnectInternal);
    }

    public String getSocketContent() {
        return socketContent;
    }

    /**
     * 设置链接配置
     */
    public void setOptions(Options options) {
        // heartbeatTime is in seconds: 15 gives 15000 ms. Only pings scheduled after this call use
        // the new value, and options must not be null.
        this.options = options;
        heartbeatInterval = options.heartbeatTime * 1000L;
    }

    /**
     * 设置消息监听
     */
    public void setMessageListener(MessageCallback<ServerMessage> listener) {
        // Gets 103 messages and reconnect failures; both callbacks run on the handler thread.
        this.listener = listener;
    }

    /**
     * 发送消息
     *
     * @param majorId 服务器消息类型
     * @param txId    交易id
     * @param data    消息内容
     */
    public void sendMessage(int majorId, String txId, String data) {
        // The check runs on the caller's thread; the message is built on the handler thread, so
        // its timestamp and signature reflect when it is sent, not when it was queued.
        if (!isConnected()) {
            HmLog.logI(TAG, FILTER + "majorId = " + majorId + ", txId= " + txId + ", content = " + data + " send fail, cause is not connect");
            return;
        }
        handler.post(() -> {
            String message = getMessage(majorId, txId, data);
            mWebSocket.send(message);
        });
    }

    /**
     * Echoes the received data object back as JSON under majorId 106 with the same txId; a message
     * without data gets no ack.
     */
    private void ack(ServerMessage message) {
        if (message == null) {
            return;
        }
        if (message.data == null) {
            return;
        }
        handler.post(() -> {
            String content = gson.toJson(message.data);
            String ackMsg = getMessage(106, message.txId, content);
            mWebSocket.send(ackMsg);
        });
    }

    /**
     * Body JSON goes through CryptUtil.encode and URI escaping to become the body string, headers
     * are built and signed from the same Body, and the whole Message is serialized to JSON and
     * Base64-encoded without line breaks. Headers read body.timestamp, so both carry one
     * timestamp.
     */
    private String getMessage(int majorId, String txId, String content) {
        Message message = new Message();
        Body<String> body = getBody(majorId, txId, content);
        String data = getCryptBody(body);
        message.body = data;
        message.headers = getHeaders(body);
        String json = gson.toJson(message);
        HmLog.logI(TAG, FILTER + "send message content: " + json);
        return Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
    }

    /**
     * 自己设置心跳
     */
    private void sendPing() {
        // Heartbeat is majorId 101 with txId "tx_ping" and empty data, and it reschedules itself
        // every heartbeatInterval until its MSG_PING messages are removed, even when the send is
        // skipped.
        sendMessage(101, "tx_ping", "");
        handler.sendEmptyMessageDelayed(MSG_PING, heartbeatInterval);
    }

    private Body<String> getBody(int majorId, String txId, String data) {
        Body<String> body = new Body<>();
        //	1 客户端发出
        body.linkSide = LINK_SIDE_CLIENT;
        body.majorId = majorId;
        body.txId = txId;
        body.timestamp = System.currentTimeMillis();
        body.data = data;
        HmLog.logI(TAG, FILTER + "body: " + body);
        return body;
    }

    /**
     * If encoding throws, the plain JSON is used; either way the result is URI-escaped, so a space
     * becomes %20.
     */
    private String getCryptBody(Body<String> body) {
        String cryptBody;
        try {
            cryptBody = CryptUtil.encode(ClientConfig.aesKey, ClientConfig.aesIv, gson.toJson(body));
        } catch (Exception e) {
            cryptBody = gson.toJson(body);
        }
        return Uri.encode(cryptBody);
    }

    /**
     * Same transformation as getCryptBody, but it takes a finished JSON string and passes empty
     * input through without CryptUtil; its result is what getHeaders hands to the signer.
     */
    private String getData(String json) {
        String data;
        if (TextUtils.isEmpty(json)) {
            data = json;
        } else {
            try {
                data = CryptUtil.encode(ClientConfig.aesKey, ClientConfig.aesIv, json);
            } catch (Exception e) {
                data = json;
            }
        }
        return Uri.encode(data);
    }

    /**
     * signRequest receives the token, nonce, timestamp, client type, version and the encoded body,
     * so it must run after those fields are set.
     */
    private Headers getHeaders(Body<String> body) {
        Headers headers = new Headers();
        headers.privilinClientType = iNetworkRequiredInfo.getVersionCode();
        headers.privilinVersion = iNetworkRequiredInfo.getOsName();
        headers.privilinToken = iNetworkRequiredInfo.getToken();
        headers.privilinTimestamp = String.valueOf(body.timestamp);
        headers.privilinNonce = iNetworkRequiredInfo.getUserAgent();
        // Extra is sent as an empty string, not null.
        headers.privilinExtra = "";
        String bodyJson = gson.toJson(body);
        String data = getData(bodyJson);
        headers.privilinSignature = iNetworkRequiredInfo.signRequest(headers.privilinToken, headers.privilinNonce, headers.privilinTimestamp, String.valueOf(headers.privilinClientType), headers.privilinVersion, data);
        return headers;
    }

    /**
     * Joins the labelled key:value pairs into one string, computes HMAC-SHA256 over it with
     * ClientConfig.aesKey as the UTF-8 key, then Base64-encodes without wrapping and URI-escapes
     * the result, so "+" becomes %2B and "=" becomes %3D. It returns an empty string if the
     * algorithm or key is rejected.
     */
    private String getSignature(String token, String oaid, String timestamp, String clientType, String clientVersion, String data) {
        String secretKey = ClientConfig.aesKey;
        try {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
            sha256_HMAC.init(secret_key);
            String signature = String.format("secretKey:%s,token:%s,nonce:%s,timestamp:%s,clientType:%s,clientVersion:%s,data:%s", secretKey, token, oaid, timestamp, clientType, clientVersion, data);
            String base64 = Base64.encodeToString(sha256_HMAC.doFinal(signature.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            HmLog.logI("base64 sign: " + base64);
            return Uri.encode(base64);

        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Runs on the handler thread. Messages that fail to parse are logged and not recorded.
     */
    private void handleMessage(String content) {
        ServerMessage message = parseMessage(content);
        if (message == null) {
            HmLog.logI(TAG, FILTER + "message parse error");
            return;
        }
        // 保留50条记录
        if (dataCount > 50) {
            dataCount = 0;
            socketContent = "";
        }
        dataCount++;
        socketContent = socketContent + message.toString() + "\n";

        // Only 102, 103 and 104 trigger any action; other majorIds are just recorded.
        switch (message.majorId) {
            case 102:
                // pong
                HmLog.logI(TAG, FILTER + "receive pong");
                break;
            case 103:
                // ack
                ack(message);
                // ack only posts its send, so the listener runs first and the ack goes out
                // afterwards.
                if (listener != null) {
                    listener.onMessage(message);
                }
                break;
            case 104:
                // Removes every pending ping, reconnect and queued task before closing, so nothing
                // reschedules after a 104.
                handler.removeCallbacksAndMessages(null);
                handler.post(SocketIOClient.this::disconnectInternal);
                break;
            default:
                break;
        }
    }

    /**
     * Returns null when decoding throws or gives empty text, and also when Gson fails, which is
     * logged.
     */
    private ServerMessage parseMessage(String content) {
        String decode;
        try {
            decode = CryptUtil.decode(ClientConfig.aesKey, ClientConfig.aesIv, content);
        } catch (Exception e) {
            decode = "";
        }
        if (TextUtils.isEmpty(decode)) {
            return null;
        }
        ServerMessage parseServerMessage = null;
        HmLog.logI(TAG, FILTER + "parseMessage: decode = " + decode);
        try {
            parseServerMessage = gson.fromJson(decode, ServerMessage.class);
        } catch (Exception e) {
            HmLog.logI(TAG, FILTER + "parse message error: " + Log.getStackTraceString(e));
        }
        return parseServerMessage;
    }

    /**
     * Runs on the handler thread from MSG_RECONNECT. After five failed attempts reconnectCount is
     * 5, so the sixth MSG_RECONNECT reports onReconnectFail instead of connecting; a successful
     * onOpen resets the count to 0.
     */
    private void reconnect() {
        if (reconnectCount >= RECONNECT_COUNT_MAX) {
            HmLog.logI(TAG, FILTER + "recount count is over max count");
            if (listener != null) {
                listener.onReconnectFail();
            }
            return;
        }
        reconnectCount++;
        HmLog.logI(TAG, FILTER + "recount " + reconnectCount + " times");
        // Read again on each attempt, so a refreshed token is used.
        String token = iNetworkRequiredInfo.getToken();
        if (TextUtils.isEmpty(token)) {
            HmLog.logI(TAG, FILTER + "recount fail, cause token is empty");
            if (listener != null) {
                listener.onReconnectFail();
            }
            return;
        }
        // Uses the base URL stored by an earlier connect.
        connectInternal(getWebSocketUrl(url, token));
    }

}
