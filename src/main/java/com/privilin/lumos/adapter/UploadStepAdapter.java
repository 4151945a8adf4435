/*
 * Lists upload steps as tip and sub-tip text and colours each row brighter when its step is
 * selected. The adapter keeps its own copy of the steps, selectStep changes their select flags,
 * and all rows are then rebound.
 */
package com.privilin.lumos.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.ViewUploadSourceStepItemBinding;

import com.privilin.lumos.data.entities.profile.UploadStep;

import java.util.ArrayList;

public class UploadStepAdapter extends RecyclerView.Adapter<UploadStepAdapter.StepViewHolder> {
    public final ArrayList<UploadStep> steps = new ArrayList<>();

    public UploadStepAdapter(ArrayList<UploadStep> steps) {
        // The given steps are copied, so later changes to the caller's list are not seen here.
        this.steps.addAll(steps);
    }

    @Override
    public void onBindViewHolder(@NonNull StepViewHolder holder, int position) {
        UploadStep step = this.steps.get(position);
        int white = holder.binding.tvStepTip.getContext().getResources().getColor((R.color.white));
        int w70 = holder.binding.tvStepTip.getContext().getResources().getColor((R.color.white_transparent_70));
        int w50 = holder.binding.tvStepTip.getContext().getResources().getColor((R.color.white_transparent_50));
        holder.binding.tvStepTip.setText(step.stepTipTextHighlight);

        holder.binding.tvStepSubTip.setText(step.stepSubTipText);
        // A selected step shows its tip in white and its sub-tip at 70% white; other steps use 70%
        // and 50%.
        holder.binding.tvStepTip.setTextColor(step.select ? white : w70);
        holder.binding.tvStepSubTip.setTextColor(step.select ? w70 : w50);
    }

    @NonNull
    @Override
    public StepViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ViewUploadSourceStepItemBinding binding = ViewUploadSourceStepItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new StepViewHolder(binding);
    }

    /**
     * Steps of type 0 keep their select flag; every other step is selected only when its index
     * matches. For example, with types [0, 1, 1], selectStep(2) leaves step 0 as it was, clears
     * step 1 and selects step 2.
     */
    public void selectStep(int selectPosition) {
        for (int i = 0; i < steps.size(); i++) {
            UploadStep item = steps.get(i);
            if (item.type != 0) {
                item.select = i == selectPosition;
            }
        }
        // Every row is rebound because any row's flag may have changed.
        this.notifyItemRangeChanged(0, steps.size());
    }


    @Override
    public int getItemCount() {
        return steps.size();
    }

    public static class StepViewHolder extends RecyclerView.ViewHolder {
        public ViewUploadSourceStepItemBinding binding;

        public StepViewHolder(@NonNull ViewUploadSourceStepItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
