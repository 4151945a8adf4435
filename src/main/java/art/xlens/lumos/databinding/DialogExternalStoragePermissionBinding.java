/*
 * Binds the dialog_external_storage_permission layout, a LinearLayout root with three required
 * TextViews: tvContent, tvDialogCancel and tvDialogOk. Both inflate overloads inflate the layout
 * and pass the view to bind. bind resolves the TextViews in that order and returns a binding only
 * when all three exist, so callers can use every field without null checks.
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

public final class DialogExternalStoragePermissionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvDialogCancel;

    @NonNull
    public final TextView tvDialogOk;

    public DialogExternalStoragePermissionBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView tvContent,
        @NonNull TextView tvDialogCancel,
        @NonNull TextView tvDialogOk
    ) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvDialogCancel = tvDialogCancel;
        this.tvDialogOk = tvDialogOk;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogExternalStoragePermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's declared layout params wait until the caller adds
        // the view somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogExternalStoragePermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        // root gives the inflated view matching layout params without attaching it; attachToRoot
        // true then adds it and needs a non-null root.
        View view = inflater.inflate(R.layout.dialog_external_storage_permission, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogExternalStoragePermissionBinding bind(@NonNull View view) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        missingId: {
            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(view, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_dialog_cancel;
            TextView tvDialogCancel = ViewBindings.findChildViewById(view, id);
            if (tvDialogCancel == null) {
                break missingId;
            }

            // Last lookup; if both tv_dialog_cancel and tv_dialog_ok are missing, only
            // tv_dialog_cancel is reported.
            id = R.id.tv_dialog_ok;
            TextView tvDialogOk = ViewBindings.findChildViewById(view, id);
            if (tvDialogOk == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root element; any other type fails here with a
            // ClassCastException.
            return new DialogExternalStoragePermissionBinding((LinearLayout) view, tvContent,
                    tvDialogCancel, tvDialogOk);
        }
        // id still holds the failed lookup, such as "<package>:id/tv_content" in the thrown
        // message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
