/*
 * A clickable span placed over the truncation suffix. When tapped, it asks the adapter to
 * redisplay the same view and text with Integer.MAX_VALUE lines, which sets the plain full text
 * and lifts the line limit.
 */
package com.privilin.lumos.adapter;

import android.content.Context;

import art.xlens.lumos.R;

import app.span.LinkSpan;

public class ExpandClickSpan extends LinkSpan {
    public final EllipsizeLayoutListener listener;

    public ExpandClickSpan(EllipsizeLayoutListener ellipsizeLayoutListener, int color) {
	   super(color);
	   this.listener = ellipsizeLayoutListener;
    }

    @Override
    public void onLinkAction(boolean bool) {
	   // 设置展开内容，
	   FeedbackWithReplyAdapter adapter = listener.adapter;
	   Context context = FeedbackWithReplyAdapter.contextOf(adapter);
	   // With Integer.MAX_VALUE, setEllipsizedText takes its expanded branch, so no new listener
	   // or suffix is added.
	   FeedbackWithReplyAdapter.applyEllipsizedText(adapter, context, listener.view, Integer.MAX_VALUE, listener.text, listener.suffix, R.color.color_10AEFF);
    }
}
