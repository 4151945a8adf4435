/*
 * Wraps every response body into a JSON object with the HTTP status as code, an empty msg, and the
 * original body parsed as JSON under data, with the content type set to application/json. The body
 * is always read in full. A body that is not valid JSON fails the call with IOException, while an
 * empty or missing body gives a JSON null for data.
 */
package app.network;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privilin.lumos.util.HmLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResponseWrapInterceptor implements Interceptor {
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        long start = System.currentTimeMillis();

        Response response = chain.proceed(chain.request());

        HmLog.logI("NetWork", ">>>>>>>requestSpendTime = " + (System.currentTimeMillis() - start) + "ms");

        // The HTTP status, for example 404, is kept as code even though the body is replaced.
        int code = response.code();
        ResponseBody responseBody = response.body();

        String content = "";
        if (responseBody != null) {
            content = responseBody.string();
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("code", code);
        jsonObject.addProperty("msg", "");
        try {
            jsonObject.add("data", JsonParser.parseString(content));
        } catch (Exception e) {
            e.printStackTrace();
            // Gson's syntax exception usually carries the underlying parse error as its cause,
            // which becomes the cause of this IOException.
            throw new IOException(e.getCause());
        }

        ResponseBody body = ResponseBody.create(jsonObject.toString(),
                MediaType.parse("application/json"));

        return response.newBuilder().body(body).build();
    }
}
