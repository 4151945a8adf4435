/*
 * Holds typed references to the adapter_topic_page3_4 layout: a CardView, a MatchWidthImageView
 * and two TextViews in a LinearLayout root. inflate builds the tree and calls bind. bind looks up
 * the four children in a fixed order and stops at the first one it cannot find. That id's resource
 * name is then thrown in a NullPointerException. A holder is returned only when every lookup
 * succeeds, so its fields are never null.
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

public final class AdapterTopicPage34Binding implements ViewBinding {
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

  public AdapterTopicPage34Binding(@NonNull LinearLayout rootView,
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
  public static AdapterTopicPage34Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTopicPage34Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToRoot false makes the inflater return the
    // inflated LinearLayout rather than the parent.
    View root = inflater.inflate(R.layout.adapter_topic_page3_4, parent, false);
    // A null parent with attachToParent true fails here, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTopicPage34Binding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.card_view;
      // findChildViewById searches descendants of rootView only, never the root itself, and yields
      // null when rootView is not a ViewGroup.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_show;
      // The type is inferred as MatchWidthImageView, so a view of another class under this id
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

      // The root must be a LinearLayout; any other type makes this cast throw ClassCastException
      // after all four lookups pass.
      return new AdapterTopicPage34Binding((LinearLayout) rootView, cardView, ivShow, tvName,
          tvShow);
    }
    // Example: with only tv_show missing, all earlier lookups succeed and id was last set to
    // R.id.tv_show, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
