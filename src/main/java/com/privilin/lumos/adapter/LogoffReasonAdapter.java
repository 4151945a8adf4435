/*
 * Lists account-deletion reasons, one row each, showing the reason text and a checked or unchecked
 * icon from the item's checked flag. A tap on a row only reports the row's root view, position and
 * item to OnReasonClickListener. The adapter never changes checked itself, so a row's icon updates
 * only after its item is modified and the adapter is notified.
 */
package com.privilin.lumos.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.ViewLogoffReasonoItemBinding;

import com.privilin.lumos.activity.me.LogoffReasonActivity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LogoffReasonAdapter extends RecyclerView.Adapter<LogoffReasonAdapter.LogoffReasonViewHolder> {

    public static final String TAG = "LogoffReasonAdapter";

    public List<LogoffReasonActivity.ReasonItem> items = new ArrayList<>();

    public OnReasonClickListener reasonClickListener;

    /**
     * The given items are added to the adapter's own list, so later changes to the caller's list
     * are not seen, while the item objects stay shared.
     */
    public LogoffReasonAdapter(@NotNull List<LogoffReasonActivity.ReasonItem> reasonItems) {
        items.addAll(reasonItems);
    }

    public LogoffReasonActivity.ReasonItem getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView never reuses
        // one row's holder for another row.
        return position;
    }

    @NonNull
    @Override
    public LogoffReasonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewLogoffReasonoItemBinding binding = ViewLogoffReasonoItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new LogoffReasonViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull LogoffReasonViewHolder holder, int position) {
        LogoffReasonActivity.ReasonItem item = items.get(position);
        holder.binding.reasonContent.setText(item.text);
        // The lambda captures the position and item at bind time and passes them to
        // dispatchReasonClick.
        holder.binding.getRoot().setOnClickListener(v -> dispatchReasonClick(holder, position, item, v));
        if (item.checked) {
            holder.binding.reasonCheck.setImageResource(R.mipmap.icon_login_checked);
        } else {
            holder.binding.reasonCheck.setImageResource(R.mipmap.icon_login_uncheck);
        }
    }

    private void dispatchReasonClick(LogoffReasonViewHolder holder, int position, LogoffReasonActivity.ReasonItem item, View v) {
        if (reasonClickListener != null) {
            // The root is also the view that received the click, so v and this argument are the
            // same view.
            reasonClickListener.onClick(holder.binding.getRoot(), position, item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnReasonClickListener(OnReasonClickListener listener) {
        this.reasonClickListener = listener;
    }

    public class LogoffReasonViewHolder extends RecyclerView.ViewHolder {
        public ViewLogoffReasonoItemBinding binding;

        public LogoffReasonViewHolder(@NonNull ViewLogoffReasonoItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnReasonClickListener {
        void onClick(View v, int position, LogoffReasonActivity.ReasonItem item);
    }
}
