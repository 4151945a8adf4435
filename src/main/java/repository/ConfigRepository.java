package repository;

import gallery2.ResultCallback;

import com.privilin.lumos.data.entities.config.Config;
import com.privilin.lumos.data.entities.config.PhotoConfig;
import com.privilin.lumos.data.entities.config.ProfileConfig;
import com.privilin.lumos.data.entities.config.ScreenImageConfig;
import com.privilin.lumos.data.entities.config.SystemConfig;

/**
 * The server config and the config-related values kept on the device.
 */
public interface ConfigRepository {
    long getLastSyncTime();

    void setLastSyncTime(long lastSyncTime);

    long getCacheExpiry();

    void setCacheExpiry(long expiryTime);

    int getConfigVersion();

    void setConfigVersion(int configVersion);

    /** The signed-in user's session token. */
    String getAccessToken();

    boolean isFirstLaunch();

    void setCloudEnabled(boolean enable);

    /** The system section of the config last loaded, or null before any load. */
    SystemConfig getSystemConfig();

    void loadConfig(ResultCallback<Config> callback);

    void loadProfileConfig(ResultCallback<ProfileConfig> callback);

    void loadScreenImageConfig(ResultCallback<ScreenImageConfig> callback);

    void loadPhotoConfig(ResultCallback<PhotoConfig> callback);
}
