package report;

import app.network.ApiResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit declaration of the report endpoint. It POSTs a plain-text body to /rpt2 and emits the
 * wrapped string response as an Observable.
 */
public interface ReportApi {
    @Headers("Content-Type: text/plain")
    @POST("/rpt2")
    Observable<ApiResponse<String>> postReport(@Body RequestBody body);
}
