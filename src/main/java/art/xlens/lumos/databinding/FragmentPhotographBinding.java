/*
 * Binds the fragment_photograph layout, whose RelativeLayout root holds a refresh container, two
 * RecyclerViews, three TextViews, three RelativeLayout or LinearLayout containers and a title bar.
 * bind walks ten ids in a fixed order and stores each in id before its lookup, so a failure
 * reports the first absent view by resource name in a NullPointerException. The title bar is found
 * as a plain View and then passed to ViewTitleBarBinding.bind, so its field holds a nested binding
 * rather than a view. The inflate overloads inflate the layout and delegate to bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

import com.newolf.rereshlayout.RefreshLayout;

public final class FragmentPhotographBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RefreshLayout refreshLayout;

  /**
   * Found under R.id.rv; profilesRecycler below comes from R.id.rv_profiles.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecyclerView profilesRecycler;

  /**
   * Holds the binding built from the view at R.id.title_bar, not that view itself.
   */
  @NonNull
  public final ViewTitleBarBinding titleBar;

  @NonNull
  public final TextView photoNewText;

  @NonNull
  public final TextView scenesFilterText;

  @NonNull
  public final TextView tagsCountText;

  /**
   * dataView, dataSelector and emptyView come from R.id.v_data, R.id.v_data_selector and
   * R.id.v_empty, in that order of lookup.
   */
  @NonNull
  public final RelativeLayout dataView;

  @NonNull
  public final RelativeLayout dataSelector;

  @NonNull
  public final LinearLayout emptyView;

  public FragmentPhotographBinding(@NonNull RelativeLayout rootView,
      @NonNull RefreshLayout refreshLayout, @NonNull RecyclerView recycler,
      @NonNull RecyclerView profilesRecycler, @NonNull ViewTitleBarBinding titleBar,
      @NonNull TextView photoNewText, @NonNull TextView scenesFilterText,
      @NonNull TextView tagsCountText, @NonNull RelativeLayout dataView,
      @NonNull RelativeLayout dataSelector, @NonNull LinearLayout emptyView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recycler = recycler;
    this.profilesRecycler = profilesRecycler;
    this.titleBar = titleBar;
    this.photoNewText = photoNewText;
    this.scenesFilterText = scenesFilterText;
    this.tagsCountText = tagsCountText;
    this.dataView = dataView;
    this.dataSelector = dataSelector;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotographBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotographBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned and the parent only supplies
    // LayoutParams; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_photograph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotographBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refresh_layout;
      RefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.rv_profiles;
      RecyclerView profilesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (profilesRecycler == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Looked up as a plain View and handed to ViewTitleBarBinding.bind below. Only its presence
      // is checked through the missingId path.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Any failure raised inside this nested bind comes from that call itself, not from this
      // method's message. It also happens before the remaining five ids are checked.
      ViewTitleBarBinding bindingTitleBar = ViewTitleBarBinding.bind(titleBar);

      id = R.id.tv_photo_new;
      TextView photoNewText = ViewBindings.findChildViewById(rootView, id);
      if (photoNewText == null) {
        break missingId;
      }

      id = R.id.tv_scenes_filter;
      TextView scenesFilterText = ViewBindings.findChildViewById(rootView, id);
      if (scenesFilterText == null) {
        break missingId;
      }

      id = R.id.tv_tags_count;
      TextView tagsCountText = ViewBindings.findChildViewById(rootView, id);
      if (tagsCountText == null) {
        break missingId;
      }

      id = R.id.v_data;
      RelativeLayout dataView = ViewBindings.findChildViewById(rootView, id);
      if (dataView == null) {
        break missingId;
      }

      id = R.id.v_data_selector;
      RelativeLayout dataSelector = ViewBindings.findChildViewById(rootView, id);
      if (dataSelector == null) {
        break missingId;
      }

      id = R.id.v_empty;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentPhotographBinding((RelativeLayout) rootView, refreshLayout, recycler,
          profilesRecycler, bindingTitleBar, photoNewText, scenesFilterText, tagsCountText,
          dataView, dataSelector, emptyView);
    }
    // Example: if title_bar and every id before it are found but tv_photo_new is not, id holds
    // R.id.tv_photo_new and the message ends with its name in package:id/tv_photo_new form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
