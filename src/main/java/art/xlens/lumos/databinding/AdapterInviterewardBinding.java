/*
 * Holds typed references to the views of the adapter_invitereward layout: a RelativeLayout root,
 * one LinearLayout and two TextViews. Both inflate overloads end in bind. bind looks up each
 * required child by id and either builds the holder or throws, naming the first id it could not
 * find. All fields are final and set once by the constructor, so a holder keeps pointing at the
 * same view tree.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class AdapterInviterewardBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llReceived;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvReceive;

  public AdapterInviterewardBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llReceived, @NonNull TextView tvContent, @NonNull TextView tvReceive) {
    this.rootView = rootView;
    this.llReceived = llReceived;
    this.tvContent = tvContent;
    this.tvReceive = tvReceive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterInviterewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterInviterewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, while
    // attachToRoot false keeps the returned view the inflated root rather than the parent;
    // attaching is then done by hand below.
    View root = inflater.inflate(R.layout.adapter_invitereward, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterInviterewardBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.llReceived;
      // Only the children of rootView are searched, so the root never matches this id, and a root
      // that is not a ViewGroup yields null here.
      LinearLayout llReceived = ViewBindings.findChildViewById(rootView, id);
      if (llReceived == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvReceive;
      TextView tvReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvReceive == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout; any other root type throws ClassCastException
      // here, and only after all three lookups have succeeded.
      return new AdapterInviterewardBinding((RelativeLayout) rootView, llReceived, tvContent,
          tvReceive);
    }
    // Example: if tvContent is absent, id still holds R.id.tvContent from the second step, so that
    // entry's full resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
