/*
 * Gives typed, non-null access to the views of the layout_me_v2_member layout: a content
 * container, a cover view, two further containers and a text view. inflate creates the tree and
 * passes it to bind. bind looks up the five children by ID and, on the first one that is absent,
 * throws an exception naming that ID.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class LayoutMeV2MemberBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout memberContent;

  /**
   * Typed as a plain View, so a view of any class carrying the member_cover ID satisfies the
   * lookup.
   */
  @NonNull
  public final View memberCover;

  /**
   * Bound from R.id.rlHasVip; noVipLayout and vipTime likewise come from rlNoVip and tvVipTime, so
   * field names differ from their IDs.
   */
  @NonNull
  public final ConstraintLayout vipLayout;

  @NonNull
  public final ConstraintLayout noVipLayout;

  @NonNull
  public final TextView vipTime;

  public LayoutMeV2MemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout memberContent, @NonNull View memberCover,
      @NonNull ConstraintLayout vipLayout, @NonNull ConstraintLayout noVipLayout,
      @NonNull TextView vipTime) {
    this.rootView = rootView;
    this.memberContent = memberContent;
    this.memberCover = memberCover;
    this.vipLayout = vipLayout;
    this.noVipLayout = noVipLayout;
    this.vipTime = vipTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeV2MemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeV2MemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; addView attaches the root when requested and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_me_v2_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeV2MemberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.member_content;
      ConstraintLayout memberContent = ViewBindings.findChildViewById(rootView, id);
      if (memberContent == null) {
        break missingId;
      }

      id = R.id.member_cover;
      View memberCover = ViewBindings.findChildViewById(rootView, id);
      if (memberCover == null) {
        break missingId;
      }

      id = R.id.rlHasVip;
      // Assigning to a ConstraintLayout local throws ClassCastException if the view with this ID
      // is of another class.
      ConstraintLayout vipLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipLayout == null) {
        break missingId;
      }

      id = R.id.rlNoVip;
      ConstraintLayout noVipLayout = ViewBindings.findChildViewById(rootView, id);
      if (noVipLayout == null) {
        break missingId;
      }

      id = R.id.tvVipTime;
      TextView vipTime = ViewBindings.findChildViewById(rootView, id);
      if (vipTime == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root must be a ConstraintLayout for the
      // cast.
      return new LayoutMeV2MemberBinding((ConstraintLayout) rootView, memberContent, memberCover,
          vipLayout, noVipLayout, vipTime);
    }
    // id still holds the failed lookup; for example, it names tvVipTime when only the last lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
