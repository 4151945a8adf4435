/*
 * Binds the profile screen layout: an action bar area with a title and back container, a refresh
 * layout wrapping a RecyclerView, an empty-state group, and bottom texts. Both inflate overloads
 * build the tree from R.layout.layout_my_profile and hand its root to bind, which resolves
 * fourteen required children in a fixed order. bind returns only when every child is found;
 * otherwise it throws NullPointerException naming the first missing id, so any binding a caller
 * holds has all fields set and nothing else is stored.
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

import com.newolf.rereshlayout.RefreshLayout;

public final class LayoutMyProfileBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView createFirstNormalText;

  @NonNull
  public final TextView createNormalText;

  @NonNull
  public final TextView createProText;

  @NonNull
  public final ImageView emptyImage;

  /**
   * Type comes from the imported refresh library; bind only checks that a view with
   * R.id.refresh_layout exists and that it is of this class.
   */
  @NonNull
  public final RefreshLayout refreshLayout;

  /**
   * Resolved from R.id.rv; bind fills only the reference, and adapter and layout manager are not
   * set here.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleCreateProfileTipText;

  @NonNull
  public final TextView createProfileTipText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Both this field and actionBarLayout are typed ConstraintLayout, so the views under v_empty and
   * v_my_profile_action_bar must be of that class or bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ConstraintLayout actionBarLayout;

  public LayoutMyProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView createFirstNormalText, @NonNull TextView createNormalText,
      @NonNull TextView createProText, @NonNull ImageView emptyImage,
      @NonNull RefreshLayout refreshLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleCreateProfileTipText, @NonNull TextView createProfileTipText,
      @NonNull TextView emptyText, @NonNull TextView titleText, @NonNull RelativeLayout backLayout,
      @NonNull LinearLayout bottomLayout, @NonNull ConstraintLayout emptyLayout,
      @NonNull ConstraintLayout actionBarLayout) {
    this.rootView = rootView;
    this.createFirstNormalText = createFirstNormalText;
    this.createNormalText = createNormalText;
    this.createProText = createProText;
    this.emptyImage = emptyImage;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.titleCreateProfileTipText = titleCreateProfileTipText;
    this.createProfileTipText = createProfileTipText;
    this.emptyText = emptyText;
    this.titleText = titleText;
    this.backLayout = backLayout;
    this.bottomLayout = bottomLayout;
    this.emptyLayout = emptyLayout;
    this.actionBarLayout = actionBarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root has no layout params from a
    // container until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent build layout params for the root; if
    // attachToParent is true and parent is null, addView fails with NullPointerException.
    View root = inflater.inflate(R.layout.layout_my_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyProfileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // findChildViewById searches nested descendants of the root, not just its direct children, so
    // a view inside another bound view, such as within the refresh layout, is still found.
    missingId: {
      id = R.id.create_first_normal;
      TextView createFirstNormalText = ViewBindings.findChildViewById(rootView, id);
      if (createFirstNormalText == null) {
        break missingId;
      }

      id = R.id.create_normal;
      TextView createNormalText = ViewBindings.findChildViewById(rootView, id);
      if (createNormalText == null) {
        break missingId;
      }

      id = R.id.create_pro;
      TextView createProText = ViewBindings.findChildViewById(rootView, id);
      if (createProText == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // Example of the stop rule: if refresh_layout is missing, the first four lookups pass, rv
      // and the later nine are never searched, and the message ends with id/refresh_layout.
      RefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_create_profile_tip;
      TextView titleCreateProfileTipText = ViewBindings.findChildViewById(rootView, id);
      if (titleCreateProfileTipText == null) {
        break missingId;
      }

      id = R.id.tv_create_profile_tip;
      TextView createProfileTipText = ViewBindings.findChildViewById(rootView, id);
      if (createProfileTipText == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.v_back;
      RelativeLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.v_empty;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.v_my_profile_action_bar;
      ConstraintLayout actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      // The root itself is cast to RelativeLayout instead of looked up, so it must be of that
      // class or construction throws ClassCastException.
      return new LayoutMyProfileBinding((RelativeLayout) rootView, createFirstNormalText,
          createNormalText, createProText, emptyImage, refreshLayout, recyclerView,
          titleCreateProfileTipText, createProfileTipText, emptyText, titleText, backLayout,
          bottomLayout, emptyLayout, actionBarLayout);
    }
    // id still holds the value set just before the failing lookup, because every break leaves the
    // block right after that assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
