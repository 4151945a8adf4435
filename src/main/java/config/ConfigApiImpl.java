/*
 * Fetches the config through a Retrofit service created by ApiClient, posting a request body built
 * from null. The observer passes a failure's code and message to dispatchFail, or the response's
 * data field to dispatchData, with the caller's callback.
 */
package config;

import com.privilin.lumos.data.entities.config.Config;

import app.network.ApiClient;
import app.network.ApiResponse;
import app.network.BaseObserver;
import app.network.Callback;
import app.network.RequestBodyFactory;

/**
 * 配置, retrofit实现
 */
public class ConfigApiImpl extends RequestBodyFactory implements ConfigApi {

    public ConfigService service = ApiClient.createBusinessService(ConfigService.class);

    @Override
    public void fetchConfig(Callback<Config> callback) {
        service.getConfig(buildRequestBody(null)).compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<Config>>() {
            @Override
            public void handleFailure(int error, String errorMessage) {
                dispatchFail(error, errorMessage, callback);
            }

            @Override
            public void handleSuccess(ApiResponse<Config> bean) {
                // Only bean.data is handed on; the rest of the response is dropped.
                dispatchData(bean.data, callback);
            }
        }));
    }
}
