/*
 * Passes each home-tab request to HomeService, wrapping the screen's callback with forward from
 * ResultDispatcher. Arguments go through unchanged, and the class keeps no state besides the
 * service.
 */
package home;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.home.RetryImageResult;
import com.privilin.lumos.data.home.RetryPhotoResult;
import com.privilin.lumos.data.home.TaskInfo;

import app.data.callback.DataCallback;
import app.data.callback.ResultDispatcher;

/**
 * Hands each request to HomeService and its results on to the screen's callback.
 */
public class HomeUseCaseImpl extends ResultDispatcher implements HomeUseCase {
    /**
     * Public and assigned at construction, so another service can be set in its place.
     */
    public HomeService service = new HomeServiceImpl();

    @Override
    public void getTaskList(int pageNum, int pageSize, DataCallback<Page<TaskInfo>> callback) {
        // pageNum and pageSize are passed through unchecked, so their range rules are whatever
        // HomeService applies.
        service.getTaskPage(pageNum, pageSize, forward(callback));
    }

    @Override
    public void retryGeneratePhoto(long batchId, DataCallback<RetryPhotoResult> callback) {
        service.retryPhoto(batchId, forward(callback));
    }

    @Override
    public void retryGenerateImage(long profileId, DataCallback<RetryImageResult> callback) {
        service.retryImage(profileId, forward(callback));
    }

}
