package service;

import gallery2.ResultCallback;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.feedback.FeedbackWithReply;

import java.io.File;
import java.util.List;

/**
 * Feedback: submitting one with its images, and the pages of feedback with replies.
 */
public interface FeedbackService {
    void uploadFeedback(List<File> files, Long profileId, Long batchId, Integer type, String content,
                        ResultCallback<String> callback);

    void queryFeedbackPage(int index, int size, ResultCallback<Page<FeedbackWithReply>> callback);

    void queryReplyPage(int index, int size, ResultCallback<Page<FeedbackWithReply>> callback);
}
