/*
 * Holds one feedback entry with its ids, type, text, time, batch id and state string, plus its
 * attached images as FeedbackImage and its replies as FeedbackReply.
 */
package com.privilin.lumos.data.entities.feedback;

import java.util.List;

public class FeedbackWithReply {
    public long id;
    public long userId;
    public long profileId;
    public int type;
    public String content;
    public String feedbackTime;
    public long batchId;
    public String state;
    public List<FeedbackImage> images;
    public List<FeedbackReply> replyList;
}
