/*
 * Submits feedback and reads feedback pages through app.remote.FeedbackService, passing every
 * argument through unchanged. A private forward adapts each ResultCallback into the RemoteCallback
 * that the remote layer expects.
 */
package service;

import base.BaseModel;
import gallery2.ResultCallback;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.feedback.FeedbackWithReply;

import java.io.File;
import java.util.List;

import base.RemoteCallback;

/**
 * Feedback over app.remote.FeedbackService.
 */
public class FeedbackServiceImpl extends BaseModel implements FeedbackService {
    public app.remote.FeedbackService api = new app.remote.FeedbackService();

    /**
     * Success goes to postData and failure to postFail, both inherited from BaseModel, with the
     * code and message unchanged.
     */
    private <T> RemoteCallback<T> forward(ResultCallback<T> callback) {
        return new RemoteCallback<T>() {
            @Override
            public void onData(T data) {
                postData(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                postFail(code, message, callback);
            }
        };
    }

    @Override
    public void uploadFeedback(List<File> files, Long profileId, Long batchId, Integer type, String content,
                               ResultCallback<String> callback) {
        // The profile, batch and type are boxed and may be null, and they pass to submitFeedback
        // as given.
        api.submitFeedback(files, profileId, batchId, type, content, forward(callback));
    }

    @Override
    public void queryFeedbackPage(int index, int size, ResultCallback<Page<FeedbackWithReply>> callback) {
        api.fetchFeedbacks(index, size, forward(callback));
    }

    @Override
    public void queryReplyPage(int index, int size, ResultCallback<Page<FeedbackWithReply>> callback) {
        // Reply pages come from the remote fetchFeedbackHistory call.
        api.fetchFeedbackHistory(index, size, forward(callback));
    }
}
