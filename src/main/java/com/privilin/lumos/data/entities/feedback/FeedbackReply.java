/*
 * Holds one reply to a feedback entry: its id, text, an image string, an int type and the reply
 * time as a string.
 */
package com.privilin.lumos.data.entities.feedback;

public class FeedbackReply {
    public long id;
    public String content;
    public String image;
    public int type;
    public String replyTime;
}
