/*
 * Shows a popup list of scenes with their photo counts, where the user picks which scene ids are
 * selected, plus a select-all control with three states. setScenes copies the scenes, marks every
 * id selected and builds or refills the adapter; item clicks and the select-all control then edit
 * selectedIds and the items' flags together. Select-all and deselect-all reach every item through
 * one LiveData that each SelectableScene observes under the lifecycle owner. Every dismissal,
 * including the one on the owner's ON_DESTROY, reports selectedIds to the listener. setScenes has
 * to run before the select-all control is tapped, because selectAll and deselectAll use the
 * adapter it creates.
 */
package com.privilin.lumos.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.ViewSceneFilterBinding;
import art.xlens.lumos.databinding.ViewSceneFilterItemBinding;

import com.privilin.lumos.data.entities.scene.SceneCount;
import com.privilin.lumos.util.HmLog;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ScenesFilterPop extends PopupWindow implements LifecycleObserver {
    private static final String TAG = ScenesFilterPop.class.getSimpleName();

    /**
     * ALL means every listed item is selected, PARTIAL some, NONE zero; it starts as ALL to match
     * the checked icon set in initViews.
     */
    private static final int STATE_ALL = 1;
    private static final int STATE_PARTIAL = 2;
    private static final int STATE_NONE = 3;

    private Context context;
    private LifecycleOwner lifecycleOwner;
    private ViewSceneFilterBinding binding;

    /**
     * One setValue here pushes true or false to every SelectableScene registered in buildItems,
     * which flips all item flags at once.
     */
    private MutableLiveData<Boolean> checkedLiveData = new MutableLiveData<>();
    /**
     * Ids are kept in the order they were added. This same instance is returned by getSelectedIds
     * and passed to the listener, so holders see later changes.
     */
    private ArrayList<Long> selectedIds = new ArrayList<>();

    private ArrayList<SceneCount> scenes = new ArrayList<>();
    private List<SceneCount> sceneList = new ArrayList<>();

    private SceneFilterAdapter adapter;
    private int selectState = STATE_ALL;

    public ScenesFilterPop(@NotNull Context context, @NotNull LifecycleOwner lifecycleOwner) {
        super(context);
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        // Registering as an observer lets the ON_DESTROY annotation on dismiss close the popup
        // when the owner is destroyed.
        lifecycleOwner.getLifecycle().addObserver(this);
        binding = ViewSceneFilterBinding.inflate(LayoutInflater.from(context));
        // A click on the content root that no child handles closes the popup.
        binding.getRoot().setOnClickListener((v) -> {
            onCancelClick(v);
        });
        setContentView(binding.getRoot());
        initViews();
    }

    /**
     * The state comes from counts only: with 5 items and 2 selected ids it is PARTIAL, with 5 of 5
     * it is ALL, and with 0 it is NONE.
     */
    private void updateSelectAllState() {
        int total = adapter.getItemCount();
        int selected = selectedIds.size();
        if (selected == 0) {
            selectState = STATE_NONE;
            binding.ivSelectCheck.setImageResource(R.mipmap.icon_filter_uncheck);
        } else if (total == selected) {
            selectState = STATE_ALL;
            binding.ivSelectCheck.setImageResource(R.mipmap.icon_filter_checked);
        } else {
            selectState = STATE_PARTIAL;
            binding.ivSelectCheck.setImageResource(R.mipmap.icon_filter_clean);
        }
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void dismiss() {
        super.dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void initViews() {
        binding.ivSelectCheck.setImageResource(R.mipmap.icon_filter_checked);
        binding.vSelect.setOnClickListener((v) -> {
            onSelectAllClick(v);
        });
        // Because the report is sent on dismissal, the listener gets the selection once per close,
        // not on each click.
        setOnDismissListener(() -> {
            notifySelectionChanged();
        });
    }

    private void onSelectAllClick(View v) {
        // From ALL or PARTIAL the control clears everything; only from NONE does it select all.
        if (selectState == STATE_NONE) {
            selectAll();
        } else {
            deselectAll();
        }
    }

    private void notifySelectionChanged() {
        if (listener != null) {
            listener.onSelectionChanged(selectedIds);
        }
    }

    private void selectAll() {
        selectState = STATE_ALL;
        binding.ivSelectCheck.setImageResource(R.mipmap.icon_filter_checked);
        // The LiveData update sets each item's flag before notifyDataSetChanged redraws the rows
        // from those flags.
        checkedLiveData.setValue(true);
        rebuildSelectedIds();
        adapter.notifyDataSetChanged();
    }

    private void deselectAll() {
        selectState = STATE_NONE;
        binding.ivSelectCheck.setImageResource(R.mipmap.icon_filter_uncheck);
        checkedLiveData.setValue(false);
        selectedIds.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Ids are rebuilt from the full scene list, so a scene listed twice contributes its id twice.
     */
    private void rebuildSelectedIds() {
        selectedIds.clear();
        for (SceneCount scene : scenes) {
            selectedIds.add(scene.sceneId);
        }
    }

    public ArrayList<SceneCount> getScenes() {
        return scenes;
    }

    public ArrayList<Long> getSelectedIds() {
        return selectedIds;
    }

    private List<SelectableScene> buildItems(List<SceneCount> scenes) {
        List<SelectableScene> items = new ArrayList<>();
        // Observers from the previous build are removed so old items stop receiving select-all
        // changes.
        checkedLiveData.removeObservers(lifecycleOwner);
        // Setting true before the items observe means each new observer gets true once the owner
        // is active, which matches the items' default and the ids added below.
        checkedLiveData.setValue(true);
        for (SceneCount scene : scenes) {
            SelectableScene item = new SelectableScene();
            item.scene = scene;
            // This relies on setScenes clearing selectedIds first, so after a load every scene
            // counts as selected.
            selectedIds.add(scene.sceneId);
            checkedLiveData.observe(lifecycleOwner, item);
            items.add(item);
        }
        return items;
    }

    public void setScenes(List<SceneCount> scenes) {
        // A null list is ignored and the previous scenes and selection stay in place.
        if (scenes == null) {
            return;
        }
        HmLog.logI(TAG, scenes.size() + "");
        sceneList.clear();
        sceneList.addAll(scenes);
        this.scenes.clear();
        this.scenes.addAll(scenes);
        // Cleared here so that buildItems refills the list with every new id.
        selectedIds.clear();
        if (adapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            binding.rvScenes.setLayoutManager(layoutManager);
            adapter = new SceneFilterAdapter(buildItems(scenes));
            adapter.setOnItemClickListener(new SceneFilterAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, SelectableScene item) {
                    // A click toggles the item: a selected row becomes unselected and its id is
                    // removed, and the reverse.
                    boolean selected = !item.isSelected();
                    if (selected) {
                        selectedIds.add(item.scene.sceneId);
                    } else {
                        // The id is removed as an object, so the first equal id is taken out even
                        // if the same id appears more than once.
                        selectedIds.remove(item.scene.sceneId);
                    }
                    item.setSelected(selected);
                    adapter.notifyItemChanged(position);
                    updateSelectAllState();
                }
            });
            binding.rvScenes.setAdapter(adapter);
        } else {
            adapter.setData(buildItems(scenes));
            // After a reload every id is selected, so this sets ALL, or NONE when the new list is
            // empty.
            updateSelectAllState();
        }
    }

    private OnSelectionChangedListener listener;

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(List<Long> ids);

    }

    public static class SceneFilterAdapter extends RecyclerView.Adapter<SceneFilterAdapter.VH> {

        private List<SelectableScene> items;
        private OnItemClickListener listener;

        public SceneFilterAdapter(List<SelectableScene> items) {
            this.items = items;
        }

        /**
         * The list object the adapter got at construction is emptied and refilled in place.
         */
        public void setData(List<SelectableScene> items) {
            this.items.clear();
            notifyDataSetChanged();
            this.items.addAll(items);
            notifyItemChanged(0, this.items.size());
        }

        /**
         * Filters on each item's own flag, not on the popup's selectedIds.
         */
        public List<SelectableScene> getItemsByChecked(boolean checked) {
            List<SelectableScene> result = new ArrayList<>();
            for (SelectableScene item : items) {
                if (item.isSelected() == checked) {
                    result.add(item);
                }
            }
            return result;
        }

        public SelectableScene getItem(int position) {
            return items.get(position);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            SelectableScene item = items.get(position);
            // The check icon follows the item's flag, which select-all, deselect-all and item
            // clicks all update before the rows are redrawn.
            holder.binding.ivSceneCheck.setImageResource(item.isSelected() ? R.mipmap.icon_filter_checked : R.mipmap.icon_filter_uncheck);
            holder.binding.tvSceneName.setText(item.scene.sceneName);
            holder.binding.tvSceneCount.setText(String.valueOf(item.scene.photoNum));
            // The click keeps the position it was bound with; onItemClick calls notifyItemChanged
            // for that position, which binds the row again.
            holder.binding.getRoot().setOnClickListener((v) -> {
                dispatchClick(position, item, v);
            });
        }

        private void dispatchClick(int position, SelectableScene item, View v) {
            if (listener != null) {
                listener.onItemClick(position, item);
            }
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        // every position gets its own view type
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewSceneFilterItemBinding binding = ViewSceneFilterItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new VH(binding);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        public interface OnItemClickListener {
            void onItemClick(int position, SelectableScene item);
        }

        public class VH extends RecyclerView.ViewHolder {

            public ViewSceneFilterItemBinding binding;

            public VH(@NonNull ViewSceneFilterItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    public static class SelectableScene implements Observer<Boolean> {

        public SceneCount scene;

        /**
         * Items start selected, matching the ids buildItems adds; onChanged overwrites this
         * whenever the shared LiveData changes.
         */
        public boolean selected = true;

        @Override
        public void onChanged(Boolean aBoolean) {
            // Only true or false is ever set on the shared LiveData, so the unboxing here gets a
            // value.
            selected = aBoolean;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

}
