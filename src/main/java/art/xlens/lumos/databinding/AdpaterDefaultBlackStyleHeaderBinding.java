/*
 * Holds typed references into the adpater_default_black_style_header layout: two image views, a
 * relative and a linear header layout, three text views and the root. Both inflate overloads end
 * in bind, as in the other binding classes here. bind finds each required child in a fixed order
 * and throws a NullPointerException naming the first one missing. The root is stored twice, as
 * root and as container, so both fields point at the same LinearLayout.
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

public final class AdpaterDefaultBlackStyleHeaderBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final ImageView loadingImage;

    @NonNull
    public final RelativeLayout headerContent;

    @NonNull
    public final LinearLayout headerText;

    /**
     * Same object as root: bind assigns the cast rootView here rather than looking up a child, so
     * this field needs no id and cannot be the view reported as missing.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView lastUpdateText;

    @NonNull
    public final TextView stateText;

    @NonNull
    public final TextView timeText;

    public AdpaterDefaultBlackStyleHeaderBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView arrowImage,
            @NonNull ImageView loadingImage,
            @NonNull RelativeLayout headerContent,
            @NonNull LinearLayout headerText,
            @NonNull LinearLayout container,
            @NonNull TextView lastUpdateText,
            @NonNull TextView stateText,
            @NonNull TextView timeText
    ) {
        this.root = rootView;
        this.arrowImage = arrowImage;
        this.loadingImage = loadingImage;
        this.headerContent = headerContent;
        this.headerText = headerText;
        this.container = container;
        this.lastUpdateText = lastUpdateText;
        this.stateText = stateText;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AdpaterDefaultBlackStyleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdpaterDefaultBlackStyleHeaderBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {

        // parent only supplies layout params here; attaching, if asked for, is a separate addView,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.adpater_default_black_style_header,
                parent, false);

        if (attachToParent) {

            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static AdpaterDefaultBlackStyleHeaderBinding bind(@NonNull View rootView) {

        int id;

        // The break target lets any failed lookup skip straight to the exception below with id
        // still holding the failing id; for example, if iv_arrow and iv_loading are found but
        // listview_header_content is not, id is R.id.listview_header_content and the message names
        // it.
        missingId:
        {
            id = R.id.iv_arrow;
            ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            id = R.id.iv_loading;
            ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
            if (loadingImage == null) {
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

            // The cast throws ClassCastException if the root is not a LinearLayout; it runs before
            // the three text views are searched, so a wrong root type is reported ahead of a
            // missing tv_last_update.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.tv_last_update;
            TextView lastUpdateText = ViewBindings.findChildViewById(rootView, id);
            if (lastUpdateText == null) {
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

            // Every lookup succeeded; the same rootView object is passed for both root and
            // container.
            return new AdpaterDefaultBlackStyleHeaderBinding(
                    (LinearLayout) rootView,
                    arrowImage,
                    loadingImage,
                    headerContent,
                    headerText,
                    container,
                    lastUpdateText,
                    stateText,
                    timeText
            );
        }

        // Resource name of the first id whose lookup returned null, in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
