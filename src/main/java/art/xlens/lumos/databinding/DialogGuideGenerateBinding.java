/*
 * Binds the dialog_guide_generate layout, a FrameLayout root holding a LinearLayout, llShowArea,
 * and a TextView, tvContent, as public final fields. Both inflate overloads inflate the layout and
 * hand the view to bind. bind finds both children before building the binding and otherwise throws
 * with the missing id.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class DialogGuideGenerateBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout llShowArea;

    @NonNull
    public final TextView tvContent;

    public DialogGuideGenerateBinding(
        @NonNull FrameLayout rootView,
        @NonNull LinearLayout llShowArea,
        @NonNull TextView tvContent
    ) {
        this.rootView = rootView;
        this.llShowArea = llShowArea;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogGuideGenerateBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's declared layout params are not applied until the view is
        // added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGuideGenerateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        // root only provides layout params because the view is attached separately below;
        // attachToRoot true needs a non-null root.
        View view = inflater.inflate(R.layout.dialog_guide_generate, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogGuideGenerateBinding bind(@NonNull View view) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        missingId: {
            // This layout uses camelCase ids, so R.id.llShowArea and R.id.tvContent carry exactly
            // the field names.
            id = R.id.llShowArea;
            LinearLayout llShowArea = ViewBindings.findChildViewById(view, id);
            if (llShowArea == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(view, id);
            if (tvContent == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a FrameLayout; any other type
            // throws a ClassCastException.
            return new DialogGuideGenerateBinding((FrameLayout) view, llShowArea, tvContent);
        }
        // A missing llShowArea yields "Missing required view with ID: <package>:id/llShowArea",
        // because id keeps the failed lookup.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
