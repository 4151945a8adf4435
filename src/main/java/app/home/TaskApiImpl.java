/*
 * Implements TaskApi over the Retrofit TaskService: each method packs its arguments into a string
 * map, turns it into a RequestBody with the inherited buildRequestBody, and calls the matching
 * endpoint. The returned Observable is composed with ApiClient.applySchedulers around a
 * BaseObserver. Its handleSuccess hands only the payload field data to dispatchData, and its
 * handleFailure passes code and message to dispatchFail. All four methods share the same api field
 * and keep no other state.
 */
package app.home;

import app.network.ApiClient;
import app.network.ApiResponse;
import app.network.BaseObserver;
import app.network.Callback;
import app.network.RequestBodyFactory;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.home.RetryImageResult;
import com.privilin.lumos.data.home.RetryPhotoResult;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.data.home.UseData;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class TaskApiImpl extends RequestBodyFactory implements TaskApi {
    /**
     * Built once per instance by ApiClient.createBusinessService from the TaskService interface;
     * all four requests go through it.
     */
    public TaskService api = ApiClient.createBusinessService(TaskService.class);

    @Override
    public void getTaskList(int pageNum, int pageSize, Callback<Page<TaskInfo>> listTaskCallback) {
        // Values are stringified before sending, e.g. pageNum 2 and pageSize 20 become "2" and
        // "20", so the map is Map<String, String> throughout.
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        RequestBody body = buildRequestBody(params);
        api.listTasks(body)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<Page<TaskInfo>>>() {
                    @Override
                    public void handleFailure(int code, String message) {
                        dispatchFail(code, message, listTaskCallback);
                    }

                    @Override
                    public void handleSuccess(ApiResponse<Page<TaskInfo>> result) {
                        // Only result.data reaches the caller; any other fields of the ApiResponse
                        // envelope are dropped here.
                        dispatchData(result.data, listTaskCallback);
                    }
                }));
    }

    @Override
    public void regeneratePhoto(long batchId, Callback<RetryPhotoResult> retryCallback) {
        Map<String, String> params = new HashMap<>();
        // A long id is sent as its decimal string, e.g. 1234567890123 becomes "1234567890123".
        params.put("batchId", String.valueOf(batchId));
        RequestBody body = buildRequestBody(params);
        api.regeneratePhoto(body)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<RetryPhotoResult>>() {
                    @Override
                    public void handleFailure(int state, String message) {
                        // The first argument is named state here but is passed on as the failure
                        // code, the same as code in getTaskList.
                        dispatchFail(state, message, retryCallback);
                    }

                    @Override
                    public void handleSuccess(ApiResponse<RetryPhotoResult> retryPhotoResult) {
                        dispatchData(retryPhotoResult.data, retryCallback);
                    }
                }));
    }

    @Override
    public void getUsage(Callback<UseData> useDataCallback) {
        // There are no arguments, so an empty map is still turned into a body, and the endpoint is
        // called with a body built from it.
        Map<String, String> params = new HashMap<>();
        RequestBody body = buildRequestBody(params);
        api.getUsage(body)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<UseData>>() {
                    @Override
                    public void handleFailure(int state, String message) {
                        dispatchFail(state, message, useDataCallback);
                    }

                    @Override
                    public void handleSuccess(ApiResponse<UseData> useData) {
                        dispatchData(useData.data, useDataCallback);
                    }
                }));
    }

    @Override
    public void retrainImage(long profileId, Callback<RetryImageResult> retrainImageCallback) {
        Map<String, String> params = new HashMap<>();
        // Same pattern as regeneratePhoto, keyed by profileId instead of batchId.
        params.put("profileId", String.valueOf(profileId));
        RequestBody body = buildRequestBody(params);
        api.retrainImage(body)
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<RetryImageResult>>() {
                    @Override
                    public void handleFailure(int state, String message) {
                        dispatchFail(state, message, retrainImageCallback);
                    }

                    @Override
                    public void handleSuccess(ApiResponse<RetryImageResult> retrainImageResult) {
                        dispatchData(retrainImageResult.data, retrainImageCallback);
                    }
                }));
    }
}
