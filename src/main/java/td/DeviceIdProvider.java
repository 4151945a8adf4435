package td;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.util.SpUtil;
import com.privilin.lumos.util.Util;

/**
 * The device id and the signed-in user's token that requests carry.
 */
public class DeviceIdProvider {
    public static final String KEY_TOKEN = "token";
    public static final DeviceIdProvider instance = new DeviceIdProvider();

    public static DeviceIdProvider getInstance() {
        return instance;
    }

    public String getDeviceId() {
        return Util.GetDeviceID(LumosApplication.getInstance());
    }

    public String getToken() {
        return SpUtil.getStringValue(KEY_TOKEN);
    }
}
