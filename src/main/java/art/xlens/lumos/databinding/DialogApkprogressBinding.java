/*
 * Binds the dialog_apkprogress layout so callers get its root LinearLayout, one ProgressBar and
 * two TextViews as typed final fields rather than looking each one up by id. Both inflate
 * overloads inflate the layout and pass the view to bind. bind resolves every child and only then
 * calls the constructor, so a binding is never built with some children missing.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class DialogApkprogressBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ProgressBar progressApk;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvStatus;

    public DialogApkprogressBinding(
        @NonNull LinearLayout rootView,
        @NonNull ProgressBar progressApk,
        @NonNull TextView tvProgress,
        @NonNull TextView tvStatus
    ) {
        this.rootView = rootView;
        this.progressApk = progressApk;
        this.tvProgress = tvProgress;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the layout params declared on the layout's root element are not
     * applied until the caller adds the view to a container.
     */
    @NonNull
    public static DialogApkprogressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogApkprogressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passing root with false lets the inflater build layout params for root's type without
        // attaching the view; attachment happens separately below. An attachToRoot of true needs a
        // non-null root.
        View view = inflater.inflate(R.layout.dialog_apkprogress, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogApkprogressBinding bind(@NonNull View view) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        missingId: {
            id = R.id.progress_apk;
            ProgressBar progressApk = ViewBindings.findChildViewById(view, id);
            if (progressApk == null) {
                break missingId;
            }

            id = R.id.tv_progress;
            TextView tvProgress = ViewBindings.findChildViewById(view, id);
            if (tvProgress == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(view, id);
            if (tvStatus == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a LinearLayout; any other root type
            // fails here with a ClassCastException.
            return new DialogApkprogressBinding((LinearLayout) view, progressApk, tvProgress,
                    tvStatus);
        }
        // Reached only through a break, so id still holds the failed lookup; a missing tv_status
        // yields "Missing required view with ID: <package>:id/tv_status".
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
