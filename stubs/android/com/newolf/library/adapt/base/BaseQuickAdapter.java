// Stand-in for the adapter helper library (com.newolf.library.adapt), which no registry here serves:
// only what this app calls, written from its callers.
package com.newolf.library.adapt.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.newolf.library.adapt.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one row layout: each row is inflated from layoutResId and filled by
 * {@link #convert} with its item.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
  private final int layoutResId;
  private List<T> data;
  private Context context;

  public BaseQuickAdapter(int layoutResId) {
    this(layoutResId, null);
  }

  public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
    this.layoutResId = layoutResId;
    this.data = data == null ? new ArrayList<>() : data;
  }

  protected abstract void convert(VH holder, T item);

  /** The context of the list this adapter is attached to. */
  public Context getContext() {
    return context;
  }

  @NonNull
  public List<T> getData() {
    return data;
  }

  /** Shows this list as it is, in place of the current one. */
  public void setNewInstance(@Nullable List<T> list) {
    data = list == null ? new ArrayList<>() : list;
    notifyDataSetChanged();
  }

  /** The item's position, or -1. */
  public int getItemPosition(@Nullable T item) {
    return item == null ? -1 : data.indexOf(item);
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  @Override
  public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    context = recyclerView.getContext();
  }

  @NonNull
  @Override
  @SuppressWarnings("unchecked")
  public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    context = parent.getContext();
    View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
    return (VH) new BaseViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull VH holder, int position) {
    convert(holder, data.get(position));
  }
}
