/*
 * Clickable span that draws its text in a fixed colour without an underline and calls onLinkAction
 * with true when clicked.
 */
package app.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public abstract class LinkSpan extends ClickableSpan {

    public int color;

    public LinkSpan(int color) {
        this.color = color;
    }

    @Override
    public void onClick(@NonNull View widget) {
        onLinkAction(true);
    }

    public abstract void onLinkAction(boolean isAction);

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // This must follow super, which turns the underline on for clickable spans.
        ds.setUnderlineText(false);
        ds.setColor(color);

    }
}
