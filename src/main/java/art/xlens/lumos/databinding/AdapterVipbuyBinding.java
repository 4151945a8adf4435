/*
 * Binds the adapter_vipbuy layout's view tree to typed fields, so callers reach its frame, price
 * row and four text views without repeated lookups. A caller either inflates the layout through
 * one of the inflate overloads, which end in bind, or hands an already-inflated tree to bind
 * directly. bind looks up six child views in a fixed order and stops at the first one that is
 * absent, throwing with that view's resource name. A binding is built only when all six are found.
 * Fields are final and set once in the constructor, so a binding reflects the tree as it was when
 * bind ran.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class AdapterVipbuyBinding implements ViewBinding {

    /**
     * Top-level view of the layout, also returned by getRoot; bind casts the passed root to
     * RelativeLayout only after all lookups succeed, so a root of another type fails there with
     * ClassCastException.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final FrameLayout flSelect;

    @NonNull
    public final LinearLayout llPrice;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvSubscribed;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvYearDesc;

    public AdapterVipbuyBinding(
            @NonNull RelativeLayout rootView,
            @NonNull FrameLayout flSelect,
            @NonNull LinearLayout llPrice,
            @NonNull TextView tvPrice,
            @NonNull TextView tvSubscribed,
            @NonNull TextView tvTitle,
            @NonNull TextView tvYearDesc
    ) {
        this.root = rootView;
        this.flSelect = flSelect;
        this.llPrice = llPrice;
        this.tvPrice = tvPrice;
        this.tvSubscribed = tvSubscribed;
        this.tvTitle = tvTitle;
        this.tvYearDesc = tvYearDesc;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a parent and is left
     * detached.
     */
    @NonNull
    public static AdapterVipbuyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterVipbuyBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {

        // Passing parent with attachToRoot false lets the inflater build layout params that fit
        // that parent, while attaching is left to the step below; attachToParent true with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.adapter_vipbuy, parent,
                false);

        if (attachToParent) {

            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static AdapterVipbuyBinding bind(@NonNull View rootView) {

        int id;

        // Each lookup stores its id before searching, so when a break leaves this block, id names
        // the missing view; e.g. with tvPrice absent, flSelect and llPrice pass, id is
        // R.id.tvPrice, and the exception names that entry while the three views after it go
        // unchecked.
        missingId:
        {
            id = R.id.flSelect;
            FrameLayout flSelect = ViewBindings.findChildViewById(rootView, id);
            if (flSelect == null) {
                break missingId;
            }

            id = R.id.llPrice;
            LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
            if (llPrice == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tvSubscribed;
            TextView tvSubscribed = ViewBindings.findChildViewById(rootView, id);
            if (tvSubscribed == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvYearDesc;
            TextView tvYearDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvYearDesc == null) {
                break missingId;
            }

            return new AdapterVipbuyBinding(
                    (RelativeLayout) rootView,
                    flSelect,
                    llPrice,
                    tvPrice,
                    tvSubscribed,
                    tvTitle,
                    tvYearDesc
            );
        }

        // getResourceName gives the full package:type/entry form, which is appended to the fixed
        // message.
        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
