/*
 * Binds the view_scene_filter_item layout, a RelativeLayout root with an ImageView, two TextViews
 * and a LinearLayout, to a holder of typed fields. inflate builds the tree and always ends in
 * bind. bind checks iv_scene_check, tv_scene_count, tv_scene_name and v_content in that order, and
 * either returns the holder or throws a NullPointerException naming the first id missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class ViewSceneFilterItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSceneCheck;

  @NonNull
  public final TextView tvSceneCount;

  @NonNull
  public final TextView tvSceneName;

  @NonNull
  public final LinearLayout vContent;

  public ViewSceneFilterItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSceneCheck, @NonNull TextView tvSceneCount,
      @NonNull TextView tvSceneName, @NonNull LinearLayout vContent) {
    this.rootView = rootView;
    this.ivSceneCheck = ivSceneCheck;
    this.tvSceneCount = tvSceneCount;
    this.tvSceneName = tvSceneName;
    this.vContent = vContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSceneFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSceneFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through; addView below does the attaching, so that root stays
    // this layout's top view.
    View root = inflater.inflate(R.layout.view_scene_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSceneFilterItemBinding bind(@NonNull View rootView) {
    int id;
    // Any break exits to the throw below; only a full pass of all four lookups reaches the return.
    missingId: {
      id = R.id.iv_scene_check;
      ImageView ivSceneCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivSceneCheck == null) {
        break missingId;
      }

      id = R.id.tv_scene_count;
      TextView tvSceneCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneCount == null) {
        break missingId;
      }

      id = R.id.tv_scene_name;
      TextView tvSceneName = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneName == null) {
        break missingId;
      }

      id = R.id.v_content;
      LinearLayout vContent = ViewBindings.findChildViewById(rootView, id);
      if (vContent == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; another type raises ClassCastException instead of
      // the message below.
      return new ViewSceneFilterItemBinding((RelativeLayout) rootView, ivSceneCheck, tvSceneCount,
          tvSceneName, vContent);
    }
    // getResourceName turns the value kept in id into the readable resource name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
