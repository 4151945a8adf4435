/*
 * Stamps each request with client headers and an HMAC signature built by AppInfoProvider. Requests
 * with a download header pass through untouched, and multipart form-data uploads get only the
 * client type, version and token. Other bodies are read into a buffer. If the body is a JSON
 * object with a string "data" field, that field is the signed data; any other body is signed as
 * empty. The timestamp and nonce are each read once per request, and the same values go into both
 * the signature and the headers.
 */
package app.network;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonParser;
import com.privilin.lumos.util.CryptUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.LanguageManager;
import com.privilin.lumos.util.Util;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class RequestSignInterceptor implements Interceptor {
    public AppInfoProvider clientConfig;

    public RequestSignInterceptor(AppInfoProvider client) {
        this.clientConfig = client;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        String downloadHeader = request.header("Privilin-download");
        // Any non-empty value of this header skips every header this interceptor adds, including
        // the signature.
        if (!TextUtils.isEmpty(downloadHeader)){
            return chain.proceed(request);
        }
        RequestBody requestBody = request.body();
        String body="";
        if(requestBody!=null){
            MediaType mediaType = requestBody.contentType();
            //判断是否是文件上传
            if (mediaType != null && "multipart".equals(mediaType.type()) && "form-data".equals(mediaType.subtype())) {
                Request.Builder builder = chain.request().newBuilder();
                String clientType = String.valueOf(clientConfig.getVersionCode());
                String clientVersion = clientConfig.getModel();
                String token =clientConfig.getToken();
                builder.addHeader("Privilin-ClientType", clientType);
                builder.addHeader("Privilin-Version", clientVersion);
                builder.addHeader("Privilin-Token", token);
                return chain.proceed(builder.build());

            }
            Buffer buffer = new Buffer();
            RequestBody requestBodye = chain.request().body();
            requestBodye.writeTo(buffer);
            // Uses the charset from the content type when one is given, otherwise UTF-8; charset
            // names are case-insensitive.
            Charset charset = mediaType != null ? mediaType.charset(Charset.forName("UTf-8")) : Charset.forName("UTf-8");
            body =buffer.readString(charset);
            try{
                // A non-JSON body, a JSON value that is not an object, a missing "data" field or a
                // non-string value all throw here; the catch then signs an empty body.
                String encodeData = JsonParser.parseString(body).getAsJsonObject().get("data").getAsString();
                // If decoding throws, control also lands in the catch, so the body is signed as
                // empty even though the data field was found.
                HmLog.logI("NetWork","request interceptor body by decoded: "+ CryptUtil.decode(ClientConfig.aesKey,ClientConfig.aesIv,Uri.decode(encodeData)));
                body=encodeData;
            }catch (Exception e){
                HmLog.logI("NetWork","request interceptor body: "+body);
                body="";
            }

        }
        String clientType = String.valueOf(clientConfig.getVersionCode());
        String clientVersion = clientConfig.getModel();
        String timestamp = String.valueOf(clientConfig.getTimestamp());
        // getAppId gives a new UUID on each call, so it is read only once and reused for the
        // signature and the nonce header.
        String appId = clientConfig.getAppId();
        String token =clientConfig.getToken();
        String sign= clientConfig.signRequest(token,appId,timestamp,clientType,clientVersion,body);
        HmLog.logI( "request header sign: "+ sign);
        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("Privilin-ClientType", clientType);
        builder.addHeader("Privilin-Version", clientVersion);
        builder.addHeader("Privilin-Timestamp", timestamp);
        builder.addHeader("Privilin-Nonce", appId);
        builder.addHeader("Privilin-Token", token);
        builder.addHeader("Privilin-Signature", sign);
        builder.addHeader("Privilin-SystemVersion", String.valueOf(Build.VERSION.SDK_INT));
        // For example, language "en" and country "US" give "en-US".
        builder.addHeader("Accept-Language", LanguageManager.Get().getDeviceLanguage() + "-" + LanguageManager.Get().getDeviceCountry());
        builder.addHeader("Accept-Country", LanguageManager.Get().getDeviceCountry());
        builder.addHeader("privilin-oversea", Util.IsWorldVersion() ? "1" : "0");
        String id = TimeZone.getDefault().getID();
        // For example "Europe/Berlin"; a null ID sends an empty header instead.
        builder.addHeader("Accept-Timezone", id == null ? "" : id);
        builder.addHeader("Privilin-Channel",clientConfig.getChannel());
        builder.addHeader("Privilin-Did",clientConfig.getBrand());
        // getOsName yields the Gson JSON of the device info, not an OS name.
        builder.addHeader("Privilin-Dinfo",clientConfig.getOsName());
        return chain.proceed(builder.build());
    }
}
