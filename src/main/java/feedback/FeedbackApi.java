/*
 * Declares feedback submission with attached files and paged queries of feedback and of replies,
 * each answering asynchronously through a DataCallback; FeedbackRepository implements it.
 */
package feedback;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.feedback.FeedbackWithReply;

import java.io.File;
import java.util.List;

import app.data.callback.DataCallback;

public interface FeedbackApi {
    void submitFeedback(List<File> files, Long profileId, Long batchId, Integer type,
                        String content, DataCallback<String> callback);

    void getFeedbackPage(int index, int size, DataCallback<Page<FeedbackWithReply>> callback);

    void getReplyPage(int index, int size, DataCallback<Page<FeedbackWithReply>> callback);
}
