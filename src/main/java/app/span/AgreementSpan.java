/*
 * Clickable span that colours its text and, on click, passes its stored action id to the
 * subclass's onAction.
 */
package app.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public abstract class AgreementSpan extends ClickableSpan {

    public int actionId;
    public int color;

    public AgreementSpan(int actionId, int color) {
        this.actionId = actionId;
        this.color = color;
    }

    @Override
    public void onClick(@NonNull View widget) {
        onAction(actionId);
    }

    public abstract void onAction(int actionId);

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super applies the link styling first, so the colour set on the next line replaces the
        // link colour.
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}
