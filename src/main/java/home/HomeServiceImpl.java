/*
 * Implements HomeService by delegating each call to a TaskService and translating its
 * RemoteCallback into the caller's ResultCallback. Every method builds an anonymous RemoteCallback
 * that captures the caller's callback. Results go to BaseModel's dispatchData and failures to
 * dispatchFailure. Nothing is returned directly, so the outcome depends on when TaskService
 * invokes that RemoteCallback.
 */
package home;

import app.remote.TaskService;
import base.BaseModel;
import gallery2.ResultCallback;
import base.RemoteCallback;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.home.RetryImageResult;
import com.privilin.lumos.data.home.RetryPhotoResult;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.data.home.UseData;

public class HomeServiceImpl extends BaseModel implements HomeService {

    /**
     * Created once per instance by the field initializer; being public and non-final, it can be
     * replaced before calls are made.
     */
    public TaskService client = new TaskService();

    @Override
    public void retryImage(long imageId, ResultCallback<RetryImageResult> callback) {
        client.retryImage(imageId, new RemoteCallback<RetryImageResult>() {
            @Override
            public void onData(RetryImageResult data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFailure(code, message, callback);
            }
        });
    }

    @Override
    public void getTaskPage(int page, int size, ResultCallback<Page<TaskInfo>> callback) {
        // page and size pass to fetchTasks unchanged, and this method does no paging arithmetic of
        // its own.
        client.fetchTasks(page, size, new RemoteCallback<Page<TaskInfo>>() {
            @Override
            public void onData(Page<TaskInfo> data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFailure(code, message, callback);
            }
        });
    }

    @Override
    public void retryPhoto(long photoId, ResultCallback<RetryPhotoResult> callback) {
        client.retryPhoto(photoId, new RemoteCallback<RetryPhotoResult>() {
            @Override
            public void onData(RetryPhotoResult data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFailure(code, message, callback);
            }
        });
    }

    @Override
    public void getUseData(ResultCallback<UseData> callback) {
        // fetchUseData takes no arguments, so only the wrapped callback is forwarded.
        client.fetchUseData(new RemoteCallback<UseData>() {
            @Override
            public void onData(UseData data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFailure(code, message, callback);
            }
        });
    }
}
