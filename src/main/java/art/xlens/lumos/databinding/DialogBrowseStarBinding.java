/*
 * Binds the dialog_browse_star layout, a LinearLayout root holding 24 required children, and
 * exposes each one as a public final field. The children fall into ImageViews and RelativeLayouts
 * numbered S1 to S5 under profile and scene prefixes, plus three TextViews and one RelativeLayout
 * named vClose. Both inflate overloads inflate the layout and hand the view to bind. bind finds
 * all 24 children by id before it calls the constructor, so a returned binding never has a null
 * field. Adding a child to the layout means adding a field, a constructor parameter, a lookup step
 * and an argument to the final constructor call, all in matching order.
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

public final class DialogBrowseStarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * ivProfileS1 to ivProfileS5 map one to one onto the ids iv_profile_s1 to iv_profile_s5; the
     * suffix number is the only difference between them.
     */
    @NonNull
    public final ImageView ivProfileS1;

    @NonNull
    public final ImageView ivProfileS2;

    @NonNull
    public final ImageView ivProfileS3;

    @NonNull
    public final ImageView ivProfileS4;

    @NonNull
    public final ImageView ivProfileS5;

    /**
     * ivSceneS1 to ivSceneS5 follow the same numbering against the ids iv_scene_s1 to iv_scene_s5.
     */
    @NonNull
    public final ImageView ivSceneS1;

    @NonNull
    public final ImageView ivSceneS2;

    @NonNull
    public final ImageView ivSceneS3;

    @NonNull
    public final ImageView ivSceneS4;

    @NonNull
    public final ImageView ivSceneS5;

    /**
     * tvDialogPositive, tvProfileFittingDes and tvSceneFittingDes are the only TextViews in this
     * binding.
     */
    @NonNull
    public final TextView tvDialogPositive;

    @NonNull
    public final TextView tvProfileFittingDes;

    @NonNull
    public final TextView tvSceneFittingDes;

    /**
     * vClose is a RelativeLayout child in its own right, separate from the LinearLayout root.
     */
    @NonNull
    public final RelativeLayout vClose;

    /**
     * vProfileS1 to vProfileS5 pair by number with the ivProfile fields only in name; the code
     * itself does not link them.
     */
    @NonNull
    public final RelativeLayout vProfileS1;

    @NonNull
    public final RelativeLayout vProfileS2;

    @NonNull
    public final RelativeLayout vProfileS3;

    @NonNull
    public final RelativeLayout vProfileS4;

    @NonNull
    public final RelativeLayout vProfileS5;

    /**
     * vSceneS1 to vSceneS5 are the last five children looked up in bind.
     */
    @NonNull
    public final RelativeLayout vSceneS1;

    @NonNull
    public final RelativeLayout vSceneS2;

    @NonNull
    public final RelativeLayout vSceneS3;

    @NonNull
    public final RelativeLayout vSceneS4;

    @NonNull
    public final RelativeLayout vSceneS5;

    /**
     * Parameters come in the same order as the lookups in bind. Many of them share a type, so
     * swapping two ImageView or two RelativeLayout arguments still compiles but binds the wrong
     * view to a field. The constructor stores the references without checking them.
     */
    public DialogBrowseStarBinding(
        @NonNull LinearLayout rootView,
        @NonNull ImageView ivProfileS1,
        @NonNull ImageView ivProfileS2,
        @NonNull ImageView ivProfileS3,
        @NonNull ImageView ivProfileS4,
        @NonNull ImageView ivProfileS5,
        @NonNull ImageView ivSceneS1,
        @NonNull ImageView ivSceneS2,
        @NonNull ImageView ivSceneS3,
        @NonNull ImageView ivSceneS4,
        @NonNull ImageView ivSceneS5,
        @NonNull TextView tvDialogPositive,
        @NonNull TextView tvProfileFittingDes,
        @NonNull TextView tvSceneFittingDes,
        @NonNull RelativeLayout vClose,
        @NonNull RelativeLayout vProfileS1,
        @NonNull RelativeLayout vProfileS2,
        @NonNull RelativeLayout vProfileS3,
        @NonNull RelativeLayout vProfileS4,
        @NonNull RelativeLayout vProfileS5,
        @NonNull RelativeLayout vSceneS1,
        @NonNull RelativeLayout vSceneS2,
        @NonNull RelativeLayout vSceneS3,
        @NonNull RelativeLayout vSceneS4,
        @NonNull RelativeLayout vSceneS5
    ) {
        this.rootView = rootView;
        this.ivProfileS1 = ivProfileS1;
        this.ivProfileS2 = ivProfileS2;
        this.ivProfileS3 = ivProfileS3;
        this.ivProfileS4 = ivProfileS4;
        this.ivProfileS5 = ivProfileS5;
        this.ivSceneS1 = ivSceneS1;
        this.ivSceneS2 = ivSceneS2;
        this.ivSceneS3 = ivSceneS3;
        this.ivSceneS4 = ivSceneS4;
        this.ivSceneS5 = ivSceneS5;
        this.tvDialogPositive = tvDialogPositive;
        this.tvProfileFittingDes = tvProfileFittingDes;
        this.tvSceneFittingDes = tvSceneFittingDes;
        this.vClose = vClose;
        this.vProfileS1 = vProfileS1;
        this.vProfileS2 = vProfileS2;
        this.vProfileS3 = vProfileS3;
        this.vProfileS4 = vProfileS4;
        this.vProfileS5 = vProfileS5;
        this.vSceneS1 = vSceneS1;
        this.vSceneS2 = vSceneS2;
        this.vSceneS3 = vSceneS3;
        this.vSceneS4 = vSceneS4;
        this.vSceneS5 = vSceneS5;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root's declared layout params take effect only once the
     * caller adds the view to a container.
     */
    @NonNull
    public static DialogBrowseStarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBrowseStarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Inflating against root with false gives the view layout params for root's type without
        // attaching it; attachment follows only when asked for, and then root must be non-null.
        View view = inflater.inflate(R.layout.dialog_browse_star, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogBrowseStarBinding bind(@NonNull View view) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        missingId: {
            // The five profile ImageViews are checked first, in ascending order, so a missing
            // iv_profile_s1 is reported even if later children are also absent.
            id = R.id.iv_profile_s1;
            ImageView ivProfileS1 = ViewBindings.findChildViewById(view, id);
            if (ivProfileS1 == null) {
                break missingId;
            }

            id = R.id.iv_profile_s2;
            ImageView ivProfileS2 = ViewBindings.findChildViewById(view, id);
            if (ivProfileS2 == null) {
                break missingId;
            }

            id = R.id.iv_profile_s3;
            ImageView ivProfileS3 = ViewBindings.findChildViewById(view, id);
            if (ivProfileS3 == null) {
                break missingId;
            }

            id = R.id.iv_profile_s4;
            ImageView ivProfileS4 = ViewBindings.findChildViewById(view, id);
            if (ivProfileS4 == null) {
                break missingId;
            }

            id = R.id.iv_profile_s5;
            ImageView ivProfileS5 = ViewBindings.findChildViewById(view, id);
            if (ivProfileS5 == null) {
                break missingId;
            }

            // The scene ImageViews come next, again S1 through S5.
            id = R.id.iv_scene_s1;
            ImageView ivSceneS1 = ViewBindings.findChildViewById(view, id);
            if (ivSceneS1 == null) {
                break missingId;
            }

            id = R.id.iv_scene_s2;
            ImageView ivSceneS2 = ViewBindings.findChildViewById(view, id);
            if (ivSceneS2 == null) {
                break missingId;
            }

            id = R.id.iv_scene_s3;
            ImageView ivSceneS3 = ViewBindings.findChildViewById(view, id);
            if (ivSceneS3 == null) {
                break missingId;
            }

            id = R.id.iv_scene_s4;
            ImageView ivSceneS4 = ViewBindings.findChildViewById(view, id);
            if (ivSceneS4 == null) {
                break missingId;
            }

            id = R.id.iv_scene_s5;
            ImageView ivSceneS5 = ViewBindings.findChildViewById(view, id);
            if (ivSceneS5 == null) {
                break missingId;
            }

            // The three TextViews are checked after all ten ImageViews.
            id = R.id.tv_dialog_positive;
            TextView tvDialogPositive = ViewBindings.findChildViewById(view, id);
            if (tvDialogPositive == null) {
                break missingId;
            }

            id = R.id.tv_profile_fitting_des;
            TextView tvProfileFittingDes = ViewBindings.findChildViewById(view, id);
            if (tvProfileFittingDes == null) {
                break missingId;
            }

            id = R.id.tv_scene_fitting_des;
            TextView tvSceneFittingDes = ViewBindings.findChildViewById(view, id);
            if (tvSceneFittingDes == null) {
                break missingId;
            }

            // vClose is resolved by its own id like any other child; it is not taken from the
            // root.
            id = R.id.v_close;
            RelativeLayout vClose = ViewBindings.findChildViewById(view, id);
            if (vClose == null) {
                break missingId;
            }

            // The profile containers follow, S1 through S5.
            id = R.id.v_profile_s1;
            RelativeLayout vProfileS1 = ViewBindings.findChildViewById(view, id);
            if (vProfileS1 == null) {
                break missingId;
            }

            id = R.id.v_profile_s2;
            RelativeLayout vProfileS2 = ViewBindings.findChildViewById(view, id);
            if (vProfileS2 == null) {
                break missingId;
            }

            id = R.id.v_profile_s3;
            RelativeLayout vProfileS3 = ViewBindings.findChildViewById(view, id);
            if (vProfileS3 == null) {
                break missingId;
            }

            id = R.id.v_profile_s4;
            RelativeLayout vProfileS4 = ViewBindings.findChildViewById(view, id);
            if (vProfileS4 == null) {
                break missingId;
            }

            id = R.id.v_profile_s5;
            RelativeLayout vProfileS5 = ViewBindings.findChildViewById(view, id);
            if (vProfileS5 == null) {
                break missingId;
            }

            // The scene containers are checked last; reaching the return below means all 24
            // lookups succeeded.
            id = R.id.v_scene_s1;
            RelativeLayout vSceneS1 = ViewBindings.findChildViewById(view, id);
            if (vSceneS1 == null) {
                break missingId;
            }

            id = R.id.v_scene_s2;
            RelativeLayout vSceneS2 = ViewBindings.findChildViewById(view, id);
            if (vSceneS2 == null) {
                break missingId;
            }

            id = R.id.v_scene_s3;
            RelativeLayout vSceneS3 = ViewBindings.findChildViewById(view, id);
            if (vSceneS3 == null) {
                break missingId;
            }

            id = R.id.v_scene_s4;
            RelativeLayout vSceneS4 = ViewBindings.findChildViewById(view, id);
            if (vSceneS4 == null) {
                break missingId;
            }

            id = R.id.v_scene_s5;
            RelativeLayout vSceneS5 = ViewBindings.findChildViewById(view, id);
            if (vSceneS5 == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a LinearLayout; otherwise a
            // ClassCastException is thrown here after every lookup has passed.
            return new DialogBrowseStarBinding((LinearLayout) view, ivProfileS1, ivProfileS2,
                    ivProfileS3, ivProfileS4, ivProfileS5, ivSceneS1, ivSceneS2, ivSceneS3,
                    ivSceneS4, ivSceneS5, tvDialogPositive, tvProfileFittingDes, tvSceneFittingDes,
                    vClose, vProfileS1, vProfileS2, vProfileS3, vProfileS4, vProfileS5, vSceneS1,
                    vSceneS2, vSceneS3, vSceneS4, vSceneS5);
        }
        // Only reachable through a break, so id names the first failed lookup; for example, a
        // missing v_scene_s3 gives "Missing required view with ID: <package>:id/v_scene_s3".
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
