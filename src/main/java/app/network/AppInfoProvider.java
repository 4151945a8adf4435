package app.network;

/**
 * What the request signing needs to know about the app and the device; ClientConfig provides it.
 */
public interface AppInfoProvider {
    String getChannel();

    String getAppId();

    String getUserAgent();

    String getSessionId();

    String getBrand();

    String getToken();

    boolean isDebug();

    int getVersionCode();

    String getModel();

    String sign(String key, String iv, String data) throws Exception;

    String signRequest(String token, String nonce, String timestamp,
                       String clientType, String clientVersion, String requestBody);

    long getTimestamp();

    String getOsName();

    String getDeviceInfo();

    String getOaid();
}
