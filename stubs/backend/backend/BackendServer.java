/*
 * Backend stand-in: a small HTTP server of this project's own, on 127.0.0.1, in place of the app's
 * backend, which can't be had here. It speaks the protocol as the app's code defines it
 * (app/network): a request's body is {"data": URI-encoded Base64 of AES/CBC(JSON parameters)},
 * signed in the Privilin-* headers with HMAC-SHA256 (ClientConfig.signRequest); every answer is
 * {"code", "msg", "data"} with data as Base64 of AES/CBC(JSON), as ResponseDecryptInterceptor
 * decrypts it, and code 10000 on success. State is kept in memory. Endpoints are added to the
 * route table by area (StartRoutes: config and sign-in; SceneRoutes, PhotoRoutes, ProfileRoutes:
 * the catalogue, photos and profiles, with the ObjectStore their presigned URLs point at;
 * PayRoutes: products, orders, payments).
 *
 * Start: see README ("Backend stand-in"); then point the app's customURL setting at the printed
 * address.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.network.ClientConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class BackendServer extends Dispatcher {
    public static final int CODE_OK = 10000;
    public static final int CODE_BAD_REQUEST = 20004;
    public static final int CODE_NOT_SIGNED_IN = 20006;

    /** An answer with a code other than success. */
    public static class ApiError extends Exception {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request as a route sees it: its decrypted parameters and the user its token names. */
    public static class Call {
        public final RecordedRequest request;
        public final JsonObject params;
        public final StartRoutes.User user;

        Call(RecordedRequest request, JsonObject params, StartRoutes.User user) {
            this.request = request;
            this.params = params;
            this.user = user;
        }

        public StartRoutes.User signedIn() throws ApiError {
            if (user == null) throw new ApiError(CODE_NOT_SIGNED_IN, "not signed in");
            return user;
        }

        public String string(String name) throws ApiError {
            JsonElement value = params.get(name);
            if (value == null || value.isJsonNull() || value.getAsString().isEmpty()) {
                throw new ApiError(CODE_BAD_REQUEST, name + " missing");
            }
            return value.getAsString();
        }
    }

    /** A route's answer with its own message in place of "success". */
    public static class Said {
        final String msg;
        final Object data;

        public Said(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    public interface Route {
        Object handle(Call call) throws Exception;
    }

    public final MockWebServer server = new MockWebServer();
    public final Map<String, Route> routes = new ConcurrentHashMap<>();
    public final Gson gson = new Gson();
    public final StartRoutes start = new StartRoutes(this);
    public final PayRoutes pay = new PayRoutes(this);
    public final AccountRoutes account = new AccountRoutes(this);
    public final ObjectStore store = new ObjectStore(this);
    public final SceneRoutes scenes = new SceneRoutes(this, store);
    public final ProfileRoutes profiles = new ProfileRoutes(this, store);
    public final PhotoRoutes photos = new PhotoRoutes(this, scenes, profiles, store);
    public final ImSocket im = new ImSocket(this);

    public BackendServer() {
        server.setDispatcher(this);
    }

    public BackendServer start(int port) throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), givenPort(port));
        start.signaling.put("endpoint", im.start(0));
        scenes.seed(this);
        return this;
    }

    /**
     * A free port in place of 0: MockWebServer lets a given port be bound again at once after a
     * stop (tests and ImSocket.drop do), but not one it picked itself.
     */
    public static int givenPort(int port) throws IOException {
        if (port != 0) return port;
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return free.getLocalPort();
        }
    }

    /** The address to put in the app's customURL setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    public void stop() throws Exception {
        server.shutdown();
        im.stop();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if (request.getRequestUrl().encodedPath().startsWith(ObjectStore.PREFIX)) return store.serve(request);
        try {
            MockResponse raw = account.raw(request);
            if (raw != null) return raw;
        } catch (Exception e) {
            return new MockResponse().setResponseCode(400);
        }
        Route route = routes.get(request.getRequestUrl().encodedPath());
        if (route == null) return new MockResponse().setResponseCode(404);
        JsonObject answer = new JsonObject();
        try {
            String data = readData(request);
            JsonElement params = data.isEmpty() ? null : JsonParser.parseString(aes(Cipher.DECRYPT_MODE, URLDecoder.decode(data, "UTF-8")));
            Object result = route.handle(new Call(request, params instanceof JsonObject ? (JsonObject) params : new JsonObject(),
                    start.byToken.get(header(request, "Privilin-Token"))));
            answer.addProperty("code", CODE_OK);
            answer.addProperty("msg", result instanceof Said ? ((Said) result).msg : "success");
            if (result instanceof Said) result = ((Said) result).data;
            if (result != null) answer.addProperty("data", aes(Cipher.ENCRYPT_MODE, gson.toJson(result)));
        } catch (ApiError e) {
            answer.addProperty("code", e.code);
            answer.addProperty("msg", e.getMessage());
        } catch (Exception e) {
            answer.addProperty("code", CODE_BAD_REQUEST);
            answer.addProperty("msg", String.valueOf(e));
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(answer.toString());
    }

    /** The body's "data" as sent ("" without one), after checking the request's signature. */
    public String readData(RecordedRequest request) throws Exception {
        String contentType = header(request, "Content-Type");
        if (contentType.startsWith("multipart/")) return "";
        String body = request.getBody().readUtf8();
        String data = "";
        if (body.startsWith("{")) {
            JsonElement value = JsonParser.parseString(body).getAsJsonObject().get("data");
            if (value != null && value.isJsonPrimitive()) data = value.getAsString();
        }
        if (!isSigned(header(request, "Privilin-Signature"), header(request, "Privilin-Token"), header(request, "Privilin-Nonce"),
                header(request, "Privilin-Timestamp"), header(request, "Privilin-ClientType"),
                header(request, "Privilin-Version"), data)) {
            throw new ApiError(CODE_BAD_REQUEST, "bad signature");
        }
        return data;
    }

    /** Whether the URI-encoded signature is the HMAC-SHA256 of the Privilin-* values and data (ClientConfig.signRequest). */
    public static boolean isSigned(String signature, String token, String nonce, String timestamp, String clientType,
                                   String version, String data) throws Exception {
        String message = String.format("secretKey:%s,token:%s,nonce:%s,timestamp:%s,clientType:%s,clientVersion:%s,data:%s",
                ClientConfig.aesKey, token, nonce, timestamp, clientType, version, data);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(ClientConfig.aesKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String expected = Base64.getEncoder().encodeToString(mac.doFinal(message.getBytes(StandardCharsets.UTF_8)));
        return expected.equals(URLDecoder.decode(signature, "UTF-8"));
    }

    public static String header(RecordedRequest request, String name) {
        String value = request.getHeader(name);
        return value == null ? "" : value;
    }

    public static String aes(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(ClientConfig.aesKey.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(ClientConfig.aesIv.getBytes(StandardCharsets.UTF_8)));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on " + backend.url() + " (set it as the app's customURL)");
    }
}
