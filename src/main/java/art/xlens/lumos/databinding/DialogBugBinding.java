/*
 * Binds the dialog_bug layout, a LinearLayout root with two required TextViews, tvBug and
 * tvCancel, as public final fields. Both inflate overloads inflate the layout and pass the view to
 * bind, which resolves both children before it builds the binding or throws.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class DialogBugBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvBug;

    @NonNull
    public final TextView tvCancel;

    public DialogBugBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView tvBug,
        @NonNull TextView tvCancel
    ) {
        this.rootView = rootView;
        this.tvBug = tvBug;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogBugBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBugBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        // root only supplies layout params here; the view is attached afterwards if attachToRoot
        // is set, and that case needs a non-null root.
        View view = inflater.inflate(R.layout.dialog_bug, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogBugBinding bind(@NonNull View view) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        missingId: {
            id = R.id.tv_bug;
            TextView tvBug = ViewBindings.findChildViewById(view, id);
            if (tvBug == null) {
                break missingId;
            }

            // tv_bug is checked before tv_cancel, so when both are missing the message names
            // tv_bug.
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(view, id);
            if (tvCancel == null) {
                break missingId;
            }

            // The cast requires a LinearLayout at the top of the layout; any other root type
            // throws a ClassCastException.
            return new DialogBugBinding((LinearLayout) view, tvBug, tvCancel);
        }
        // id holds the failed lookup, giving a message such as "Missing required view with ID:
        // <package>:id/tv_cancel".
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
