/*
 * Truncates a TextView's text to fit a given number of lines and appends a coloured, clickable
 * suffix, working only once a global layout pass has given the view a width. The adapter registers
 * it on the view's tree observer. On the first layout it builds the spanned text, attaches an
 * ExpandClickSpan over the suffix and unregisters itself. The stored adapter, text and suffix are
 * what the span later reads to expand the view.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 布局完成后按最大行数截断文本，并在末尾追加可点击的后缀
 */
public class EllipsizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TextView view;
    public final String suffix;
    public final int maxLines;
    public final int colorRes;
    public final String text;
    public final Context context;
    public final FeedbackWithReplyAdapter adapter;

    public EllipsizeLayoutListener(FeedbackWithReplyAdapter adationater,TextView view, String suffix, int maxLine, String text, Context context, int coloRes) {
        this.adapter = adationater;
        this.view = view;
        this.suffix = suffix;
        this.maxLines = maxLine;
        this.text = text;
        this.context = context;
        this.colorRes = coloRes;
    }

    @Override
    public void onGlobalLayout() {
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        TextPaint paint = view.getPaint();

        // The suffix width is estimated as text size times character count rather than measured.
        // For example, a 40px text size with a 4-character suffix reserves 160px.
        int suffixSize = (int) (view.getTextSize() * suffix.length());
        // The lines are treated as one continuous strip, ignoring word wrapping. For example, a
        // width of 1000, padding of 20+20, 3 lines and a 160px suffix give 960*3-160 = 2720px.
        int width1 = (view.getWidth() - paddingLeft - paddingRight) * maxLines - suffixSize;

        CharSequence ellipsize = TextUtils.ellipsize(text, paint, width1, TextUtils.TruncateAt.END);
        CharSequence sequence;
        // A shorter result means TextUtils cut the text and added its ellipsis. In both branches
        // the suffix is appended, so it is always shown.
        if (ellipsize.length() < text.length()) {
            sequence = ellipsize.toString() + suffix;
        } else {
            sequence = text + suffix;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(sequence);
        // start and end span exactly the trailing suffix, so only it gets the colour and click
        // handling.
        int start = sequence.length() - suffix.length();
        int end = sequence.length();
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 设置自定义点击方法
        ExpandClickSpan expandClickSpan =  new ExpandClickSpan(this, ContextCompat.getColor(context, colorRes));
        builder.setSpan(expandClickSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to clickable spans, and the
        // suffix would not react.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(builder);
        // setText causes another layout pass. Removing the listener here stops it from rebuilding
        // the text on every later pass.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
