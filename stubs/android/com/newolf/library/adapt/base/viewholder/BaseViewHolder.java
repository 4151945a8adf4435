// Stand-in for the adapter helper library (com.newolf.library.adapt), which no registry here serves:
// only what this app calls, written from its callers.
package com.newolf.library.adapt.base.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** A row's holder with chainable setters for the views of the row, found by id. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
  public BaseViewHolder(@NonNull View view) {
    super(view);
  }

  /** The view with this id in the row, or null. */
  @Nullable
  public <T extends View> T findView(int viewId) {
    return itemView.findViewById(viewId);
  }

  /** The view with this id in the row; throws if the row has none. */
  @NonNull
  public <T extends View> T getView(int viewId) {
    T view = findView(viewId);
    if (view == null) {
      throw new IllegalStateException("No view with id " + viewId + " in this row");
    }
    return view;
  }

  public BaseViewHolder setText(int viewId, CharSequence text) {
    this.<TextView>getView(viewId).setText(text);
    return this;
  }

  public BaseViewHolder setImageResource(int viewId, int imageResId) {
    this.<ImageView>getView(viewId).setImageResource(imageResId);
    return this;
  }

  /** Shown, or invisible but keeping its space. */
  public BaseViewHolder setVisible(int viewId, boolean visible) {
    getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    return this;
  }

  /** Gone, or shown. */
  public BaseViewHolder setGone(int viewId, boolean gone) {
    getView(viewId).setVisibility(gone ? View.GONE : View.VISIBLE);
    return this;
  }
}
