/*
 * Shows a history of quota changes, each row giving a reason text, a sign, the absolute amount and
 * the entry's creation time. Rows arrive through the DataSink methods: setData replaces the whole
 * list, and appendDetails adds a page at the end. appendDetails announces only the inserted range,
 * so existing rows stay in place.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.ViewQuotaHistoryItemBinding;

import com.privilin.lumos.data.entities.photo.PhotoQuotaDetail;

import java.util.ArrayList;
import java.util.List;

import callback.DataSink;

public class PhotoQuotaHistoryAdapter extends RecyclerView.Adapter<PhotoQuotaHistoryAdapter.VH> implements DataSink<PhotoQuotaDetail> {
    public List<PhotoQuotaDetail> details = new ArrayList<>();

    @Override
    public void appendDetails(List<PhotoQuotaDetail> data) {
        // The old size is the index of the first appended row; appending 5 rows to 20 reports
        // positions 20 to 24 as inserted.
        int end = details.size();
        details.addAll(data);
        notifyItemRangeInserted(end, data.size());
    }

    /**
     * Returns an empty string when the context or detail is missing, when the reason is empty, or
     * when the reason matches none of the cases below.
     */
    public final String getReasonText(Context context, PhotoQuotaDetail detail) {
        if (context == null) {
            return "";
        }
        if (detail == null || TextUtils.isEmpty(detail.reason)) {
            return "";
        }
        String text = "";
        switch (detail.reason) {
            case "USER_GENERATE_IMAGE":
            case "USER_GENERATE_IMAGE_FAILED":
                String sceneId = detail.sceneId;
                if (TextUtils.isEmpty(sceneId)) {
                    sceneId = "";
                }
                // A cnId of -1 selects the blind label and any other value the same label; the
                // chosen label fills the created template after the scene id, which becomes an
                // empty string when missing.
                String blind = detail.cnId == -1 ? context.getString(R.string.quota_reason_photo_create_by_blind) :
                        context.getString(R.string.quota_reason_photo_create_by_same);
                text = String.format(context.getString(R.string.quota_reason_photo_created), sceneId, blind);
                break;
            case "INVITED_NEW_USER":
                text = context.getString(R.string.quota_reason_photo_invite);
                break;
            case "ACCEPTED_INVITATION":
                text = context.getString(R.string.quota_reason_photo_invite_bind);
                break;
        }
        return text;
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int position) {
        PhotoQuotaDetail detail = details.get(position);
        vh.binding.tvQuotaDes.setText(getReasonText(vh.binding.tvQuotaDes.getContext(), detail));
        // Only a positive amount gets a plus sign; zero and negatives get a minus. The amount is
        // then shown without its sign, so -3 shows as minus and 3, and 0 as minus and 0.
        if (detail.amount > 0) {
            vh.binding.tvSymbol.setText("+");
        } else {
            vh.binding.tvSymbol.setText("-");
        }
        vh.binding.tvAmount.setText(String.valueOf(Math.abs(detail.amount)));
        vh.binding.tvQuotaTime.setText(detail.createTime);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ViewQuotaHistoryItemBinding binding = ViewQuotaHistoryItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()),viewGroup,false);
        return new VH(binding);
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    @Override
    public void setData(List<PhotoQuotaDetail> data) {
        // The previous rows are dropped and replaced by the given data, whose elements are copied
        // into the adapter's own list.
        details.clear();
        notifyDataSetChanged();
        details.addAll(data);
        notifyItemRangeChanged(0, details.size());
    }

    /**
     * One view type per position, so a holder is only reused for the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class VH extends RecyclerView.ViewHolder {
        public ViewQuotaHistoryItemBinding binding;

        public VH(@NonNull ViewQuotaHistoryItemBinding viewHolderBinding) {
            super(viewHolderBinding.getRoot());
            this.binding = viewHolderBinding;
        }
    }
}
