/*
 * Saves each config section the server sent as a Gson JSON string under its own key in the private
 * preferences file lumos_config. Each set replaces the previous value for that section. Of the
 * sections, only the system config is read back here. Plain long values live in the same file
 * under keys the caller chooses.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.privilin.lumos.data.entities.config.PhotoConfig;
import com.privilin.lumos.data.entities.config.ProfileConfig;
import com.privilin.lumos.data.entities.config.ScreenImageConfig;
import com.privilin.lumos.data.entities.config.SystemConfig;

/**
 * The last config the server sent, one section per key, and the config-related values kept on
 * the device.
 */
public class ConfigStore {
    public static final String SP_NAME = "lumos_config";

    public SharedPreferences sp;
    public Gson gson = new Gson();

    public ConfigStore(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply writes to disk in the background but updates the in-memory map at once, so a get right
     * after a put already sees the new section.
     */
    private void put(String key, Object section) {
        sp.edit().putString(key, gson.toJson(section)).apply();
    }

    /**
     * A key that was never written gives null from getString, and Gson returns null for null
     * input, so a missing section reads as null rather than failing.
     */
    private <T> T get(String key, Class<T> type) {
        return gson.fromJson(sp.getString(key, null), type);
    }

    public void setProfileConfig(ProfileConfig config) {
        put("profileConfig", config);
    }

    public void setPhotoConfig(PhotoConfig config) {
        put("photoConfig", config);
    }

    public void setScreenImageConfig(ScreenImageConfig config) {
        put("screenImageConfig", config);
    }

    public void setSystemConfig(SystemConfig config) {
        put("systemConfig", config);
    }

    public SystemConfig getSystemConfig() {
        return get("systemConfig", SystemConfig.class);
    }

    /**
     * A key that was never set reads as 0.
     */
    public long getLong(String key) {
        return sp.getLong(key, 0L);
    }

    public void setLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
