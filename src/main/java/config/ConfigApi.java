/*
 * Fetches the server configuration asynchronously, delivering it through a callback.
 */
package config;

import com.privilin.lumos.data.entities.config.Config;

import app.network.Callback;

/**
 * The app's server-side configuration.
 */
public interface ConfigApi {
    void fetchConfig(Callback<Config> callback);
}
