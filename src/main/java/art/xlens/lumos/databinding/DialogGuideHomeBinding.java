/*
 * Binds the dialog_guide_home layout, a RelativeLayout root with a HighLightView and an ImageView,
 * as public final fields. Both inflate overloads inflate the layout and pass the view to bind.
 * bind resolves both children by id and builds the binding only when both exist; otherwise it
 * throws with the first missing id.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

import com.privilin.lumos.widget.HighLightView;

public final class DialogGuideHomeBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final HighLightView highLightView;

    @NonNull
    public final ImageView imgHand;

    public DialogGuideHomeBinding(
        @NonNull RelativeLayout rootView,
        @NonNull HighLightView highLightView,
        @NonNull ImageView imgHand
    ) {
        this.rootView = rootView;
        this.highLightView = highLightView;
        this.imgHand = imgHand;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogGuideHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's declared layout params take effect only once the
        // view is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGuideHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        // root supplies layout params without attaching; attachment follows only when attachToRoot
        // is true, which then requires a non-null root.
        View view = inflater.inflate(R.layout.dialog_guide_home, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogGuideHomeBinding bind(@NonNull View view) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        missingId: {
            // The generic lookup is assigned to a HighLightView, so the element with this id must
            // be that class or a subclass, or the assignment throws a ClassCastException.
            id = R.id.highLightView;
            HighLightView highLightView = ViewBindings.findChildViewById(view, id);
            if (highLightView == null) {
                break missingId;
            }

            id = R.id.imgHand;
            ImageView imgHand = ViewBindings.findChildViewById(view, id);
            if (imgHand == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a RelativeLayout; any other type
            // throws a ClassCastException.
            return new DialogGuideHomeBinding((RelativeLayout) view, highLightView, imgHand);
        }
        // id keeps the failed lookup, giving for example "<package>:id/imgHand" in the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
