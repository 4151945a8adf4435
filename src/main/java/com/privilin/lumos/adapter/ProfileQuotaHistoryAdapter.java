/*
 * Shows quota history in a RecyclerView, one row per ProfileQuotaDetail with a reason text, a
 * sign, the absolute amount and the creation time. Callers fill it through the DataSink methods:
 * setData replaces every row and appendDetails adds rows at the end, and both report the change
 * before onBindViewHolder reads the shared details list by position.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.ViewQuotaHistoryItemBinding;

import com.privilin.lumos.data.entities.profile.ProfileQuotaDetail;

import java.util.ArrayList;
import java.util.List;

import callback.DataSink;

public class ProfileQuotaHistoryAdapter extends RecyclerView.Adapter<ProfileQuotaHistoryAdapter.VH> implements DataSink<ProfileQuotaDetail> {

    /**
     * Backing list read by getItemCount and onBindViewHolder; it should change only through
     * setData or appendDetails, because those send the change notices RecyclerView needs to stay
     * in step.
     */
    public List<ProfileQuotaDetail> details = new ArrayList();

    @Override
    public void setData(List<ProfileQuotaDetail> data) {
        details.clear();
        notifyDataSetChanged();

        details.addAll(data);
        notifyItemRangeChanged(0, details.size());
    }

    @Override
    public void appendDetails(List<ProfileQuotaDetail> data) {
        // The size is taken before adding, so it is the index of the first new row; e.g. 8 rows
        // plus 3 new ones inserts positions 8 to 10.
        int size = details.size();

        details.addAll(data);
        notifyItemRangeInserted(size, data.size());
    }

    /**
     * Returns the profile-create reason text for any detail when a context is given, and an empty
     * string when the context is null.
     */
    public final String getReason(Context context, ProfileQuotaDetail detail) {
        if (context != null) {
            return context.getString(R.string.quota_reason_profile_create);
        }

        return "";
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        ProfileQuotaDetail detail = details.get(position);

        holder.binding.tvQuotaDes.setText(getReason(holder.binding.getRoot().getContext(), detail));
        holder.binding.tvQuotaDes.setText(holder.binding.getRoot().getContext().getString(R.string.quota_reason_profile_create));
        // Zero and negative amounts both get a minus sign, and the amount text is always shown
        // without its sign; e.g. -5 shows "-" and "5".
        if (detail.amount > 0) {
            holder.binding.tvSymbol.setText("+");
        } else {
            holder.binding.tvSymbol.setText("-");
        }

        holder.binding.tvAmount.setText(String.valueOf(Math.abs(detail.amount)));
        holder.binding.tvQuotaTime.setText(detail.createTime);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ViewQuotaHistoryItemBinding binding = ViewQuotaHistoryItemBinding.inflate(layoutInflater, parent, false);
        return new VH(binding);
    }

    public class VH extends RecyclerView.ViewHolder {
        public ViewQuotaHistoryItemBinding binding;

        public VH(@NonNull ViewQuotaHistoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    /**
     * Each position gets its own view type, so a holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
