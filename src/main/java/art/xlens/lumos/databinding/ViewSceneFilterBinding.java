/*
 * Holds typed references for the view_scene_filter layout, a RelativeLayout root with seven
 * required children. One of these children, the included title bar, is wrapped in its own
 * ViewTitleBarBinding. inflate builds the tree and hands it to bind, which looks up each id in a
 * fixed order. After finding place_holder_title_bar it binds that subtree before going on, and it
 * throws naming the first id it cannot find, so a returned binding has every field set, including
 * the nested binding.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class ViewSceneFilterBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout filterPlaceHolder;

  @NonNull
  public final ImageView ivSelectCheck;

  /**
   * A nested binding rather than a raw view, so the title bar's own children are reached through
   * it.
   */
  @NonNull
  public final ViewTitleBarBinding placeHolderTitleBar;

  @NonNull
  public final RecyclerView rvScenes;

  @NonNull
  public final TextView tvScenesFilterPlaceHolder;

  @NonNull
  public final TextView tvTagsCountPlaceHolder;

  @NonNull
  public final RelativeLayout vSelect;

  public ViewSceneFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout filterPlaceHolder, @NonNull ImageView ivSelectCheck,
      @NonNull ViewTitleBarBinding placeHolderTitleBar, @NonNull RecyclerView rvScenes,
      @NonNull TextView tvScenesFilterPlaceHolder, @NonNull TextView tvTagsCountPlaceHolder,
      @NonNull RelativeLayout vSelect) {
    this.rootView = rootView;
    this.filterPlaceHolder = filterPlaceHolder;
    this.ivSelectCheck = ivSelectCheck;
    this.placeHolderTitleBar = placeHolderTitleBar;
    this.rvScenes = rvScenes;
    this.tvScenesFilterPlaceHolder = tvScenesFilterPlaceHolder;
    this.tvTagsCountPlaceHolder = tvTagsCountPlaceHolder;
    this.vSelect = vSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSceneFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSceneFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is this layout's top view and bind searches it, not the
    // parent.
    View root = inflater.inflate(R.layout.view_scene_filter, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSceneFilterBinding bind(@NonNull View rootView) {
    // Left at the id of the lookup in progress, so a break reports exactly the view that was
    // absent.
    int id;
    missingId: {
      id = R.id.filter_place_holder;
      RelativeLayout filterPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (filterPlaceHolder == null) {
        break missingId;
      }

      id = R.id.iv_select_check;
      ImageView ivSelectCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectCheck == null) {
        break missingId;
      }

      id = R.id.place_holder_title_bar;
      // Found as a plain View because only ViewTitleBarBinding needs its concrete type.
      View placeHolderTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderTitleBar == null) {
        break missingId;
      }
      // Binds the title bar subtree right away, before rv_scenes and the later ids are checked;
      // the outer id still holds place_holder_title_bar while this runs.
      ViewTitleBarBinding binding_placeHolderTitleBar = ViewTitleBarBinding.bind(placeHolderTitleBar);

      id = R.id.rv_scenes;
      RecyclerView rvScenes = ViewBindings.findChildViewById(rootView, id);
      if (rvScenes == null) {
        break missingId;
      }

      id = R.id.tv_scenes_filter_place_holder;
      TextView tvScenesFilterPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvScenesFilterPlaceHolder == null) {
        break missingId;
      }

      id = R.id.tv_tags_count_place_holder;
      TextView tvTagsCountPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvTagsCountPlaceHolder == null) {
        break missingId;
      }

      id = R.id.v_select;
      RelativeLayout vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the cast needs the root to be a
      // RelativeLayout.
      return new ViewSceneFilterBinding((RelativeLayout) rootView, filterPlaceHolder, ivSelectCheck,
          binding_placeHolderTitleBar, rvScenes, tvScenesFilterPlaceHolder, tvTagsCountPlaceHolder,
          vSelect);
    }
    // Example: if tv_tags_count_place_holder is missing, five lookups and the title bar bind have
    // passed, id holds that view's id, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
