/*
 * Gives typed access to the view_profile_pop layout: a RelativeLayout root with a LinearLayout
 * under id all, an ImageView under all_check and a RecyclerView under profiles. Callers get an
 * instance from inflate or bind. bind looks the three children up in that order and throws on the
 * first one missing, so a returned binding never holds a null field.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class ViewProfilePopBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout all;

  @NonNull
  public final ImageView allCheck;

  @NonNull
  public final RecyclerView profiles;

  public ViewProfilePopBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout all,
      @NonNull ImageView allCheck, @NonNull RecyclerView profiles) {
    this.rootView = rootView;
    this.all = all;
    this.allCheck = allCheck;
    this.profiles = profiles;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfilePopBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent: no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfilePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_profile_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfilePopBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as an early exit: each failed lookup breaks straight to the throw with id
    // still set.
    missingId: {
      id = R.id.all;
      LinearLayout all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.all_check;
      ImageView allCheck = ViewBindings.findChildViewById(rootView, id);
      if (allCheck == null) {
        break missingId;
      }

      id = R.id.profiles;
      RecyclerView profiles = ViewBindings.findChildViewById(rootView, id);
      if (profiles == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; the lookups above only searched beneath it.
      return new ViewProfilePopBinding((RelativeLayout) rootView, all, allCheck, profiles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
