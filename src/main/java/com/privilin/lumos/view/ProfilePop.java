/*
 * Shows a two-column grid of profile covers in a popup, where the user chooses either all profiles
 * or a subset. The inner adapter owns the actual selection in selectedMap and reports mode
 * changes, refused deselections and shrunk selections through SelectionListener. The popup mirrors
 * the mode in selectMode and the check icon, and it forwards results to a ProfileSelectListener,
 * chiefly when it is dismissed. A null id list means that no restriction applies, that is, all
 * profiles. setListener should be called before setProfiles, because setData can call back at
 * once.
 */
package com.privilin.lumos.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.ViewProfilePopBinding;
import art.xlens.lumos.databinding.ViewProfilePopItemBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.data.entities.profile.ProfileCover;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;

import imageload.GlideUrlModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ProfilePop extends PopupWindow implements LifecycleObserver {
    public static final String TAG = ProfilePop.class.getSimpleName();
    /**
     * The adapter keeps private constants with the same values 1 and 3, and the two sides are
     * compared against each other's constants.
     */
    public static final int MODE_ALL = 1;
    public static final int MODE_PARTIAL = 3;

    public ViewProfilePopBinding binding;

    public int selectMode = MODE_ALL;
    public ProfilePopAdapter adapter;
    public ProfileSelectListener listener;
    public Context context;

    public MutableLiveData<Boolean> selectAllLiveData = new MutableLiveData<>();

    public LifecycleOwner lifecycleOwner;

    public ProfilePop(@NotNull Context context, @NotNull LifecycleOwner lifecycleOwner) {
        super(context);
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        lifecycleOwner.getLifecycle().addObserver(this);
        binding = ViewProfilePopBinding.inflate(LayoutInflater.from(context));
        // A click that reaches the root view dismisses the popup, which in turn reports the
        // selection through the dismiss listener.
        binding.getRoot().setOnClickListener(this::onCloseClicked);
        setContentView(binding.getRoot());
        initView();

        setOnDismissListener(this::notifyDismissed);
    }

    private void onSelectModeClicked(View view) {
        // This toggles the mode. From partial it goes to all and fires onSelectAllRequested. From
        // all it goes to partial, where the adapter then keeps only the first cover selected.
        boolean requestAll = selectMode != MODE_ALL;
        this.selectMode = requestAll ? MODE_ALL : MODE_PARTIAL;
        if (selectMode == MODE_ALL && listener != null) {
            listener.onSelectAllRequested();
        }
        updateCheckIcon(binding.allCheck, requestAll);
        if (adapter != null) {
            adapter.setSelectMode(selectMode);
        }
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void notifyDismissed() {
        if (listener != null) {
            listener.onSelectionDismissed(getSelectedIds());
        }
    }

    /**
     * Null stands for "all". The adapter also returns null when every cover is selected or none
     * is, so a non-null list is always a strict, non-empty subset.
     */
    public List<Long> getSelectedIds() {
        if (selectMode == MODE_ALL) {
            return null;
        } else if (adapter != null) {
            return adapter.getSelectedIds();
        } else return null;
    }

    public final void initView() {
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        binding.profiles.setLayoutManager(layoutManager);

        adapter = new ProfilePopAdapter();

        adapter.setSelectMode(MODE_ALL);
        adapter.setOnSelectionListener(new ProfilePopAdapter.SelectionListener() {
            @Override
            public void onSelectModeChanged(int selectMode) {
                // ProfilePopAdapter.MODE_ALL and ProfilePop.MODE_ALL share the value 1, so the
                // popup simply adopts the adapter's mode.
                if (selectMode == ProfilePopAdapter.MODE_ALL) {
                    ProfilePop.this.selectMode = ProfilePop.MODE_ALL;
                    updateCheckIcon(binding.allCheck, true);
                } else {
                    ProfilePop.this.selectMode = ProfilePop.MODE_PARTIAL;
                    updateCheckIcon(binding.allCheck, false);
                }
            }

            @Override
            public void onMaxSelectionReached() {
                Toast.makeText(context, R.string.profile_select_tip, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSelectionConfirmed(List<Long> selectedItems) {
                // A selection shrunk by setData is delivered through the same callback as a
                // dismissal, although the popup stays open.
                if (listener != null) {
                    listener.onSelectionDismissed(selectedItems);
                }
            }
        });
        binding.profiles.setAdapter(adapter);
        // The icon starts checked to match the adapter's initial MODE_ALL.
        updateCheckIcon(binding.allCheck, true);

        binding.all.setOnClickListener(this::onSelectModeClicked);
    }

    public void resetSelection() {
        selectMode = MODE_ALL;
        updateCheckIcon(binding.allCheck, true);
        if (adapter != null) {
            adapter.setSelectMode(MODE_ALL);
            // This rebinds every row so the highlights reflect the reset even when setSelectMode
            // changed nothing because there were no covers.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }

    public void setProfiles(List<ProfileCover> profiles) {
        // A null list leaves the current covers untouched, while an empty list clears them in
        // setData.
        if (null == profiles) return;
        HmLog.logI(TAG, "" + profiles.size());

        adapter.setData(profiles);
    }

    public void setListener(ProfileSelectListener listener) {
        this.listener = listener;
    }

    public final void updateCheckIcon(ImageView imageView, boolean isAll) {
        imageView.setImageResource(isAll ? R.mipmap.icon_all_profile_check : R.mipmap.icon_all_profile_uncheck);
    }

    public static class ProfilePopAdapter extends RecyclerView.Adapter<ProfilePopAdapter.VH> {
        private static final int MODE_ALL = 1;
        private static final int MODE_PARTIAL = 3;
        public List<ProfileCover> covers = null;
        /**
         * Entries are keyed by profileId. In MODE_ALL the map holds every cover, and in partial
         * mode it normally holds at least one.
         */
        public HashMap<Long, ProfileCover> selectedMap = new HashMap<>();
        public int selectMode = MODE_ALL;
        public SelectionListener listener;

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewProfilePopItemBinding binding = ViewProfilePopItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent, false);
            return new VH(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            final ProfileCover item = covers.get(position);

            holder.binding.profile.setVisibility(View.VISIBLE);
            // Only a generate strategy value of 2 shows the tag; any other value hides it.
            if (item.getGenerateStrategy() == 2) {
                holder.binding.tvProTag.setVisibility(View.VISIBLE);
            } else {
                holder.binding.tvProTag.setVisibility(View.GONE);
            }

            // The placeholder is drawn at 52 dp square. It is used as the loading placeholder for
            // a URL, or on its own when there is no URL.
            int size = DisplayUtil.dpTopx(holder.binding.getRoot().getContext(), 52);
            String url = item.profileCoverUrl;
            if (!TextUtils.isEmpty(url)) {
                Glide.with(holder.binding.profile.getContext())
                        .asDrawable()
                        .load(new GlideUrlModel(url))
                        .placeholder(createPlaceholder(holder.binding.getRoot().getContext(), size, size))
                        .apply(RequestOptions.bitmapTransform(
                                        new CircleCrop())
                                .transform(new CenterCrop(), new CircleCrop()))
                        .into(holder.binding.profile);
            } else {
                Glide.with(holder.binding.profile.getContext())
                        .asDrawable()
                        .load(createPlaceholder(holder.binding.getRoot().getContext(), size, size))
                        .into(holder.binding.profile);
            }

            // In MODE_ALL every row is highlighted. In partial mode an empty map highlights the
            // first row, matching the cover that setSelectMode and setData select by default.
            boolean isSelected = (selectMode == MODE_ALL) ||
                    (selectedMap.isEmpty() ? (position == 0) : ProfilePop.ProfilePopAdapter.this.selectedMap.containsKey(item.profileId));
            holder.binding.selectBorder.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            holder.binding.selectTag.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);

            // The listener captures the position from bind time, so it relies on the row being
            // rebound after any change to the list.
            holder.binding.getRoot().setOnClickListener(v -> {
                onItemClick(item, position, v);
            });
        }

        private void onItemClick(ProfileCover item, int position, View v) {
            if (selectedMap.containsKey(item.profileId)) {
                // A size below 2 means the clicked item is the only one selected. The click then
                // leaves it selected and only raises onMaxSelectionReached, which the popup shows
                // as a toast.
                if (selectedMap.size() < 2) {
                    // At some point, there is always one item that should be selected.
                    // then the click on selected item is invalid.
                    if (listener != null) {
                        listener.onMaxSelectionReached();
                    }
                } else {
                    selectedMap.remove(item.profileId);
                }
            } else {
                selectedMap.put(item.profileId, item);
            }

            // Selecting the last missing cover switches to MODE_ALL. For example, with 3 covers
            // and 2 selected, a click on the third makes the size 3.
            if (selectedMap.size() == covers.size()) {
                selectMode = MODE_ALL;
                if (listener != null) {
                    listener.onSelectModeChanged(MODE_ALL);
                }
            } else {
                selectMode = MODE_PARTIAL;
                if (listener != null) {
                    listener.onSelectModeChanged(MODE_PARTIAL);
                }
            }

            // Only the clicked row is rebound; the other rows keep their current highlight.
            notifyItemChanged(position);
        }

        public ProfileCover getItem(int position) {
            return this.covers.get(position);
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        public final Drawable createPlaceholder(Context context, int width, int height) {
            ShapeDrawable shapeDrawable = new ShapeDrawable();
            OvalShape ovalShape = new OvalShape();
            shapeDrawable.setShape(ovalShape);

            shapeDrawable.setIntrinsicWidth(width);
            shapeDrawable.setIntrinsicHeight(height);
            shapeDrawable.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
            shapeDrawable.getPaint().setAntiAlias(true);
            shapeDrawable.getPaint().setStyle(Paint.Style.FILL);

            Drawable textDrawable = AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);
            textDrawable.setBounds(0, 0, DisplayUtil.dpTopx(context, 21), DisplayUtil.dpTopx(context, 8));

            LayerDrawable drawable = new LayerDrawable(new Drawable[]{
                    shapeDrawable,
                    textDrawable,
            });
            // Layer 1 is the text drawable. Centring keeps it at its 21 by 8 dp bounds instead of
            // stretching it over the oval.
            drawable.setLayerGravity(1, Gravity.CENTER);
            return drawable;
        }

        public List<ProfileCover> getSelectedCovers() {
            return this.selectedMap.isEmpty() ? null : new ArrayList<>(this.selectedMap.values());
        }

        /**
         * Returns null both when nothing is selected and when everything is. For example, with 4
         * covers and 4 ids selected the result is null, while with 2 of 4 it is a list of those 2
         * ids.
         */
        public List<Long> getSelectedIds() {
            if (this.selectedMap.isEmpty()) return null;

            if (this.selectedMap.size() == covers.size()) return null;

            return new ArrayList<>(this.selectedMap.keySet());
        }

        @Override
        public int getItemCount() {
            return covers != null ? covers.size() : 0;
        }

        public class VH extends RecyclerView.ViewHolder {
            public ViewProfilePopItemBinding binding;

            public VH(@NonNull ViewProfilePopItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        public void setOnSelectionListener(SelectionListener listener) {
            this.listener = listener;
        }

        /**
         * With no covers, only the mode is recorded; the map is filled from covers once setData
         * runs.
         */
        public void setSelectMode(int mode) {
            this.selectMode = mode;
            if (covers != null && !covers.isEmpty()) {
                selectedMap.clear();
                if (mode == MODE_ALL) {
                    for (ProfileCover item :
                            covers) {
                        selectedMap.put(item.profileId, item);
                    }
                } else {
                    selectedMap.put(covers.get(0).profileId, covers.get(0));
                }
                notifyItemRangeChanged(0, covers.size());
            }
        }

        public void setData(List<ProfileCover> list) {
            if (list == null || list.isEmpty()) {
                if (covers != null) {
                    selectedMap.clear();
                    covers.clear();
                    notifyDataSetChanged();
                }
            } else {
                boolean isChanged = false;
                if (covers == null) {
                    covers = new ArrayList<>();
                } else {
                    // isChanged becomes true when any previously selected id is absent from the
                    // new list. For example, if ids 5 and 7 were selected and the new list holds
                    // only 5, then 7 remains in tmpMap.
                    HashMap<Long, ProfileCover> tmpMap = new HashMap<>(selectedMap);
                    for (ProfileCover item : list) {
                        if (tmpMap.containsKey(item.profileId)) {
                            tmpMap.remove(item.profileId);
                        }
                    }
                    isChanged = !tmpMap.isEmpty();
                }
                this.covers.clear();
                notifyDataSetChanged();
                this.covers.addAll(list);

                // In MODE_ALL the selection is rebuilt from the new covers, so newly added
                // profiles become selected too.
                if (selectMode == MODE_ALL) {
                    selectedMap.clear();
                    for (ProfileCover item : covers) {
                        selectedMap.put(item.profileId, item);
                    }
                } else {
                    // Partial mode keeps only the selected ids that are still present, falls back
                    // to the first cover when none are left, and switches to MODE_ALL if the
                    // survivors cover the whole list.
                    HashMap<Long, ProfileCover> tmpMap = new HashMap<>();
                    for (ProfileCover item :
                            covers) {
                        if (selectedMap.containsKey(item.profileId)) {
                            tmpMap.put(item.profileId, item);
                        }
                    }
                    if (tmpMap.isEmpty()) {
                        // select the first
                        selectedMap.clear();
                        ProfileCover first = list.get(0);
                        selectedMap.put(first.profileId, first);
                    } else {
                        selectedMap.clear();
                        selectedMap.putAll(tmpMap);
                    }
                    if (selectedMap.size() == covers.size()) {
                        selectMode = MODE_ALL;
                        if (listener != null) {
                            listener.onSelectModeChanged(MODE_ALL);
                        }
                    }
                }

                notifyItemChanged(0, covers.size());
                // The listener hears of the new selection only when it lost ids and not when it
                // merely grew. The ids are reported even in MODE_ALL, where getSelectedIds would
                // return null.
                if (isChanged && listener != null) {
                    listener.onSelectionConfirmed(new ArrayList<>(selectedMap.keySet()));
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Callbacks run synchronously from clicks and from setData, on the thread that calls them.
         */
        public interface SelectionListener {
            void onSelectModeChanged(int selectMode);

            void onMaxSelectionReached();

            void onSelectionConfirmed(List<Long> selectedItems);
        }
    }

    /**
     * In onSelectionDismissed, a null list means all profiles, as produced by getSelectedIds.
     */
    public interface ProfileSelectListener {
        void onSelectionDismissed(List<Long> selIds);

        void onSelectAllRequested();
    }

}
