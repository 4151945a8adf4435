/*
 * Holds typed references to the adapter_topic_page1_1 layout: a CardView, a MatchWidthImageView
 * and two TextViews inside a LinearLayout root. inflate builds the tree and calls bind. bind
 * resolves the four children in a fixed order and stops at the first one it cannot find. It then
 * throws a NullPointerException with that id's resource name. A holder exists only when every
 * lookup succeeds, so its fields are never null.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

import com.privilin.lumos.widget.MatchWidthImageView;

public final class AdapterTopicPage11Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final MatchWidthImageView ivShow;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvShow;

  public AdapterTopicPage11Binding(@NonNull LinearLayout rootView,
      @NonNull CardView cardView, @NonNull MatchWidthImageView ivShow, @NonNull TextView tvName,
      @NonNull TextView tvShow) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivShow = ivShow;
    this.tvName = tvName;
    this.tvShow = tvShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTopicPage11Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTopicPage11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflater layout params for the root; attachToRoot false keeps the
    // return value the inflated LinearLayout rather than the parent.
    View root = inflater.inflate(R.layout.adapter_topic_page1_1, parent, false);
    // When attachToParent is true parent must be non-null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTopicPage11Binding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.card_view;
      // findChildViewById looks only at descendants of rootView and returns null if rootView is
      // not a ViewGroup.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_show;
      // The return type is inferred as MatchWidthImageView; a view of another class under this id
      // throws ClassCastException here rather than the missing-view error.
      MatchWidthImageView ivShow = ViewBindings.findChildViewById(rootView, id);
      if (ivShow == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_show;
      TextView tvShow = ViewBindings.findChildViewById(rootView, id);
      if (tvShow == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException after all
      // four lookups pass.
      return new AdapterTopicPage11Binding((LinearLayout) rootView, cardView, ivShow, tvName,
          tvShow);
    }
    // Example: with card_view and iv_show present but tv_name absent, id was last set to
    // R.id.tv_name, so that name is reported and tv_show is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
