/*
 * Typed view access for the adpater_default_header layout: an arrow image, a header
 * RelativeLayout, a header LinearLayout and two text views under a LinearLayout root. It follows
 * the same pattern as the black-style header binding with fewer views: no loading image, no
 * last-update text and no container alias of the root. Inflation goes through bind, which checks
 * the five ids in order and reports the first absent one by name.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class AdpaterDefaultHeaderBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final RelativeLayout headerContent;

    @NonNull
    public final LinearLayout headerText;

    @NonNull
    public final TextView stateText;

    @NonNull
    public final TextView timeText;

    public AdpaterDefaultHeaderBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView arrowImage,
            @NonNull RelativeLayout headerContent,
            @NonNull LinearLayout headerText,
            @NonNull TextView stateText,
            @NonNull TextView timeText
    ) {
        this.root = rootView;
        this.arrowImage = arrowImage;
        this.headerContent = headerContent;
        this.headerText = headerText;
        this.stateText = stateText;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Creates the tree with no parent and leaves it unattached; use the three-argument form when
     * parent-specific layout params are needed.
     */
    @NonNull
    public static AdpaterDefaultHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdpaterDefaultHeaderBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {

        View root = inflater.inflate(R.layout.adpater_default_header,
                parent, false);

        // Only here is the new root added to parent, so a true flag with a null parent throws at
        // addView.
        if (attachToParent) {

            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static AdpaterDefaultHeaderBinding bind(@NonNull View rootView) {

        int id;

        // Lookups run in a fixed order and each assigns id first, so the break carries that id to
        // the throw below; if iv_arrow is present but listview_header_content is not, the message
        // names listview_header_content and the later three views are never searched.
        missingId:
        {
            id = R.id.iv_arrow;
            ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            id = R.id.listview_header_content;
            RelativeLayout headerContent = ViewBindings.findChildViewById(rootView, id);
            if (headerContent == null) {
                break missingId;
            }

            id = R.id.listview_header_text;
            LinearLayout headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.tv_state;
            TextView stateText = ViewBindings.findChildViewById(rootView, id);
            if (stateText == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only at this point, after the five lookups, so a
            // missing child is reported before a wrong root type.
            return new AdpaterDefaultHeaderBinding(
                    (LinearLayout) rootView,
                    arrowImage,
                    headerContent,
                    headerText,
                    stateText,
                    timeText
            );
        }

        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
