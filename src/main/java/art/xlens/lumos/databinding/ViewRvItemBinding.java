/*
 * Wraps the view_rv_item layout, a LinearLayout root with a CardView, an ImageView and a TextView,
 * in typed references. inflate creates the tree and passes it to bind. bind resolves rv_card,
 * rvImageView and rvTextView in that order and throws, naming the first one missing, rather than
 * returning a partly filled holder.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class ViewRvItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView rvCard;

  @NonNull
  public final ImageView rvImageView;

  @NonNull
  public final TextView rvTextView;

  public ViewRvItemBinding(@NonNull LinearLayout rootView, @NonNull CardView rvCard,
      @NonNull ImageView rvImageView, @NonNull TextView rvTextView) {
    this.rootView = rootView;
    this.rvCard = rvCard;
    this.rvImageView = rvImageView;
    this.rvTextView = rvTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_rv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRvItemBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so the error message below can name the missing view.
    int id;
    missingId: {
      id = R.id.rv_card;
      CardView rvCard = ViewBindings.findChildViewById(rootView, id);
      if (rvCard == null) {
        break missingId;
      }

      // The lookup succeeds only if the layout declares this id under exactly the name
      // rvImageView, beside the underscore-style rv_card.
      id = R.id.rvImageView;
      ImageView rvImageView = ViewBindings.findChildViewById(rootView, id);
      if (rvImageView == null) {
        break missingId;
      }

      id = R.id.rvTextView;
      TextView rvTextView = ViewBindings.findChildViewById(rootView, id);
      if (rvTextView == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; the three children were
      // searched for beneath it.
      return new ViewRvItemBinding((LinearLayout) rootView, rvCard, rvImageView, rvTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
