/*
 * Keeps the device-side config values in ConfigStore under fixed string keys and loads the server
 * config through ConfigService. All four load methods share one private load, which requests the
 * whole Config and passes only the chosen section to the callback, so loading one section costs a
 * full config request. The token is the exception: it is read from DeviceIdProvider, not from the
 * store.
 */
package repository;

import gallery2.ResultCallback;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.config.Config;
import com.privilin.lumos.data.entities.config.PhotoConfig;
import com.privilin.lumos.data.entities.config.ProfileConfig;
import com.privilin.lumos.data.entities.config.ScreenImageConfig;
import com.privilin.lumos.data.entities.config.SystemConfig;

import app.remote.ConfigService;
import base.BaseModel;
import base.RemoteCallback;
import storage.ConfigStore;
import td.DeviceIdProvider;

/**
 * Loads the config through ConfigService, which stores each section in ConfigStore; each section
 * load fetches the whole config and hands on its part. The local values live in ConfigStore too.
 */
public class ConfigRepositoryImpl extends BaseModel implements ConfigRepository {
    public ConfigService service = new ConfigService();
    /**
     * Read from service when the object is built, so it must stay declared after service; swapping
     * the two would read a null service and throw.
     */
    public ConfigStore store = service.configStore;

    /**
     * Picks one part out of a loaded Config; loadConfig passes the identity, so the whole config
     * comes back.
     */
    private interface Section<T> {
        T of(Config config);
    }

    private <T> void load(Section<T> section, ResultCallback<T> callback) {
        service.loadConfig(new RemoteCallback<Config>() {
            @Override
            public void onData(Config config) {
                // The section is picked only on success, while failures pass their code and
                // message on unchanged.
                notifyData(section.of(config), callback);
            }

            @Override
            public void onFail(int code, String message) {
                notifyFail(code, message, callback);
            }
        });
    }

    @Override
    public long getLastSyncTime() {
        return store.getLong("lastSyncTime");
    }

    @Override
    public void setLastSyncTime(long lastSyncTime) {
        store.setLong("lastSyncTime", lastSyncTime);
    }

    @Override
    public long getCacheExpiry() {
        return store.getLong("cacheExpiry");
    }

    @Override
    public void setCacheExpiry(long expiryTime) {
        store.setLong("cacheExpiry", expiryTime);
    }

    @Override
    public int getConfigVersion() {
        // The version is stored as a long, and the cast keeps only the low 32 bits, so a stored
        // 2^32 + 5 would read back as 5.
        return (int) store.getLong("configVersion");
    }

    @Override
    public void setConfigVersion(int configVersion) {
        store.setLong("configVersion", configVersion);
    }

    @Override
    public String getAccessToken() {
        return DeviceIdProvider.getInstance().getToken();
    }

    @Override
    public boolean isFirstLaunch() {
        // True only while the stored launched value is exactly 0.
        return store.getLong("launched") == 0;
    }

    @Override
    public void setCloudEnabled(boolean enable) {
        // The flag is stored as a long, 1 for on and 0 for off.
        store.setLong("cloudEnabled", enable ? 1 : 0);
    }

    @Override
    public SystemConfig getSystemConfig() {
        return store.getSystemConfig();
    }

    @Override
    public void loadConfig(ResultCallback<Config> callback) {
        load(config -> config, callback);
    }

    @Override
    public void loadProfileConfig(ResultCallback<ProfileConfig> callback) {
        load(config -> config.profileConfig, callback);
    }

    @Override
    public void loadScreenImageConfig(ResultCallback<ScreenImageConfig> callback) {
        load(config -> config.screenImageConfig, callback);
    }

    @Override
    public void loadPhotoConfig(ResultCallback<PhotoConfig> callback) {
        load(config -> config.photoConfig, callback);
    }
}
