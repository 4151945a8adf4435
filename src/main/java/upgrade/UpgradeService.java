/*
 * Declares the endpoints for Retrofit as RxJava Observables. The three POST calls send a JSON
 * request body and get back a payload wrapped in ApiResponse. The download is a plain GET to
 * whatever URL it is given, with the body streamed.
 */
package upgrade;

import com.privilin.lumos.data.entities.other.UpgradeInfo;
import com.privilin.lumos.data.entities.user.ScoreTransData;

import io.reactivex.rxjava3.core.Observable;

import app.network.ApiResponse;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit declarations of the upgrade and app-service endpoints.
 */
public interface UpgradeService {
    /**
     * A path starting with a slash resolves from the host root of the base URL, so any path in the
     * base URL is dropped.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/system/checkUpgrade")
    Observable<ApiResponse<UpgradeInfo>> checkUpgrade(@Body RequestBody body);

    @Headers("Content-Type: application/json")
    @POST("/user/getRechargeConvertVipDays")
    Observable<ApiResponse<ScoreTransData>> getRechargeConvertVipDays(@Body RequestBody body);

    @Headers("Content-Type: application/json")
    @POST("/user/attribution/behavior")
    Observable<ApiResponse<String>> reportBehavior(@Body RequestBody body);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
