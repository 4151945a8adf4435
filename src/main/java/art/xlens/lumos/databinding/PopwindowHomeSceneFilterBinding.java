/*
 * Binds the scene filter popup layout, whose LinearLayout root holds three CheckBoxes and three
 * LinearLayouts for all, image and video. Inflation routes through bind, which resolves the six
 * children in a fixed order. Bind builds the binding only when all six are found and otherwise
 * throws a NullPointerException naming the missing ID. The binding holds references only and sets
 * no listeners or checked state itself.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class PopwindowHomeSceneFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox allCheckBox;

  @NonNull
  public final CheckBox imgCheckBox;

  @NonNull
  public final CheckBox videoCheckBox;

  @NonNull
  public final LinearLayout allLayout;

  @NonNull
  public final LinearLayout imgLayout;

  @NonNull
  public final LinearLayout videoLayout;

  /**
   * Takes the views as given without null checks; bind ensures that each one is non-null before
   * calling this constructor.
   */
  public PopwindowHomeSceneFilterBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox allCheckBox, @NonNull CheckBox imgCheckBox, @NonNull CheckBox videoCheckBox,
      @NonNull LinearLayout allLayout, @NonNull LinearLayout imgLayout,
      @NonNull LinearLayout videoLayout) {
    this.rootView = rootView;
    this.allCheckBox = allCheckBox;
    this.imgCheckBox = imgCheckBox;
    this.videoCheckBox = videoCheckBox;
    this.allLayout = allLayout;
    this.imgLayout = imgLayout;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowHomeSceneFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowHomeSceneFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the popup root; the parent argument only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.popwindow_home_scene_filter, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowHomeSceneFilterBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // The checkboxes are looked up before the layouts, so a layout missing both cbVideo and llAll
    // reports cbVideo.
    missingId: {
      id = R.id.cbAll;
      CheckBox allCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (allCheckBox == null) {
        break missingId;
      }

      id = R.id.cbImg;
      CheckBox imgCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckBox == null) {
        break missingId;
      }

      id = R.id.cbVideo;
      CheckBox videoCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (videoCheckBox == null) {
        break missingId;
      }

      id = R.id.llAll;
      LinearLayout allLayout = ViewBindings.findChildViewById(rootView, id);
      if (allLayout == null) {
        break missingId;
      }

      id = R.id.llImg;
      LinearLayout imgLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout == null) {
        break missingId;
      }

      id = R.id.llVideo;
      LinearLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even though all
      // six lookups succeeded.
      return new PopwindowHomeSceneFilterBinding((LinearLayout) rootView, allCheckBox, imgCheckBox,
          videoCheckBox, allLayout, imgLayout, videoLayout);
    }
    // Reached only through a break, so id is always the ID whose lookup returned null, never one
    // already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
