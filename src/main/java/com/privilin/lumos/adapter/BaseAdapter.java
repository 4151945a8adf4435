/*
 * Generic RecyclerView adapter base in which subclasses supply only createBinding and bindItem.
 * Each holder wraps the view binding made for its row. Every position reports its own view type,
 * so holders are never shared between positions.
 */
package com.privilin.lumos.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

public abstract class BaseAdapter<T, V extends ViewBinding> extends RecyclerView.Adapter<BaseAdapter.BaseHolder> {

    public List<T> items;

    public BaseAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row a distinct view type, so a holder created for one
        // position is not recycled for another.
        return position;
    }

    @NonNull
    @Override
    public BaseHolder<V> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseHolder<>(createBinding(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        // Passes the raw holder through. The holder's binding type comes from createBinding, so
        // bindItem can use it as V.
        bindItem(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created or bound.
        return items == null ? 0 : items.size();
    }

    public abstract V createBinding(ViewGroup parent);

    public abstract void bindItem(BaseHolder<V> holder, T data, int position);

    public static class BaseHolder<V extends ViewBinding> extends RecyclerView.ViewHolder {

        public V binding;

        public BaseHolder(V binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public V getBinding() {
            return binding;
        }
    }
}
