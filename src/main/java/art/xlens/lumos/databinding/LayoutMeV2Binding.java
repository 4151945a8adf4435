/*
 * Binds the main "me" page's layout to typed fields: the top bar, a profile selector with three
 * cover images, three tabs, a refresh layout around a RecyclerView, a refresh button and a mask
 * view. Either inflate overload builds the tree unattached and hands its root to bind, which adds
 * the root to the parent itself when asked. bind looks up all twelve children by id in a fixed
 * order and builds the binding only when every one is present. The first missing id is thrown by
 * name. The root must be a ConstraintLayout, since bind casts it, and getRoot returns it.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

import com.privilin.lumos.widget.MyCollectionRefreshLayout;

/**
 * Holds the views of R.layout.layout_me_v2: the profile bar, the tabs, the collection list and its refresh controls.
 */
public final class LayoutMeV2Binding implements ViewBinding {
  /**
   * The view bind was given, returned by getRoot for the caller to place on screen.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final LinearLayout profileSelector;

  /**
   * The three covers are separate fields, each found by its own id rather than gathered from the
   * selector's children.
   */
  @NonNull
  public final ImageView profileCover1;

  @NonNull
  public final ImageView profileCover2;

  @NonNull
  public final ImageView profileCover3;

  @NonNull
  public final TextView tabAll;

  @NonNull
  public final TextView tabPhoto;

  @NonNull
  public final TextView tabVideo;

  @NonNull
  public final MyCollectionRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView refreshButton;

  /**
   * Typed only as View, so whatever view class the layout puts under pop_mask is accepted.
   */
  @NonNull
  public final View popMask;

  private LayoutMeV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout topBar,
      @NonNull LinearLayout profileSelector,
      @NonNull ImageView profileCover1,
      @NonNull ImageView profileCover2,
      @NonNull ImageView profileCover3,
      @NonNull TextView tabAll,
      @NonNull TextView tabPhoto,
      @NonNull TextView tabVideo,
      @NonNull MyCollectionRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView,
      @NonNull TextView refreshButton,
      @NonNull View popMask) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.profileSelector = profileSelector;
    this.profileCover1 = profileCover1;
    this.profileCover2 = profileCover2;
    this.profileCover3 = profileCover3;
    this.tabAll = tabAll;
    this.tabPhoto = tabPhoto;
    this.tabVideo = tabVideo;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.refreshButton = refreshButton;
    this.popMask = popMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the inflated layout rather than the parent, so
    // bind searches the right tree. The add below attaches it when asked.
    View root = inflater.inflate(R.layout.layout_me_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeV2Binding bind(@NonNull View rootView) {
    // The id of the first view not found is reported by name.
    int id;
    // Each lookup that returns null breaks out with id still set to that lookup's id. For example,
    // if everything up to tab_video is found but refresh_layout is not, id is R.id.refresh_layout
    // and the message names it.
    missingId: {
      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.profile_selector;
      LinearLayout profileSelector = ViewBindings.findChildViewById(rootView, id);
      if (profileSelector == null) {
        break missingId;
      }

      id = R.id.profile_cover1;
      ImageView profileCover1 = ViewBindings.findChildViewById(rootView, id);
      if (profileCover1 == null) {
        break missingId;
      }

      id = R.id.profile_cover2;
      ImageView profileCover2 = ViewBindings.findChildViewById(rootView, id);
      if (profileCover2 == null) {
        break missingId;
      }

      id = R.id.profile_cover3;
      ImageView profileCover3 = ViewBindings.findChildViewById(rootView, id);
      if (profileCover3 == null) {
        break missingId;
      }

      id = R.id.tab_all;
      TextView tabAll = ViewBindings.findChildViewById(rootView, id);
      if (tabAll == null) {
        break missingId;
      }

      id = R.id.tab_photo;
      TextView tabPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tabPhoto == null) {
        break missingId;
      }

      id = R.id.tab_video;
      TextView tabVideo = ViewBindings.findChildViewById(rootView, id);
      if (tabVideo == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // The view type is inferred from the assignment. If refresh_layout is some other class, the
      // cast fails with ClassCastException instead of the missing-view path.
      MyCollectionRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      TextView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.pop_mask;
      View popMask = ViewBindings.findChildViewById(rootView, id);
      if (popMask == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws if the root is not a
      // ConstraintLayout.
      return new LayoutMeV2Binding((ConstraintLayout) rootView, topBar, profileSelector, profileCover1, profileCover2, profileCover3, tabAll, tabPhoto, tabVideo, refreshLayout, recyclerView, refreshButton, popMask);
    }
    // getResourceName gives the id's package:type/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
