/*
 * Gives typed, non-null access to the views of the layout_me_v2_header layout: text views, a
 * filter icon, three profile images and the containers that hold them. inflate produces the view
 * tree and passes it to bind. bind resolves the eleven children by ID in a fixed order and
 * constructs the binding only when every lookup succeeds. A missing child ends binding with a
 * NullPointerException naming that ID, so callers never receive a partly filled binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

/**
 * All fields are final references into one tree; rebinding a new tree means calling bind or
 * inflate again for a fresh instance.
 */
public final class LayoutMeV2HeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView allCollection;

  @NonNull
  public final TextView collectionTitle;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final TextView photoCollection;

  @NonNull
  public final ImageView profile1;

  @NonNull
  public final ImageView profile2;

  @NonNull
  public final ImageView profile3;

  @NonNull
  public final ConstraintLayout profilePop;

  @NonNull
  public final RelativeLayout vHeaderTitle;

  @NonNull
  public final LinearLayout vProfiles;

  @NonNull
  public final TextView videoCollection;

  /**
   * Assigns the references without checking them; only bind verifies that each view was found.
   */
  public LayoutMeV2HeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allCollection, @NonNull TextView collectionTitle,
      @NonNull ImageView filterIcon, @NonNull TextView photoCollection,
      @NonNull ImageView profile1, @NonNull ImageView profile2, @NonNull ImageView profile3,
      @NonNull ConstraintLayout profilePop, @NonNull RelativeLayout vHeaderTitle,
      @NonNull LinearLayout vProfiles, @NonNull TextView videoCollection) {
    this.rootView = rootView;
    this.allCollection = allCollection;
    this.collectionTitle = collectionTitle;
    this.filterIcon = filterIcon;
    this.photoCollection = photoCollection;
    this.profile1 = profile1;
    this.profile2 = profile2;
    this.profile3 = profile3;
    this.profilePop = profilePop;
    this.vHeaderTitle = vHeaderTitle;
    this.vProfiles = vProfiles;
    this.videoCollection = videoCollection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeV2HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a container's layout params and returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeV2HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the parent only shapes the layout params.
    // addView attaches the root afterwards when asked, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_me_v2_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeV2HeaderBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when the labeled block is left early, it holds the ID that
    // was not found.
    int id;
    missingId: {
      id = R.id.all_collection;
      TextView allCollection = ViewBindings.findChildViewById(rootView, id);
      if (allCollection == null) {
        break missingId;
      }

      id = R.id.collection_title;
      TextView collectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (collectionTitle == null) {
        break missingId;
      }

      id = R.id.filter_icon;
      ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.photo_collection;
      TextView photoCollection = ViewBindings.findChildViewById(rootView, id);
      if (photoCollection == null) {
        break missingId;
      }

      // The three profile images are looked up one by one; a tree with only profile_1 and
      // profile_2 passes six lookups and then fails on profile_3.
      id = R.id.profile_1;
      ImageView profile1 = ViewBindings.findChildViewById(rootView, id);
      if (profile1 == null) {
        break missingId;
      }

      id = R.id.profile_2;
      ImageView profile2 = ViewBindings.findChildViewById(rootView, id);
      if (profile2 == null) {
        break missingId;
      }

      id = R.id.profile_3;
      ImageView profile3 = ViewBindings.findChildViewById(rootView, id);
      if (profile3 == null) {
        break missingId;
      }

      id = R.id.profile_pop;
      // The assignment to a ConstraintLayout local throws ClassCastException if the view with this
      // ID is of another class.
      ConstraintLayout profilePop = ViewBindings.findChildViewById(rootView, id);
      if (profilePop == null) {
        break missingId;
      }

      id = R.id.v_header_title;
      RelativeLayout vHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (vHeaderTitle == null) {
        break missingId;
      }

      id = R.id.v_profiles;
      LinearLayout vProfiles = ViewBindings.findChildViewById(rootView, id);
      if (vProfiles == null) {
        break missingId;
      }

      id = R.id.video_collection;
      TextView videoCollection = ViewBindings.findChildViewById(rootView, id);
      if (videoCollection == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast throws ClassCastException if the
      // layout's top element is not a ConstraintLayout.
      return new LayoutMeV2HeaderBinding((ConstraintLayout) rootView, allCollection,
          collectionTitle, filterIcon, photoCollection, profile1, profile2, profile3, profilePop,
          vHeaderTitle, vProfiles, videoCollection);
    }
    // Resolves the failed numeric ID to its resource name for the message; the error surfaces as a
    // NullPointerException, not as a resource exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
