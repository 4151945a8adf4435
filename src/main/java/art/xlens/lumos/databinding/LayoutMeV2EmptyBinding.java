/*
 * Gives typed, non-null access to the four child views of the layout_me_v2_empty layout, one image
 * and three text views. inflate creates the tree and hands it to bind, which looks up each child
 * by ID. bind throws if any child is absent, so a returned binding always has every field set.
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

public final class LayoutMeV2EmptyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from R.id.iv_empty as an ImageView, while LayoutMeV2DataBinding reads that ID as a
   * TextView; each lookup stays within its own layout's tree.
   */
  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView newMessage;

  /**
   * Bound from R.id.tv_empty, and emptyTip from R.id.tv_empty_tip, so field names and IDs must be
   * kept in step with the lookups in bind.
   */
  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView emptyTip;

  public LayoutMeV2EmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emptyIcon, @NonNull TextView newMessage, @NonNull TextView emptyText,
      @NonNull TextView emptyTip) {
    this.rootView = rootView;
    this.emptyIcon = emptyIcon;
    this.newMessage = newMessage;
    this.emptyText = emptyText;
    this.emptyTip = emptyTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeV2EmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeV2EmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_me_v2_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeV2EmptyBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out with id still holding the failed ID; reaching the return means
    // all four children exist.
    missingId: {
      id = R.id.iv_empty;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.new_message;
      TextView newMessage = ViewBindings.findChildViewById(rootView, id);
      if (newMessage == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip;
      TextView emptyTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new LayoutMeV2EmptyBinding((ConstraintLayout) rootView, emptyIcon, newMessage,
          emptyText, emptyTip);
    }
    // getResourceName turns the numeric ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
