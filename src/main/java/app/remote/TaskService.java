package app.remote;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.home.RetryImageResult;
import com.privilin.lumos.data.home.RetryPhotoResult;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.data.home.UseData;

import app.home.TaskApi;
import app.home.TaskApiImpl;
import app.network.Callback;
import base.BaseApi;
import base.RemoteCallback;

/**
 * Forwards task calls to TaskApiImpl and relays each result or error code through BaseApi
 * dispatching.
 */
public class TaskService extends BaseApi {

    public TaskApi taskApi;

    public TaskService() {
        this.taskApi = new TaskApiImpl();
    }

    /**
     * fetch tasks.
     *
     * @param page     The page.
     * @param pageSize The page size.
     * @param callback The callbacks for the result.
     */
    public void fetchTasks(int page, int pageSize, final RemoteCallback<Page<TaskInfo>> callback) {
        // page and pageSize are passed through unchanged. Inside onData, taskPage is the server's
        // page object.
        this.taskApi.getTaskList(page, pageSize, new Callback<Page<TaskInfo>>() {

            @Override
            public void onData(Page<TaskInfo> taskPage) {
                dispatchSuccess(taskPage, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchError(code, msg, callback);
            }
        });
    }

    /**
     * fetch usage data.
     *
     * @param callback The callbacks for the result.
     */
    public void fetchUseData(final RemoteCallback<UseData> callback) {
        // Takes no arguments, and the UseData result is dispatched as received.
        this.taskApi.getUsage(new Callback<UseData>() {
            @Override
            public void onData(UseData usageData) {
                dispatchSuccess(usageData, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchError(code, msg, callback);
            }
        });
    }

    /**
     * retry to generate the image.
     *
     * @param imageId  The image id.
     * @param callback The callback for the result.
     */
    public void retryImage(long imageId, final RemoteCallback<RetryImageResult> callback) {
        // retryImage maps to retrainImage. Keep this pairing if either name changes.
        this.taskApi.retrainImage(imageId, new Callback<RetryImageResult>() {
            @Override
            public void onData(RetryImageResult imageResult) {
                dispatchSuccess(imageResult, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchError(code, msg, callback);
            }
        });
    }

    /**
     * retry to generate the photo.
     *
     * @param photoId  The photo id.
     * @param callback The callback for the result.
     */
    public void retryPhoto(long photoId, final RemoteCallback<RetryPhotoResult> callback) {
        // retryPhoto maps to regeneratePhoto. photoId is forwarded as is.
        this.taskApi.regeneratePhoto(photoId, new Callback<RetryPhotoResult>() {

            @Override
            public void onData(RetryPhotoResult photoResult) {
                dispatchSuccess(photoResult, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchError(code, msg, callback);
            }
        });
    }

}
