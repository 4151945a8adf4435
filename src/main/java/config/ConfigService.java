/*
 * Declares the one call that fetches the app's Config: a POST to the config path whose JSON body
 * the caller builds, answered as an ApiResponse wrapping Config.
 */
package config;

import com.privilin.lumos.data.entities.config.Config;

import io.reactivex.rxjava3.core.Observable;

import app.network.ApiResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit declaration of the config endpoint.
 */
public interface ConfigService {
    @Headers("Content-Type: application/json")
    @POST("/user/system/getConfig")
    Observable<ApiResponse<Config>> getConfig(@Body RequestBody body);
}
