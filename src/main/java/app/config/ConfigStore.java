/*
 * Declares the configuration operations callers use. Stored values such as last sync time, access
 * token, config version, cache expiry and the cloud flag are read or written directly. Each config
 * type is loaded asynchronously and delivered through a DataCallback.
 */
package app.config;

import com.privilin.lumos.data.entities.config.Config;
import com.privilin.lumos.data.entities.config.PhotoConfig;
import com.privilin.lumos.data.entities.config.ProfileConfig;
import com.privilin.lumos.data.entities.config.ScreenImageConfig;
import com.privilin.lumos.data.entities.config.SystemConfig;

import app.data.callback.DataCallback;

public interface ConfigStore {
    long getLastSyncTime();

    String getAccessToken();

    /**
     * Load methods return nothing and report their result only through the callback.
     */
    void loadProfileConfig(DataCallback<ProfileConfig> callback);

    void loadScreenImageConfig(DataCallback<ScreenImageConfig> callback);

    boolean isFirstLaunch();

    void setLastSyncTime(long lastSyncTime);

    void loadConfig(DataCallback<Config> callback);

    void setConfigVersion(int configVersion);

    int getConfigVersion();

    void loadPhotoConfig(DataCallback<PhotoConfig> callback);

    void setCloudEnabled(boolean enable);

    long getCacheExpiry();

    void setCacheExpiry(long expiryTime);

    SystemConfig getSystemConfig();
}
