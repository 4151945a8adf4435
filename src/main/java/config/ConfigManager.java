package config;

import android.app.Application;

import com.privilin.lumos.data.entities.config.SignalingConfig;
import com.privilin.lumos.data.entities.config.SystemConfig;

import storage.ConfigStore;

/**
 * The IM socket's address and heartbeat, from the signaling part of the last config loaded.
 */
public class ConfigManager {
    public ConfigStore store;

    public ConfigManager(Application application) {
        store = new ConfigStore(application);
    }

    private SignalingConfig signaling() {
        SystemConfig config = store.getSystemConfig();
        return config == null || config.signalingConfig == null ? new SignalingConfig() : config.signalingConfig;
    }

    /** In seconds. */
    public long getHeartbeatTime() {
        return signaling().heartbeatTime;
    }

    /** Null until a config has been loaded. */
    public String getSocketUrl() {
        return signaling().endpoint;
    }
}
