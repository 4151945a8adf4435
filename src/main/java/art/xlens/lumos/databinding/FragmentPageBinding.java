/*
 * Binds the fragment_page layout, whose root is a RefreshLayout wrapping a RecyclerView. Either
 * inflate overload ends in bind. bind casts the root and looks up the list under R.id.rv_list,
 * throwing a NullPointerException with that resource name if it is absent.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

import com.newolf.rereshlayout.RefreshLayout;

public final class FragmentPageBinding implements ViewBinding {
  @NonNull
  public final RefreshLayout rootView;

  /**
   * Same object as rootView; both come from the single root view passed to bind.
   */
  @NonNull
  public final RefreshLayout contentRoot;

  /**
   * Found under R.id.rv_list.
   */
  @NonNull
  public final RecyclerView list;

  public FragmentPageBinding(@NonNull RefreshLayout rootView, @NonNull RefreshLayout contentRoot,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
    this.list = list;
  }

  @Override
  @NonNull
  public RefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is returned; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before the lookup, so a root of another type fails with ClassCastException
      // rather than with the missing-view message.
      RefreshLayout contentRoot = (RefreshLayout) rootView;

      id = R.id.rv_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new FragmentPageBinding((RefreshLayout) rootView, contentRoot, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
