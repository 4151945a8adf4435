/*
 * Binds the dialog_custom layout, whose root is a RelativeLayout, and exposes four TextViews and a
 * RelativeLayout named vClose as public final fields. Both inflate overloads inflate the layout
 * and pass the view to bind. bind looks up the five children in a fixed order and builds the
 * binding only when all are present; otherwise it throws with the first missing id.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class DialogCustomBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvMsg;

    @NonNull
    public final TextView tvOk;

    @NonNull
    public final TextView tvSubMsg;

    @NonNull
    public final RelativeLayout vClose;

    /**
     * Stores the references without checking them, so a direct caller passing null gets null
     * fields; going through bind guarantees non-null children.
     */
    public DialogCustomBinding(
        @NonNull RelativeLayout rootView,
        @NonNull TextView tvCancel,
        @NonNull TextView tvMsg,
        @NonNull TextView tvOk,
        @NonNull TextView tvSubMsg,
        @NonNull RelativeLayout vClose
    ) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvMsg = tvMsg;
        this.tvOk = tvOk;
        this.tvSubMsg = tvSubMsg;
        this.vClose = vClose;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's declared layout params are not applied until the view is
        // added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        // root is used only to build layout params, since the view is attached separately;
        // attachToRoot true needs a non-null root.
        View view = inflater.inflate(R.layout.dialog_custom, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogCustomBinding bind(@NonNull View view) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        missingId: {
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(view, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_msg;
            TextView tvMsg = ViewBindings.findChildViewById(view, id);
            if (tvMsg == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            TextView tvOk = ViewBindings.findChildViewById(view, id);
            if (tvOk == null) {
                break missingId;
            }

            id = R.id.tv_sub_msg;
            TextView tvSubMsg = ViewBindings.findChildViewById(view, id);
            if (tvSubMsg == null) {
                break missingId;
            }

            // vClose has the same type as the root but is found by its own id, not taken from
            // view.
            id = R.id.v_close;
            RelativeLayout vClose = ViewBindings.findChildViewById(view, id);
            if (vClose == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a RelativeLayout, or a
            // ClassCastException is thrown.
            return new DialogCustomBinding((RelativeLayout) view, tvCancel, tvMsg, tvOk, tvSubMsg,
                    vClose);
        }
        // id is left at the failed lookup, so a missing tv_ok yields "Missing required view with
        // ID: <package>:id/tv_ok".
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
