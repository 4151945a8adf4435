package app.home;

import app.network.Callback;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.home.RetryImageResult;
import com.privilin.lumos.data.home.RetryPhotoResult;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.data.home.UseData;

/**
 * Task requests over the network. Every method is asynchronous and answers through its Callback.
 * TaskApiImpl sends each request as a POST with a JSON body built from string-valued parameters.
 * getUsage sends a body built from an empty map.
 */
public interface TaskApi {
    /**
     * get task list
     *
     * @param pageNum          the page num
     * @param pageSize         the page size
     * @param listTaskCallback listening the task list data response callback interface
     */
    void getTaskList(int pageNum, int pageSize, Callback<Page<TaskInfo>> listTaskCallback);

    /**
     * regeneration photo for task
     *
     * @param batchId       the batch task Id
     * @param retryCallback listening the regenerating response callback interface
     */
    void regeneratePhoto(long batchId, Callback<RetryPhotoResult> retryCallback);

    /**
     * get task use data
     *
     * @param useDataCallback listening the get use data task data response callback interface
     */
    void getUsage(Callback<UseData> useDataCallback);

    /**
     * retrain image of a profile
     *
     * @param profileId          profile id
     * @param retrainImageResult listening the training response callback interface
     */
    void retrainImage(long profileId, Callback<RetryImageResult> retrainImageResult);
}
