/*
 * Decrypts the "data" field of JSON API responses with the shared AES key and IV. It then rebuilds
 * the body as a JSON object holding code, msg and the decrypted data parsed as JSON. Bodies with
 * no content type, or with a video, octet-stream or image type, are returned unread. Any other
 * body is read fully into a string. When the data field is null or decryption yields nothing, the
 * original text is rewrapped unchanged. Parse failures reach the caller as IOException.
 */
package app.network;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privilin.lumos.util.CryptUtil;
import com.privilin.lumos.util.HmLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResponseDecryptInterceptor implements Interceptor {
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        long start = System.currentTimeMillis();

        Response response = chain.proceed(chain.request());

        HmLog.logI("NetWork", ">>>>>>>requestSpendTime = " + (System.currentTimeMillis() - start) + "ms");
        ResponseBody body = response.body();

        if (body != null) {
            MediaType mediaType = body.contentType();
            if (mediaType == null) return response;
            // Only the video check lower-cases the type; the other checks compare exact strings.
            if (mediaType.type().toLowerCase().contains("video")) return response;
            if ("application".equals(mediaType.type()) && "octet-stream".equals(mediaType.subtype()))
                return response;
            if ("image".equals(mediaType.type())) return response;
            // string() consumes the original body, so every path after this must attach a new
            // body, which the check at the end guarantees.
            String content = body.string();
            ResponseBody responseBody = null;
            if (!TextUtils.isEmpty(content)) {
                try {
                    ApiResponse apiResponse = new Gson().fromJson(content, ApiResponse.class);
                    if (apiResponse.data != null) {
                        // Whatever type ApiResponse declares for data, its toString text is what
                        // gets decrypted.
                        String strData = apiResponse.data.toString();
                        //加密方式
                        String key = ClientConfig.aesKey;
                        String iv = ClientConfig.aesIv;
                        String decode_data = null;
                        try {
                            decode_data = CryptUtil.decode(key, iv, strData);
                            HmLog.logI("NetWork", ">>>>>>>response body = " + decode_data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An empty or failed decryption leaves responseBody null, so the original
                        // content is restored below.
                        if (!TextUtils.isEmpty(decode_data)) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("code", apiResponse.code);
                            jsonObject.addProperty("msg", apiResponse.message);
                            try {
                                jsonObject.add("data", JsonParser.parseString(decode_data));
                            } catch (Exception e) {
                                e.printStackTrace();
                                // When the decrypted text is not valid JSON, the call fails with
                                // IOException instead of falling back to the original body.
                                throw new IOException(e.getCause());
                            }

                            responseBody = ResponseBody.create(jsonObject.toString(),
                                    mediaType);
                            response = response.newBuilder().body(responseBody).build();
                        }
                    }
                } catch (Exception e) {
                    HmLog.logI("NetWork", ">>>>>>>response body parse error = " + Log.getStackTraceString(e));
                    // This catch also catches the inner IOException thrown above and wraps it
                    // again.
                    throw new IOException(e);
                }
            }

            // Covers empty content, a null data field and failed decryption, replacing the
            // consumed body with one that holds the same text and media type.
            if (responseBody == null) {
                responseBody = ResponseBody.create(content,
                        mediaType);
                response = response.newBuilder().body(responseBody).build();
            }
        }
        return response;
    }
}
