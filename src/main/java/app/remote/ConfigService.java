/*
 * Fetches the remote Config through ConfigApi and, on success, writes its profile, photo,
 * screen-image and system sections into ConfigStore before handing the whole Config to
 * dispatchSuccess. The store is built from the application instance when the service is
 * constructed.
 */
package app.remote;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.config.Config;

import app.network.Callback;
import config.ConfigApi;
import config.ConfigApiImpl;
import base.BaseApi;
import base.RemoteCallback;
import storage.ConfigStore;

public class ConfigService extends BaseApi {

    public ConfigApi configApi;

    public ConfigStore configStore;

    public ConfigService() {
        this.configApi = new ConfigApiImpl();
        this.configStore = new ConfigStore(LumosApplication.getInstance());
    }

    /**
     * Load the config.
     *
     * @param callback The callback for the result.
     */
    public void loadConfig(final RemoteCallback<Config> callback) {
        this.configApi.fetchConfig(new Callback<Config>() {
            @Override
            public void onData(Config config) {

                // The sections are stored before dispatch, so the caller's success callback
                // already sees the store updated. A null config would throw here, and neither the
                // store nor the callback would be reached.
                configStore.setProfileConfig(config.profileConfig);
                configStore.setPhotoConfig(config.photoConfig);
                configStore.setScreenImageConfig(config.screenImageConfig);
                configStore.setSystemConfig(config.systemConfig);

                dispatchSuccess(config, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                // Failures skip dispatchError and go straight to the callback, and only when it is
                // non-null. Nothing is written to the store on failure.
                if (null != callback) {
                    callback.onFail(code, msg);
                }
            }
        });
    }

}
