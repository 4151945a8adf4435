/*
 * Lists the feedback pages and submits new feedback over FeedbackRetrofitService. A submission is
 * a chain of requests: each image is uploaded in turn, each reply's imageId is collected, and only
 * after the last upload does the submit request carry those ids. Every request reports its failure
 * or data to the caller's Callback through dispatchFail or dispatchData, inherited from
 * RequestBodyFactory.
 */
package feedback;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.feedback.FeedbackImage;
import com.privilin.lumos.data.entities.feedback.FeedbackWithReply;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.ApiClient;
import app.network.ApiResponse;
import app.network.BaseObserver;
import app.network.Callback;
import app.network.RequestBodyFactory;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 反馈, retrofit实现. A submission uploads its images one by one, then sends the feedback with
 * their ids.
 */
public class FeedbackApiImpl extends RequestBodyFactory {

    /**
     * Built when the object is constructed and public, so a different service can be set in its
     * place.
     */
    public FeedbackRetrofitService service = ApiClient.createBusinessService(FeedbackRetrofitService.class);

    public void getFeedbacks(int page, int pageSize, Callback<Page<FeedbackWithReply>> callback) {
        // Both list calls send the same pageNum/pageSize body and differ only in their endpoint.
        getPage(service.listWithReply(pageBody(page, pageSize)), callback);
    }

    public void getFeedbackHistory(int page, int pageSize, Callback<Page<FeedbackWithReply>> callback) {
        getPage(service.listReply(pageBody(page, pageSize)), callback);
    }

    public void uploadFeedback(List<File> files, Long profileId, Long batchId, Integer type, String content,
                               Callback<String> callback) {
        // The ids list starts empty, and its size is the index of the next file to upload.
        uploadImages(files, new ArrayList<>(), ids -> {
            Map<String, Object> queryMap = new HashMap<>();
            queryMap.put("profileId", profileId);
            queryMap.put("batchId", batchId);
            queryMap.put("type", type);
            queryMap.put("content", content);
            // The ids follow the order of files, because each upload starts only after the one
            // before it succeeds.
            queryMap.put("imageIds", ids);
            service.submit(buildRequestBody(queryMap)).compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<String>>() {
                @Override
                public void handleFailure(int error, String errorMessage) {
                    dispatchFail(error, errorMessage, callback);
                }

                @Override
                public void handleSuccess(ApiResponse<String> bean) {
                    // The submit reply's data string is handed back as the result.
                    dispatchData(bean.data, callback);
                }
            }));
        }, callback);
    }

    private interface Uploaded {
        void all(List<Long> ids);
    }

    /**
     * Uploads one file per call and calls itself again from the success handler. For example, with
     * three files and two ids collected so far, it uploads files.get(2).
     */
    private void uploadImages(List<File> files, List<Long> ids, Uploaded uploaded, Callback<String> callback) {
        // A null or empty file list submits straight away with no ids. Once every file has an id,
        // uploaded.all runs the submit.
        if (files == null || ids.size() == files.size()) {
            uploaded.all(ids);
            return;
        }
        File file = files.get(ids.size());
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(file, MediaType.parse("image/*")));
        service.submitImage(part).compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<FeedbackImage>>() {
            @Override
            public void handleFailure(int error, String errorMessage) {
                // A failed upload ends the chain: the callback gets the error, and the feedback
                // itself is never submitted.
                dispatchFail(error, errorMessage, callback);
            }

            @Override
            public void handleSuccess(ApiResponse<FeedbackImage> bean) {
                // The id is appended before the recursive call, which moves the index on to the
                // next file.
                ids.add(bean.data.imageId);
                uploadImages(files, ids, uploaded, callback);
            }
        }));
    }

    /**
     * Builds the JSON body used by both list endpoints.
     */
    private RequestBody pageBody(int page, int pageSize) {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("pageNum", page);
        queryMap.put("pageSize", pageSize);
        return buildRequestBody(queryMap);
    }

    /**
     * Runs either list request and passes its page, or its error, to the callback.
     */
    private void getPage(Observable<ApiResponse<Page<FeedbackWithReply>>> request, Callback<Page<FeedbackWithReply>> callback) {
        request.compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<Page<FeedbackWithReply>>>() {
            @Override
            public void handleFailure(int error, String errorMessage) {
                dispatchFail(error, errorMessage, callback);
            }

            @Override
            public void handleSuccess(ApiResponse<Page<FeedbackWithReply>> bean) {
                dispatchData(bean.data, callback);
            }
        }));
    }
}
