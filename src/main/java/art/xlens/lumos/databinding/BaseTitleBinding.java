/*
 * Binds the base_title layout, a LinearLayout root holding one title TextView. bind stores the
 * root in two fields and looks up only tv_base_title, throwing a NullPointerException with its
 * resource name if it is absent; both inflate overloads end in bind.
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

public final class BaseTitleBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    /**
     * Same object as root, taken from the cast rootView rather than from a child lookup.
     */
    @NonNull
    public final LinearLayout titleContainer;

    @NonNull
    public final TextView titleText;

    public BaseTitleBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout titleContainer,
            @NonNull TextView titleText
    ) {
        this.root = rootView;
        this.titleContainer = titleContainer;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static BaseTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies layout params only; it must be non-null when attachToParent is true, because
     * addView is called on it.
     */
    @NonNull
    public static BaseTitleBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {

        View root = inflater.inflate(R.layout.base_title, parent, false);

        if (attachToParent) {

            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static BaseTitleBinding bind(@NonNull View rootView) {

        int id;

        missingId:
        {
            // The cast runs before the title lookup, so a root of the wrong type throws
            // ClassCastException before a missing tv_base_title could be reported.
            LinearLayout titleContainer = (LinearLayout) rootView;

            id = R.id.tv_base_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            // With only one lookup, a break here always leaves id equal to R.id.tv_base_title.
            if (titleText == null) {
                break missingId;
            }

            return new BaseTitleBinding(
                    (LinearLayout) rootView,
                    titleContainer,
                    titleText
            );
        }

        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
