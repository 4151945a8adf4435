/*
 * Wraps the aty_invite_reward layout in typed fields under a ConstraintLayout root. The fields
 * cover a back image, invite-code and copy texts, a description, a receive-all group, paired
 * has/no layouts and a RecyclerView of invite logs. Callers get an instance from an inflate
 * overload or from bind on an existing tree, and both paths run the same twelve lookups. bind
 * searches them in a fixed order and stops at the first missing id, throwing a
 * NullPointerException with that id's resource name, so a binding exists only when every view was
 * found. The cast of the root to ConstraintLayout comes after all lookups.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class AtyInviteRewardBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * Held as a plain View because bind requests it without a narrower type; only View members are
     * reachable through it.
     */
    @NonNull
    public final View centerHasInvite;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final LinearLayout hasReceiveAllLayout;

    @NonNull
    public final LinearLayout inviteHasLogLayout;

    @NonNull
    public final LinearLayout inviteNoLogLayout;

    @NonNull
    public final RelativeLayout hasInviteLayout;

    @NonNull
    public final RelativeLayout noInviteLogLayout;

    /**
     * bind stores the list reference only; it installs no adapter or layout manager.
     */
    @NonNull
    public final RecyclerView inviteLogsList;

    @NonNull
    public final TextView copyText;

    @NonNull
    public final TextView descText;

    @NonNull
    public final TextView inviteCodeText;

    @NonNull
    public final TextView receiveAllText;

    public AtyInviteRewardBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View centerHasInvite,
            @NonNull ImageView backImage,
            @NonNull LinearLayout hasReceiveAllLayout,
            @NonNull LinearLayout inviteHasLogLayout,
            @NonNull LinearLayout inviteNoLogLayout,
            @NonNull RelativeLayout hasInviteLayout,
            @NonNull RelativeLayout noInviteLogLayout,
            @NonNull RecyclerView inviteLogsList,
            @NonNull TextView copyText,
            @NonNull TextView descText,
            @NonNull TextView inviteCodeText,
            @NonNull TextView receiveAllText
    ) {
        this.root = rootView;
        this.centerHasInvite = centerHasInvite;
        this.backImage = backImage;
        this.hasReceiveAllLayout = hasReceiveAllLayout;
        this.inviteHasLogLayout = inviteHasLogLayout;
        this.inviteNoLogLayout = inviteNoLogLayout;
        this.hasInviteLayout = hasInviteLayout;
        this.noInviteLogLayout = noInviteLogLayout;
        this.inviteLogsList = inviteLogsList;
        this.copyText = copyText;
        this.descText = descText;
        this.inviteCodeText = inviteCodeText;
        this.receiveAllText = receiveAllText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AtyInviteRewardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed with attachToRoot false so the inflater can give the root that parent's
     * layout params; attaching is left to the explicit addView below.
     */
    @NonNull
    public static AtyInviteRewardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {

        View root = inflater.inflate(R.layout.aty_invite_reward, parent,
                false);

        // A true flag with a null parent is not allowed, since addView would then be called on
        // null.
        if (attachToParent) {

            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static AtyInviteRewardBinding bind(@NonNull View rootView) {

        int id;

        // Each of the twelve lookups sets id before searching so the exception can name the
        // failing one; e.g. if rvInviteLogs is absent while the seven earlier views are found, id
        // is R.id.rvInviteLogs and tvCopy through tvReceiveAll are never searched.
        missingId:
        {
            id = R.id.centerHasInvite;
            View centerHasInvite = ViewBindings.findChildViewById(rootView, id);
            if (centerHasInvite == null) {
                break missingId;
            }

            // Layout ids and field names differ here and below (imgBack becomes backImage,
            // llHasReceiveAll becomes hasReceiveAllLayout), so match against the layout by id, not
            // by field name.
            id = R.id.imgBack;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.llHasReceiveAll;
            LinearLayout hasReceiveAllLayout = ViewBindings.findChildViewById(rootView, id);
            if (hasReceiveAllLayout == null) {
                break missingId;
            }

            id = R.id.llInviteHasLog;
            LinearLayout inviteHasLogLayout = ViewBindings.findChildViewById(rootView, id);
            if (inviteHasLogLayout == null) {
                break missingId;
            }

            id = R.id.llInviteNoLog;
            LinearLayout inviteNoLogLayout = ViewBindings.findChildViewById(rootView, id);
            if (inviteNoLogLayout == null) {
                break missingId;
            }

            id = R.id.rlHasInvite;
            RelativeLayout hasInviteLayout = ViewBindings.findChildViewById(rootView, id);
            if (hasInviteLayout == null) {
                break missingId;
            }

            id = R.id.rlNoInviteLog;
            RelativeLayout noInviteLogLayout = ViewBindings.findChildViewById(rootView, id);
            if (noInviteLogLayout == null) {
                break missingId;
            }

            id = R.id.rvInviteLogs;
            RecyclerView inviteLogsList = ViewBindings.findChildViewById(rootView, id);
            if (inviteLogsList == null) {
                break missingId;
            }

            id = R.id.tvCopy;
            TextView copyText = ViewBindings.findChildViewById(rootView, id);
            if (copyText == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            id = R.id.tvInviteCode;
            TextView inviteCodeText = ViewBindings.findChildViewById(rootView, id);
            if (inviteCodeText == null) {
                break missingId;
            }

            id = R.id.tvReceiveAll;
            TextView receiveAllText = ViewBindings.findChildViewById(rootView, id);
            if (receiveAllText == null) {
                break missingId;
            }

            // Reached only when no lookup returned null; a root that is not a ConstraintLayout
            // fails this cast with ClassCastException.
            return new AtyInviteRewardBinding(
                    (ConstraintLayout) rootView,
                    centerHasInvite,
                    backImage,
                    hasReceiveAllLayout,
                    inviteHasLogLayout,
                    inviteNoLogLayout,
                    hasInviteLayout,
                    noInviteLogLayout,
                    inviteLogsList,
                    copyText,
                    descText,
                    inviteCodeText,
                    receiveAllText
            );
        }

        // Converts the stored int id into its package:type/entry name for the error text.
        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
