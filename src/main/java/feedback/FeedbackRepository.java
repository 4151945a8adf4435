/*
 * Implements FeedbackApi by delegating each call to a FeedbackService and adapting the service's
 * ResultCallback to the caller's DataCallback. Successful results and failure codes pass through
 * ResultDispatcher's notifyData and notifyFail without change. The repository keeps no state and
 * adds no checks of its own.
 */
package feedback;

import gallery2.ResultCallback;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.feedback.FeedbackWithReply;

import java.io.File;
import java.util.List;

import app.data.callback.DataCallback;
import app.data.callback.ResultDispatcher;

import service.FeedbackService;
import service.FeedbackServiceImpl;

public class FeedbackRepository extends ResultDispatcher implements FeedbackApi {

    /**
     * Holds a FeedbackServiceImpl created with each repository; all three methods call it.
     */
    public FeedbackService feedbackApi = new FeedbackServiceImpl();

    @Override
    public void submitFeedback(List<File> files, Long profileId, Long batchId, Integer type,
                               String content, DataCallback<String> callback) {
        // The profile and batch ids are boxed and passed through unchanged, so a null reaches the
        // service as is.
        feedbackApi.uploadFeedback(files, profileId, batchId, type, content, new ResultCallback<String>() {
            @Override
            public void onData(String data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                notifyFail(code, errorMsg, callback);
            }
        });
    }

    @Override
    public void getFeedbackPage(int index, int size, DataCallback<Page<FeedbackWithReply>> callback) {
        // Index and size are forwarded unchanged, so their starting value and limits are whatever
        // the service accepts.
        feedbackApi.queryFeedbackPage(index, size, new ResultCallback<Page<FeedbackWithReply>>() {
            @Override
            public void onData(Page<FeedbackWithReply> data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                notifyFail(code, errorMsg, callback);
            }
        });
    }

    @Override
    public void getReplyPage(int index, int size, DataCallback<Page<FeedbackWithReply>> callback) {
        // Same page shape as getFeedbackPage, but the items come from the service's reply query.
        feedbackApi.queryReplyPage(index, size, new ResultCallback<Page<FeedbackWithReply>>() {
            @Override
            public void onData(Page<FeedbackWithReply> data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                notifyFail(code, errorMsg, callback);
            }
        });
    }
}
