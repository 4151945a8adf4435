/*
 * Lists scenes in a RecyclerView, each row showing the scene's default cover loaded with Glide and
 * a text line of position, image size and name. The constructor puts the initial scenes into the
 * adapter's own list, and appendScenes adds more at the end along with change notices.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.databinding.ViewRvItemBinding;

import com.bumptech.glide.Glide;
import com.privilin.lumos.data.entities.scene.Scene;

import java.util.ArrayList;
import java.util.List;

public class RVAdapter extends RecyclerView.Adapter<RVAdapter.VH> {

    public static final String TAG = "RVAdapter";
    public Context context;

    /**
     * Adapter's own list, filled by the constructor and appendScenes and read by position when
     * binding.
     */
    public List<Scene> scenes = new ArrayList<>();


    public RVAdapter(Context context, List<Scene> scenes) {
        this.context = context;
        this.scenes.addAll(scenes);
    }


    public void appendScenes(List<Scene> scenes) {
        // The size before adding is the index of the first new row.
        int size = this.scenes.size();
        this.scenes.addAll(scenes);

        // When the list was not empty, the last old row is rebound too, and the new rows are
        // inserted after it. For example, 10 rows plus 5 rebinds row 9 and inserts rows 10 to 14.
        notifyItemRangeChanged(size > 0 ? (size - 1) : size, size > 0 ? 1 : 0);
        notifyItemRangeInserted(size, scenes.size());
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

        // Glide is tied to the context given to the constructor rather than the row's own view, so
        // that context has to stay usable while rows load.
        Glide.with(context)
                .load(scenes.get(position).defaultCoverUri)
                .into(holder.binding.rvImageView);

        // Text is position, width x height, then name; e.g. row 3 for a 1080 by 1920 scene named
        // Beach reads "3 : 1080x1920 : Beach".
        String s = position + " : " + scenes.get(position).imageWidth + "x" + scenes.get(position).imageHeight +" : " +scenes.get(position).name ;
        holder.binding.rvTextView.setText(s);
    }

    @NonNull
    @Override
    public RVAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ViewRvItemBinding binding = ViewRvItemBinding.inflate(layoutInflater, parent, false);
        return new VH(binding);
    }

    @Override
    public int getItemCount() {
        return scenes.size();
    }

    /**
     * Each position gets its own view type, so holders are only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class VH extends RecyclerView.ViewHolder {
        public ViewRvItemBinding binding;

        public VH(@NonNull ViewRvItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
