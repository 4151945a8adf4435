/*
 * Implements UpgradeApi on top of the Retrofit UpgradeService. Each call builds its JSON body with
 * the inherited buildRequestBody, then composes the request with ApiClient.applySchedulers and a
 * BaseObserver. That observer passes the response's data or the failure on through dispatchData or
 * dispatchFail. The package download instead streams the response body into the public Downloads
 * folder and reports progress per chunk.
 */
package upgrade;

import android.os.Environment;
import android.net.Uri;

import com.privilin.lumos.data.entities.other.UpgradeInfo;
import com.privilin.lumos.data.entities.other.UpgradePackage;
import com.privilin.lumos.data.entities.user.ScoreTransData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import app.network.ApiClient;
import app.network.ApiResponse;
import app.network.BaseObserver;
import app.network.Callback;
import app.network.ProgressCallback;
import app.network.RequestBodyFactory;

import okhttp3.ResponseBody;

/**
 * 升级, retrofit实现
 */
public class UpgradeApiImpl extends RequestBodyFactory implements UpgradeApi {

    /**
     * Created once per instance, so every call on one UpgradeApiImpl shares the same service.
     */
    public UpgradeService service = ApiClient.createBusinessService(UpgradeService.class);

    @Override
    public void reportUpgrade(String currentVersion, String targetVersion, Long downloadStartTime,
                              Long downloadEndTime, Integer result, Callback<String> callback) {
        // Null values are put in as well, since HashMap accepts them, so any boxed argument may
        // arrive in the map as null.
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("currentVersion", currentVersion);
        queryMap.put("targetVersion", targetVersion);
        queryMap.put("downloadStartTime", downloadStartTime);
        queryMap.put("downloadEndTime", downloadEndTime);
        queryMap.put("result", result);
        service.reportBehavior(buildRequestBody(queryMap)).compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<String>>() {
            @Override
            public void handleFailure(int error, String errorMessage) {
                dispatchFail(error, errorMessage, callback);
            }

            @Override
            public void handleSuccess(ApiResponse<String> bean) {
                // Only the payload moves on; the response's code and message are not passed to the
                // caller on success.
                dispatchData(bean.data, callback);
            }
        }));
    }

    @Override
    public void getUpgradeInfo(Callback<UpgradeInfo> callback) {
        // A null map gives a body with no fields of this call's own.
        service.checkUpgrade(buildRequestBody(null)).compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<UpgradeInfo>>() {
            @Override
            public void handleFailure(int error, String errorMessage) {
                dispatchFail(error, errorMessage, callback);
            }

            @Override
            public void handleSuccess(ApiResponse<UpgradeInfo> bean) {
                dispatchData(bean.data, callback);
            }
        }));
    }

    /**
     * Saves the package into the public Downloads folder under the URL's file name, where the
     * upgrade check looks for it.
     */
    @Override
    public void downloadPackage(String packageUrl, ProgressCallback<UpgradePackage> callback) {
        // The whole URL goes to an @Url parameter, so an absolute package URL replaces the
        // service's base URL.
        service.download(packageUrl).compose(ApiClient.applySchedulers(new BaseObserver<ResponseBody>() {
            @Override
            public void handleFailure(int error, String errorMessage) {
                dispatchFail(error, errorMessage, callback);
            }

            @Override
            public void handleSuccess(ResponseBody body) {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                File file = new File(dir, new File(Uri.parse(packageUrl).getLastPathSegment()).getName());
                // contentLength is -1 when the server sends no length, and that value then reaches
                // onProgress as the total.
                long total = body.contentLength();
                long written = 0;
                byte[] buffer = new byte[8192];
                // The result of mkdirs is not checked; if the folder still does not exist, opening
                // the output stream throws into the catch below.
                dir.mkdirs();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    // onProgress fires once per chunk of up to 8192 bytes, with the running total
                    // of bytes written so far.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        written += n;
                        callback.onProgress(written, total);
                    }
                } catch (Exception e) {
                    // A read or write error reports code -1 with the exception's message, and the
                    // early return stops success from also being dispatched. The part already
                    // written stays on disk.
                    dispatchFail(-1, e.getMessage(), callback);
                    return;
                }
                // The package object carries no fields; the downloaded file is found by its name
                // in Downloads.
                dispatchData(new UpgradePackage(), callback);
            }
        }));
    }

    @Override
    public void getScoreTrans(Callback<ScoreTransData> callback) {
        service.getRechargeConvertVipDays(buildRequestBody(null)).compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<ScoreTransData>>() {
            @Override
            public void handleFailure(int error, String errorMessage) {
                dispatchFail(error, errorMessage, callback);
            }

            @Override
            public void handleSuccess(ApiResponse<ScoreTransData> bean) {
                dispatchData(bean.data, callback);
            }
        }));
    }
}
