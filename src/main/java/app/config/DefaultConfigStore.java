/*
 * Implements ConfigStore by delegating every call to a ConfigRepositoryImpl that is built in the
 * constructor. Getters and setters pass straight through to the repository. Each load method wraps
 * the caller's DataCallback in an anonymous ResultCallback. That adapter forwards success to
 * notifyData and failure, with its code and message unchanged, to notifyFail, both inherited from
 * ResultDispatcher. Callers therefore never see the repository's callback type.
 */
package app.config;

import gallery2.ResultCallback;

import com.privilin.lumos.data.entities.config.Config;
import com.privilin.lumos.data.entities.config.PhotoConfig;
import com.privilin.lumos.data.entities.config.ProfileConfig;
import com.privilin.lumos.data.entities.config.ScreenImageConfig;
import com.privilin.lumos.data.entities.config.SystemConfig;

import app.data.callback.DataCallback;
import app.data.callback.ResultDispatcher;

import repository.ConfigRepository;
import repository.ConfigRepositoryImpl;

/**
 * Extending ResultDispatcher is what supplies the notifyData and notifyFail helpers that every
 * load method relies on.
 */
public class DefaultConfigStore extends ResultDispatcher implements ConfigStore {
    /**
     * Public and non-final, so it can be reassigned after construction; every method reads it at
     * call time.
     */
    public ConfigRepository repository;

    public DefaultConfigStore() {
        this.repository = new ConfigRepositoryImpl();
    }

    @Override
    public long getLastSyncTime() {
        return repository.getLastSyncTime();
    }

    @Override
    public String getAccessToken() {
        return repository.getAccessToken();
    }

    @Override
    public void loadProfileConfig(DataCallback<ProfileConfig> callback) {
        // The four load methods share this adapter pattern; only the config type differs.
        repository.loadProfileConfig(new ResultCallback<ProfileConfig>() {
            @Override
            public void onData(ProfileConfig data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                // The repository's failure code and message reach the caller unchanged.
                notifyFail(code, message, callback);
            }
        });
    }

    @Override
    public void loadScreenImageConfig(DataCallback<ScreenImageConfig> callback) {
        repository.loadScreenImageConfig(new ResultCallback<ScreenImageConfig>() {
            @Override
            public void onData(ScreenImageConfig data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                notifyFail(code, message, callback);
            }
        });
    }

    @Override
    public boolean isFirstLaunch() {
        return repository.isFirstLaunch();
    }

    @Override
    public void setLastSyncTime(long lastSyncTime) {
        repository.setLastSyncTime(lastSyncTime);
    }

    @Override
    public void loadConfig(DataCallback<Config> callback) {
        repository.loadConfig(new ResultCallback<Config>() {
            @Override
            public void onData(Config data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                notifyFail(code, message, callback);
            }
        });
    }

    @Override
    public void setConfigVersion(int configVersion) {
        repository.setConfigVersion(configVersion);
    }

    @Override
    public int getConfigVersion() {
        return repository.getConfigVersion();
    }

    @Override
    public void loadPhotoConfig(DataCallback<PhotoConfig> callback) {
        repository.loadPhotoConfig(new ResultCallback<PhotoConfig>() {
            @Override
            public void onData(PhotoConfig data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                notifyFail(code, message, callback);
            }
        });
    }

    @Override
    public void setCloudEnabled(boolean enable) {
        // Only the flag is forwarded; any effect of it lives in the repository.
        repository.setCloudEnabled(enable);
    }

    @Override
    public long getCacheExpiry() {
        return repository.getCacheExpiry();
    }

    @Override
    public void setCacheExpiry(long expiryTime) {
        repository.setCacheExpiry(expiryTime);
    }

    @Override
    public SystemConfig getSystemConfig() {
        // Returned synchronously, unlike the other config types, which arrive through callbacks.
        return repository.getSystemConfig();
    }
}
