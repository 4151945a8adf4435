/*
 * Binds the layout_special_topic_item resource to typed final fields: a LinearLayout root plus
 * eleven child views. They are found by ID through bind, and the inflate overloads also lead to
 * bind. The lookups run in a fixed order and stop at the first absent ID, which is then reported
 * by name in a NullPointerException. When every lookup succeeds, the views go unchanged into the
 * constructor, and the fields stay fixed for the life of the binding.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

import com.privilin.lumos.view.LumosExoVideoView;
import com.privilin.lumos.widget.blurview.ShapeBlurView;

public final class LayoutSpecialTopicItemBinding implements ViewBinding {
  /**
   * Also returned by getRoot; bind casts its argument to LinearLayout, so a root of another type
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView blurImage;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Typed with the app's ShapeBlurView, so the view with ID cos_topic_blur must be that class or a
   * subclass.
   */
  @NonNull
  public final ShapeBlurView cosTopicBlur;

  @NonNull
  public final TextView cosTopicDes;

  @NonNull
  public final TextView cosTopicTitle;

  /**
   * Kept as a plain View, so callers need a cast to use anything more specific.
   */
  @NonNull
  public final View placeHolder;

  @NonNull
  public final FrameLayout topicContent;

  @NonNull
  public final ImageView topicImage;

  @NonNull
  public final LinearLayout tryNow;

  @NonNull
  public final TextView tryNowText;

  @NonNull
  public final LumosExoVideoView videoView;

  public LayoutSpecialTopicItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView blurImage, @NonNull ConstraintLayout content,
      @NonNull ShapeBlurView cosTopicBlur, @NonNull TextView cosTopicDes,
      @NonNull TextView cosTopicTitle, @NonNull View placeHolder,
      @NonNull FrameLayout topicContent, @NonNull ImageView topicImage,
      @NonNull LinearLayout tryNow, @NonNull TextView tryNowText,
      @NonNull LumosExoVideoView videoView) {
    this.rootView = rootView;
    this.blurImage = blurImage;
    this.content = content;
    this.cosTopicBlur = cosTopicBlur;
    this.cosTopicDes = cosTopicDes;
    this.cosTopicTitle = cosTopicTitle;
    this.placeHolder = placeHolder;
    this.topicContent = topicContent;
    this.topicImage = topicImage;
    this.tryNow = tryNow;
    this.tryNowText = tryNowText;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpecialTopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpecialTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, which lets the parent supply layout params for the root; the
    // root is added to parent only below, and only when the caller asks for it.
    View root = inflater.inflate(R.layout.layout_special_topic_item, parent, false);
    // parent is nullable in the signature, but a true attachToParent with a null parent fails here
    // on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpecialTopicItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // When a lookup returns null, the labelled break skips the return, and id still holds the ID
    // of that lookup. With blur_image and content present but cos_topic_blur absent, the exception
    // names cos_topic_blur, and later IDs are not checked.
    missingId: {
      id = R.id.blur_image;
      ImageView blurImage = ViewBindings.findChildViewById(rootView, id);
      if (blurImage == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cos_topic_blur;
      ShapeBlurView cosTopicBlur = ViewBindings.findChildViewById(rootView, id);
      if (cosTopicBlur == null) {
        break missingId;
      }

      id = R.id.cos_topic_des;
      TextView cosTopicDes = ViewBindings.findChildViewById(rootView, id);
      if (cosTopicDes == null) {
        break missingId;
      }

      id = R.id.cos_topic_title;
      TextView cosTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (cosTopicTitle == null) {
        break missingId;
      }

      id = R.id.place_holder;
      View placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.topic_content;
      FrameLayout topicContent = ViewBindings.findChildViewById(rootView, id);
      if (topicContent == null) {
        break missingId;
      }

      id = R.id.topic_image;
      ImageView topicImage = ViewBindings.findChildViewById(rootView, id);
      if (topicImage == null) {
        break missingId;
      }

      id = R.id.try_now;
      LinearLayout tryNow = ViewBindings.findChildViewById(rootView, id);
      if (tryNow == null) {
        break missingId;
      }

      id = R.id.try_now_text;
      TextView tryNowText = ViewBindings.findChildViewById(rootView, id);
      if (tryNowText == null) {
        break missingId;
      }

      id = R.id.videoView;
      LumosExoVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null views.
      return new LayoutSpecialTopicItemBinding((LinearLayout) rootView, blurImage, content,
          cosTopicBlur, cosTopicDes, cosTopicTitle, placeHolder, topicContent, topicImage, tryNow,
          tryNowText, videoView);
    }
    // getResourceName gives a readable package:id/name string for the message, in place of the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
