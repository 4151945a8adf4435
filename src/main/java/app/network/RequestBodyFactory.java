package app.network;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.privilin.lumos.util.CryptUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Base of the repositories over the Retrofit services: builds the encrypted request body
 * {"data": URI-encoded AES of the parameters' JSON} that RequestSignInterceptor signs, and hands
 * results on to the caller's callback.
 */
public class RequestBodyFactory {
    public Gson gson = new Gson();

    public RequestBody buildRequestBody(Object params) {
        JsonObject body = new JsonObject();
        try {
            body.addProperty("data", Uri.encode(CryptUtil.encode(ClientConfig.aesKey, ClientConfig.aesIv, gson.toJson(params))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return RequestBody.create(body.toString(), MediaType.parse("application/json; charset=utf-8"));
    }

    public <T> void dispatchData(T data, Callback<T> callback) {
        callback.onData(data);
    }

    public void dispatchFail(int code, String message, Callback<?> callback) {
        callback.onFail(code, message);
    }

    /**
     * ProgressRequestBody reports (total, written); the callback reads (progress, max).
     */
    public void dispatchProgress(long total, long written, ProgressCallback<?> callback) {
        callback.onProgress(written, total);
    }

    /** A list as the analysis service reads it: a JSON array in a text/plain body. */
    public RequestBody encodeListBody(List<String> values) {
        return RequestBody.create(gson.toJson(values), MediaType.parse("text/plain; charset=utf-8"));
    }
}
