/*
 * Covers task paging, image and photo retries and usage-data lookup, each reporting through a
 * ResultCallback rather than a return value.
 */
package home;

import gallery2.ResultCallback;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.home.RetryImageResult;
import com.privilin.lumos.data.home.RetryPhotoResult;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.data.home.UseData;

public interface HomeService {

    void retryImage(long imageId, ResultCallback<RetryImageResult> callback);
    void getTaskPage(int page, int size, ResultCallback<Page<TaskInfo>> callback);
    /**
     * The result type matches PhotoService.regeneratePhoto.
     */
    void retryPhoto(long photoId,ResultCallback<RetryPhotoResult>callback);
    void getUseData(ResultCallback<UseData> callback);
}
