/*
 * Drives real requests through ApiClient against the test backend and checks what reaches the
 * caller's callback. It covers a config round trip, a server error code, a body that cannot be
 * decrypted, a binary download, and how the base URL is chosen. Every request goes through the
 * same applySchedulers and BaseObserver path as the repositories, and the test blocks until the
 * callback fires. Changing the server address means writing the custom URL setting and running the
 * application's onCreate again.
 */
package app.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.config.Config;
import com.privilin.lumos.data.entities.other.UpgradePackage;
import com.privilin.lumos.util.SpUtil;
import com.privilin.lumos.viewmode.BackendTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;
import constants.ApiPaths;
import io.reactivex.rxjava3.core.Observable;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import upgrade.UpgradeApiImpl;

public class ApiClientTest extends BackendTestBase {
    /**
     * A local Retrofit interface naming two endpoints by their ApiPaths constants, so the tests do
     * not depend on the app's own service interfaces.
     */
    interface StartApi {
        @Headers("Content-Type: application/json")
        @POST(ApiPaths.systemConfig)
        Observable<ApiResponse<Config>> getConfig(@Body RequestBody body);

        @Headers("Content-Type: application/json")
        @POST(ApiPaths.infoBasic)
        Observable<ApiResponse<Object>> getUserInfo(@Body RequestBody body);
    }

    /** What reached the caller's callback. */
    static class Outcome<T> implements Callback<T> {
        /**
         * done is set only after data or fail, and waitUntil polls done, so the fields are filled
         * in once the wait ends.
         */
        T data;
        String fail;
        boolean done;

        public void onData(T data) {
            this.data = data;
            done = true;
        }

        public void onFail(int code, String msg) {
            // Failures are flattened to "code message", for example "1001 ParseError", so a test
            // can compare one string.
            fail = code + " " + msg;
            done = true;
        }
    }

    final RequestBodyFactory factory = new RequestBodyFactory();

    /** As after DebugActivity: the customURL setting is written, and the app starts again. */
    static void pointAppAt(String url) {
        // Running onCreate again is what makes ApiClient pick up the new address; writing the
        // setting alone is not enough.
        SpUtil.putString(SpUtil.KEY_CUSTOM_URL, url);
        ((LumosApplication) RuntimeEnvironment.getApplication()).onCreate();
    }

    /** One request as the repositories send it; waits until the callback hears. */
    <T> Outcome<T> send(Observable<ApiResponse<T>> request) throws InterruptedException {
        Outcome<T> outcome = new Outcome<>();
        request.compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<T>>() {
            @Override
            protected void handleSuccess(ApiResponse<T> response) {
                // Results are dispatched through the same RequestBodyFactory methods the
                // repositories use, so this path matches theirs.
                factory.dispatchData(response.data, outcome);
            }

            @Override
            protected void handleFailure(int code, String message) {
                factory.dispatchFail(code, message, outcome);
            }
        }));
        // Blocks the test thread until the callback has run, since applySchedulers delivers the
        // result asynchronously.
        waitUntil(() -> outcome.done);
        return outcome;
    }

    @Test
    public void configRoundTripIsSignedEncryptedAndDecrypted() throws Exception {
        Outcome<Config> outcome = send(ApiClient.createBusinessService(StartApi.class).getConfig(factory.buildRequestBody(null)));
        assertNull(outcome.fail);
        // Checking nested fields shows the whole body was decoded into Config, not just the outer
        // response.
        assertEquals(10, outcome.data.systemConfig.signalingConfig.heartbeatTime);
        assertEquals(30, outcome.data.photoConfig.aiImageExpireDays);
    }

    @Test
    public void serverErrorCodeReachesFailureCallback() throws Exception {
        Outcome<Object> outcome = send(ApiClient.createBusinessService(StartApi.class).getUserInfo(factory.buildRequestBody(null)));
        // The test backend rejects a user info request made without sign-in, and its code and
        // message must reach onFail unchanged.
        assertEquals(BackendServer.CODE_NOT_SIGNED_IN + " not signed in", outcome.fail);
    }

    @Test
    public void bodyThatFailsToDecryptIsAParseFailure() throws Exception {
        MockWebServer server = new MockWebServer();
        // The data field is a plain string where an encrypted payload is expected, so decoding it
        // must fail.
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json")
                .setBody("{\"code\":10000,\"msg\":\"\",\"data\":\"not encrypted\"}"));
        // Port 0 lets the system choose a free port on the loopback address.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        pointAppAt("http://127.0.0.1:" + server.getPort());
        Outcome<Config> outcome = send(ApiClient.createBusinessService(StartApi.class).getConfig(factory.buildRequestBody(null)));
        // The request has already completed by this point, so stopping the server cannot affect
        // the outcome.
        server.shutdown();
        assertEquals("1001 ParseError", outcome.fail);
    }

    /** A file download is binary: it reaches the caller as sent, in any build, and is not decrypted. */
    @Test
    public void upgradePackageDownloadKeepsItsBytes() throws Exception {
        class Download extends Outcome<UpgradePackage> implements ProgressCallback<UpgradePackage> {
            public void onProgress(long progress, long max) {
            }
        }
        // The zero and 0xff bytes would not survive text decoding or decryption, so any such step
        // would make the comparison fail.
        byte[] apk = {'P', 'K', 3, 4, 20, 0, (byte) 0xff};
        // Served by the test backend's file store, under the same name that downloadPackage
        // derives from the URL.
        backend.store.put("lumos-1.6.0.apk", apk);
        Download download = new Download();
        new UpgradeApiImpl().downloadPackage(backend.store.url("lumos-1.6.0.apk"), download);
        waitUntil(() -> download.done);
        assertNull(download.fail);
        // downloadPackage saves the file in public Downloads under the URL's last path segment, so
        // the test reads it back from there.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "lumos-1.6.0.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void baseUrlFollowsCustomUrlSetting() {
        assertEquals(backend.url(), ApiClient.baseUrl());
        // An empty custom URL setting sends the app back to the release host.
        pointAppAt("");
        assertEquals(ApiPaths.releaseHost, ApiClient.baseUrl());
    }
}
