/*
 * Adds an identity header and a fixed type header to every request. The identity is the stored
 * device id, or, when that is empty, the app's installation id, padded with a fixed suffix when it
 * is shorter than 20 characters.
 */
package app.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.util.Util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import td.DeviceIdProvider;

public class HeaderInjectInterceptor implements Interceptor {


    public DeviceIdProvider tokenStore;


    public HeaderInjectInterceptor() {
        this.tokenStore = DeviceIdProvider.getInstance();
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String header = tokenStore.getDeviceId();
        if (!TextUtils.isEmpty(header)) {
            // addHeader appends rather than replaces, so a request that already carries this
            // header ends up with two values.
            builder.addHeader("i", header);
        } else {
            String installationId = Util.getInstallationId(LumosApplication.getInstance());
            // For example, a 16-character id becomes 48 characters, while ids of 20 characters or
            // more pass through unchanged.
            if (installationId.length() < 20) {
                installationId = installationId + "5C940DE9C166A32DC1F63D9DAFC6822F";
            }
            builder.addHeader("i", installationId);
        }
        builder.addHeader("t", "meta/yuanse");
        return chain.proceed(builder.build());
    }
}
