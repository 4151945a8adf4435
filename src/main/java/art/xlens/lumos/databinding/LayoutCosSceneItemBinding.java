/*
 * Binds one scene-item layout: an ImageView, a ShapeBlurView, title and description TextViews and
 * a TextView under the id try_now, all under a ConstraintLayout root. inflate builds the tree, and
 * bind finds the five children by id, throwing with the resource name of the first missing one.
 * When all five are found, the constructor stores them in final fields that stay fixed for the
 * binding's life.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

import com.privilin.lumos.widget.blurview.ShapeBlurView;

public final class LayoutCosSceneItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeBlurView topicBlur;

  @NonNull
  public final TextView topicDesc;

  @NonNull
  public final ImageView topicImage;

  @NonNull
  public final TextView topicTitle;

  /**
   * Typed as a TextView, so only TextView methods are available on it without a cast.
   */
  @NonNull
  public final TextView tryNowButton;

  public LayoutCosSceneItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeBlurView topicBlur, @NonNull TextView topicDesc, @NonNull ImageView topicImage,
      @NonNull TextView topicTitle, @NonNull TextView tryNowButton) {
    this.rootView = rootView;
    this.topicBlur = topicBlur;
    this.topicDesc = topicDesc;
    this.topicImage = topicImage;
    this.topicTitle = topicTitle;
    this.tryNowButton = tryNowButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCosSceneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent and attachToParent false, the root takes layout parameters from the
   * parent but is left for the caller to add.
   */
  @NonNull
  public static LayoutCosSceneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_cos_scene_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCosSceneItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in the order blur, description, image, title, try_now, which is also the
      // constructor's argument order after the root.
      id = R.id.cos_topic_blur;
      ShapeBlurView topicBlur = ViewBindings.findChildViewById(rootView, id);
      if (topicBlur == null) {
        break missingId;
      }

      id = R.id.cos_topic_des;
      TextView topicDesc = ViewBindings.findChildViewById(rootView, id);
      if (topicDesc == null) {
        break missingId;
      }

      id = R.id.cos_topic_image;
      ImageView topicImage = ViewBindings.findChildViewById(rootView, id);
      if (topicImage == null) {
        break missingId;
      }

      id = R.id.cos_topic_title;
      TextView topicTitle = ViewBindings.findChildViewById(rootView, id);
      if (topicTitle == null) {
        break missingId;
      }

      id = R.id.try_now;
      TextView tryNowButton = ViewBindings.findChildViewById(rootView, id);
      if (tryNowButton == null) {
        break missingId;
      }

      // This line is reached only when all five lookups returned non-null. The root cast requires
      // the layout's top element to be a ConstraintLayout.
      return new LayoutCosSceneItemBinding((ConstraintLayout) rootView, topicBlur, topicDesc,
          topicImage, topicTitle, tryNowButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
