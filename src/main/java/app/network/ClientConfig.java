/*
 * Supplies the request interceptors with client identity and signing values. These include a fixed
 * channel, client type and version, a new random nonce on each call, the stored device id and
 * token, and device info serialized by Gson. Device-related values stay empty until UmSp reports
 * consent. The static AES key and IV are read by RequestSignInterceptor and
 * ResponseDecryptInterceptor. signRequest also uses the same key string as its HMAC-SHA256 secret,
 * so changing aesKey changes both payload decryption and request signatures.
 */
package app.network;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.privilin.lumos.analytics.UmSp;
import com.privilin.lumos.data.entities.other.DeviceInfo;
import com.privilin.lumos.util.CryptoUtils;
import com.privilin.lumos.util.HmLog;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import td.DeviceIdProvider;

public class ClientConfig implements AppInfoProvider {
    /**
     * Read statically by signRequest and both interceptors; its 16 characters encode to 16 UTF-8
     * bytes, which gives an AES-128 key.
     */
    public static String aesKey ="abcdefghijklmnop";
    /**
     * CBC needs a 16-byte IV, and this string is exactly 16 UTF-8 bytes.
     */
    public static String aesIv = "0123456789123456";

    public Application application;
    public DeviceIdProvider store;
    public Gson gson;

    /**
     * Created empty in the constructor; getOsName and getDeviceInfo serialize whatever fields it
     * holds at the moment they are called.
     */
    public DeviceInfo deviceInfo;

    public ClientConfig(Application application) {
        deviceInfo = new DeviceInfo();
        this.application = application;
        store = DeviceIdProvider.getInstance();
        gson=new Gson();
    }

    @Override
    public String getChannel() {
        return "world";
    }

    @Override
    public String getAppId() {
        // Returns a new UUID on every call, so RequestSignInterceptor reads it once per request
        // and uses that value as both the signed nonce and the nonce header.
        return UUID.randomUUID().toString();
    }

    @Override
    public String getUserAgent() {
        // Returns empty until the consent flag is set.
        if (!UmSp.INSTANCE.isAgree()) return "";
        String source = "";
        if (TextUtils.isEmpty(source)) return "";
        String userAgent = CryptoUtils.getMD5(source);
        if (TextUtils.isEmpty(userAgent)) return "";
        return userAgent;
    }

    @Override
    public String getSessionId() {
        if (!UmSp.INSTANCE.isAgree()) return "";
        String source = "";
        if (TextUtils.isEmpty(source)) return "";
        String sessionId = CryptoUtils.getMD5(source);
        if (TextUtils.isEmpty(sessionId)) return "";
        return sessionId;
    }

    @Override
    public String getBrand() {
        // The device id is exposed only after consent, so before that the device-id header goes
        // out empty.
        if (!UmSp.INSTANCE.isAgree()) return "";
        return store.getDeviceId();
    }

    @Override
    public String getToken() {
        return store.getToken();
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public int getVersionCode() {
        // Sent as the client-type header and signed as clientType, for example "2".
        return 2;
    }

    @Override
    public String getModel() {
        return "1.5.4";
    }

    @Override
    public String sign(String key, String iv, String data) throws Exception {
        // The key must be 16, 24 or 32 UTF-8 bytes and the IV 16 bytes, or init throws; the
        // declared Exception passes any failure to the caller.
        SecretKeySpec sKeySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
        Cipher ci = Cipher.getInstance("AES/CBC/PKCS5Padding");
        ci.init(Cipher.ENCRYPT_MODE, sKeySpec, ivParameterSpec);
        byte[] result = ci.doFinal(data.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the Base64 output on a single line.
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    @Override
    public String signRequest(String token, String nonce, String timestamp,
                              String clientType, String clientVersion, String requestBody) {
        String secretKey = aesKey;
        // The verifier must rebuild this exact string, so the labels and field order matter; the
        // secret appears both inside the message and as the HMAC key, and a null argument is
        // formatted as "null".
        String signString = String.format("secretKey:%s,token:%s,nonce:%s,timestamp:%s,clientType:%s,clientVersion:%s,data:%s",
                secretKey, token, nonce, timestamp, clientType, clientVersion, requestBody);
        String base6SignStr = "";
        try {
            SecretKeySpec signingKey = new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(signString.getBytes(StandardCharsets.UTF_8));
            base6SignStr = Base64.encodeToString(rawHmac, Base64.NO_WRAP);
            HmLog.logI("base64 sign: " + base6SignStr);
            // Uri.encode percent-escapes Base64's '+', '/' and '=', so the header carries the
            // escaped form.
            return Uri.encode(base6SignStr);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        // Reached only when HmacSHA256 is unavailable or the key is rejected; the request then
        // goes out with an empty signature.
        return "";
    }

    @Override
    public long getTimestamp() {
        return System.currentTimeMillis();
    }

    @Override
    public String getOsName() {
        // Gives the same JSON as getDeviceInfo; this is the value RequestSignInterceptor actually
        // sends.
        return gson.toJson(deviceInfo);
    }

    /** The device as the REST requests' Privilin-Dinfo carries it. */
    @Override
    public String getDeviceInfo() {
        return gson.toJson(deviceInfo);
    }

    /** No advertising-id provider is in the app, so the id is sent empty. */
    @Override
    public String getOaid() {
        return "";
    }
}
