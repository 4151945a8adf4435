/*
 * Holds typed references to the adapter_topic_page layout: a CardView, a MatchWidthImageView and
 * two TextViews under a LinearLayout root. inflate builds the tree and hands it to bind. bind
 * resolves the four children in a fixed order and stops at the first one it cannot find, throwing
 * a NullPointerException named by that id. The holder is built only when all four lookups succeed,
 * so none of its fields is null.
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

public final class AdapterTopicPageBinding implements ViewBinding {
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

  public AdapterTopicPageBinding(@NonNull LinearLayout rootView,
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
  public static AdapterTopicPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTopicPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent yields proper layout params for the root, while attachToRoot
    // false keeps the inflated LinearLayout as the returned view.
    View root = inflater.inflate(R.layout.adapter_topic_page, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTopicPageBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.card_view;
      // Only children of rootView are searched; a root that is not a ViewGroup makes every lookup
      // return null, so the first id, card_view, is the one reported.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_show;
      // The result is inferred as MatchWidthImageView, so another view class under this id throws
      // ClassCastException here instead of the missing-view error.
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

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // pass.
      return new AdapterTopicPageBinding((LinearLayout) rootView, cardView, ivShow, tvName, tvShow);
    }
    // Example: if card_view is absent, the block exits at the first step with id set to
    // R.id.card_view, and the other three views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
