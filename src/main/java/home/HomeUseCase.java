package home;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.home.RetryImageResult;
import com.privilin.lumos.data.home.RetryPhotoResult;
import com.privilin.lumos.data.home.TaskInfo;

import app.data.callback.DataCallback;

/**
 * The home tab's requests: the user's task list, retrying a failed photo batch or profile
 * training.
 */
public interface HomeUseCase {
    void getTaskList(int pageNum, int pageSize, DataCallback<Page<TaskInfo>> callback);

    void retryGeneratePhoto(long batchId, DataCallback<RetryPhotoResult> callback);

    void retryGenerateImage(long profileId, DataCallback<RetryImageResult> callback);
}
