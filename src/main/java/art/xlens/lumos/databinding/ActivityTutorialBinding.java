/*
 * Binds the activity_tutorial layout, whose root is a ScrollView, to typed fields for its two
 * child views. inflate produces the root and passes it to bind, which looks up both children by id
 * and throws naming the first one missing.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

import com.privilin.lumos.widget.MatchWidthImageView;

public final class ActivityTutorialBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final MatchWidthImageView ivShow;

  public ActivityTutorialBinding(@NonNull ScrollView rootView, @NonNull ImageView ivBack,
      @NonNull MatchWidthImageView ivShow) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivShow = ivShow;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so that the ScrollView root comes back, then adds it to parent only on
   * request. attachToParent true with a null parent throws.
   */
  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // iv_back is checked before iv_show, so if both are absent the message names iv_back. rootView
    // must be a ScrollView for the cast at the end to succeed.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_show;
      MatchWidthImageView ivShow = ViewBindings.findChildViewById(rootView, id);
      if (ivShow == null) {
        break missingId;
      }

      return new ActivityTutorialBinding((ScrollView) rootView, ivBack, ivShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
