package app.remote;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.feedback.FeedbackWithReply;

import java.io.File;
import java.util.List;

import app.network.Callback;
import feedback.FeedbackApiImpl;
import base.BaseApi;
import base.RemoteCallback;

/**
 * Forwards feedback calls to FeedbackApiImpl and relays the outcome through BaseApi dispatching.
 */
public class FeedbackService extends BaseApi {

    public FeedbackApiImpl feedbackApi;

    public FeedbackService() {
        this.feedbackApi = new FeedbackApiImpl();
    }

    /**
     * get feedbacks.
     *
     * @param page     The page.
     * @param pageSize The page size.
     * @param callback The callback for the result.
     */
    public void fetchFeedbacks(int page, int pageSize, final RemoteCallback<Page<FeedbackWithReply>> callback) {
        // page and pageSize go through unchanged, so their numbering base is whatever getFeedbacks
        // expects. Inside onData, page is the result and shadows the int argument.
        this.feedbackApi.getFeedbacks(page, pageSize, new Callback<Page<FeedbackWithReply>>() {
            @Override
            public void onData(Page<FeedbackWithReply> page) {
                dispatchSuccess(page, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchError(code, msg, callback);
            }
        });
    }


    /**
     * get feedback history.
     *
     * @param page     The page.
     * @param pageSize The page size.
     * @param callback The callback for the result.
     */
    public void fetchFeedbackHistory(int page, int pageSize,
                                     final RemoteCallback<Page<FeedbackWithReply>> callback) {
        // Same paging as fetchFeedbacks. Only the underlying endpoint differs.
        this.feedbackApi.getFeedbackHistory(page, pageSize, new Callback<Page<FeedbackWithReply>>() {
            @Override
            public void onData(Page<FeedbackWithReply> page) {
                dispatchSuccess(page, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchError(code, msg, callback);
            }
        });
    }

    /**
     * post feedback to server.
     *
     * @param files        The files.
     * @param profileId    The profile id.
     * @param batchId      The batch id.
     * @param type         The feedback type.
     * @param content      The description string.
     * @param callback     The callbacks for the result.
     */
    public void submitFeedback(List<File> files, Long profileId, Long batchId,
                               Integer type, String content,
                               final RemoteCallback<String> callback) {
        // The boxed profileId, batchId and type may be null. They, files and content are
        // forwarded without checks.
        this.feedbackApi.uploadFeedback(files, profileId, batchId, type, content, new Callback<String>() {
            @Override
            public void onData(String url) {
                dispatchSuccess(url, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchError(code, msg, callback);
            }
        });
    }

}
