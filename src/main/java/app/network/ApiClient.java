package app.network;

import android.text.TextUtils;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.server.errorhandler.ExceptionHandleFunction;

import constants.ApiPaths;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. The host is the customURL setting (LumosApplication.customUrl,
 * read at start), else ApiPaths.releaseHost. Business calls are signed and their answers
 * decrypted; analysis calls get their answer wrapped as {"code": HTTP status, "msg", "data"}.
 */
public class ApiClient {
    public static boolean debugEnabled;
    public static OkHttpClient businessClient;
    public static OkHttpClient analysisClient;

    public static String baseUrl() {
        return TextUtils.isEmpty(LumosApplication.customUrl) ? ApiPaths.releaseHost : LumosApplication.customUrl;
    }

    public static synchronized <T> T createBusinessService(Class<T> service) {
        if (businessClient == null) {
            ClientConfig config = new ClientConfig(LumosApplication.getInstance());
            debugEnabled = config.isDebug();
            businessClient = builder()
                    .addInterceptor(new HeaderInjectInterceptor())
                    .addInterceptor(new RequestSignInterceptor(config))
                    .addInterceptor(new ResponseDecryptInterceptor())
                    .build();
        }
        return retrofit(businessClient).create(service);
    }

    public static synchronized <T> T createAnalysisService(Class<T> service) {
        if (analysisClient == null) {
            analysisClient = builder().addInterceptor(new ResponseWrapInterceptor()).build();
        }
        return retrofit(analysisClient).create(service);
    }

    public static OkHttpClient.Builder builder() {
        return new OkHttpClient.Builder();
    }

    public static Retrofit retrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }

    /**
     * Callers drop what compose returns, so the observer is subscribed here: the request runs on
     * the io scheduler, errors become ResponseThrowables, and the observer hears on the main thread.
     */
    public static <T> ObservableTransformer<T, Object> applySchedulers(BaseObserver<T> observer) {
        return upstream -> {
            upstream.subscribeOn(Schedulers.io())
                    .onErrorResumeNext(new ExceptionHandleFunction<>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
            return Observable.empty();
        };
    }
}
