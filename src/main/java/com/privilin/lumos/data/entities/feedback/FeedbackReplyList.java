/*
 * Extends Page typed on FeedbackWithReply and adds a replyList whose element type the caller
 * chooses.
 */
package com.privilin.lumos.data.entities.feedback;

import com.privilin.lumos.data.entities.Page;

import java.util.List;

public class FeedbackReplyList<E> extends Page<FeedbackWithReply> {
    public List<E> replyList;
}
