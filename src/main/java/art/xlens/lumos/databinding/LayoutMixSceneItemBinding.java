/*
 * Binds the scene item layout, which holds four images, one text and one RelativeLayout container,
 * so callers can fill them without id lookups. inflate builds the tree and calls bind, which
 * checks the six required children in a fixed order and either returns a complete binding or
 * throws naming the first id not found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class LayoutMixSceneItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout browseDiffContent;

  @NonNull
  public final ImageView formulaImage;

  @NonNull
  public final ImageView mixBeforeImage;

  @NonNull
  public final TextView mixDiffDesText;

  @NonNull
  public final ImageView mixImage;

  @NonNull
  public final ImageView sourceImage;

  public LayoutMixSceneItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout browseDiffContent, @NonNull ImageView formulaImage,
      @NonNull ImageView mixBeforeImage, @NonNull TextView mixDiffDesText,
      @NonNull ImageView mixImage, @NonNull ImageView sourceImage) {
    this.rootView = rootView;
    this.browseDiffContent = browseDiffContent;
    this.formulaImage = formulaImage;
    this.mixBeforeImage = mixBeforeImage;
    this.mixDiffDesText = mixDiffDesText;
    this.mixImage = mixImage;
    this.sourceImage = sourceImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMixSceneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMixSceneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the root is only given layout params from parent, not added; with
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_mix_scene_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMixSceneItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // The order of the lookups decides which id is reported: if both mix_diff_des and source are
    // missing, three lookups succeed, the fourth fails, and the message names mix_diff_des while
    // source is never searched.
    missingId: {
      id = R.id.browse_diff_content;
      RelativeLayout browseDiffContent = ViewBindings.findChildViewById(rootView, id);
      if (browseDiffContent == null) {
        break missingId;
      }

      id = R.id.formula;
      ImageView formulaImage = ViewBindings.findChildViewById(rootView, id);
      if (formulaImage == null) {
        break missingId;
      }

      id = R.id.mix_before;
      ImageView mixBeforeImage = ViewBindings.findChildViewById(rootView, id);
      if (mixBeforeImage == null) {
        break missingId;
      }

      id = R.id.mix_diff_des;
      TextView mixDiffDesText = ViewBindings.findChildViewById(rootView, id);
      if (mixDiffDesText == null) {
        break missingId;
      }

      id = R.id.mix_img;
      ImageView mixImage = ViewBindings.findChildViewById(rootView, id);
      if (mixImage == null) {
        break missingId;
      }

      id = R.id.source;
      ImageView sourceImage = ViewBindings.findChildViewById(rootView, id);
      if (sourceImage == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout rather than searched, so it must be that class
      // or this line throws ClassCastException.
      return new LayoutMixSceneItemBinding((ConstraintLayout) rootView, browseDiffContent,
          formulaImage, mixBeforeImage, mixDiffDesText, mixImage, sourceImage);
    }
    // getResourceName turns the stored int back into a readable name such as one ending in
    // id/mix_img, which is what the exception text carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
