/*
 * Backend stand-in (see BackendServer): the object store that the app's presigned URLs point at.
 * A presigned URL allows one PUT of its key; the stored object is then read back with a GET of the
 * key's path (no signature needed), with its image type when the bytes are a PNG or JPEG.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class ObjectStore {
    public static final String PREFIX = "/cos/";

    private final BackendServer server;
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> signatures = new ConcurrentHashMap<>();

    public ObjectStore(BackendServer server) {
        this.server = server;
    }

    /** A URL that lets one PUT store the object under key. */
    public String presignPut(String key) {
        String signature = UUID.randomUUID().toString();
        signatures.put(key, signature);
        return url(key) + "?signature=" + signature;
    }

    /** For each file key, a URL that lets one PUT store it under prefix + key, and that object's name. */
    public List<Map<String, Object>> presignPuts(String prefix, JsonArray fileKeys) {
        List<Map<String, Object>> urls = new ArrayList<>();
        for (JsonElement fileKey : fileKeys) {
            String key = prefix + fileKey.getAsString();
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("putUrl", presignPut(key));
            info.put("objectName", key);
            urls.add(info);
        }
        return urls;
    }

    public String url(String key) {
        return server.url() + PREFIX + key;
    }

    public void put(String key, byte[] data) {
        objects.put(key, data);
    }

    public MockResponse serve(RecordedRequest request) {
        String key = request.getRequestUrl().encodedPath().substring(PREFIX.length());
        if ("PUT".equals(request.getMethod())) {
            String signature = request.getRequestUrl().queryParameter("signature");
            if (signature == null || !signature.equals(signatures.remove(key))) {
                return new MockResponse().setResponseCode(403);
            }
            put(key, request.getBody().readByteArray());
            return new MockResponse().setResponseCode(200);
        }
        byte[] data = objects.get(key);
        if (data == null) return new MockResponse().setResponseCode(404);
        return new MockResponse().setHeader("Content-Type", contentType(data)).setBody(new Buffer().write(data));
    }

    static String contentType(byte[] data) {
        if (data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') return "image/png";
        if (data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) return "image/jpeg";
        return "application/octet-stream";
    }
}
