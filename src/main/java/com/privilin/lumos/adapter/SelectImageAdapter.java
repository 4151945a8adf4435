/*
 * Lets the user pick one or two profiles from a RecyclerView of round thumbnails and copies each
 * pick into the shared GeneratePhotoViewModel. In single mode a click calls selectById, which
 * marks one profile and sets imageSelect; in double mode it calls toggleSelection, which fills or
 * empties one of two slots kept in selectedIds and passes the resulting status to the
 * OnSelectListener. After each change, the isSelect and selectIndex flags of every SelectProfile
 * are rebuilt from selectedIds and all rows are rebound, and the enable flags are set once both
 * slots are filled. applySelection sets both slots at once, and setData wraps new profiles and
 * resets cachedIndex.
 */
package com.privilin.lumos.adapter;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.AdapterSelectImageBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.data.entities.photo.Image;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.profile.SelectProfile;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.viewmode.GeneratePhotoViewModel;

import java.util.ArrayList;
import java.util.List;

import imageload.GlideUrlModel;

public class SelectImageAdapter extends RecyclerView.Adapter<SelectImageAdapter.VH> {

    /**
     * Slot numbers used by the selectedIds helpers: 1 and 2 name the two slots and 3 means neither
     * slot, which is also the status returned once both slots are full; SLOT_ONLY_ONE shares the
     * value 1.
     */
    public static final int SLOT_UNSET = 0;
    public static final int SLOT_ONE = 1;
    public static final int SLOT_TWO = 2;
    public static final int SLOT_ONLY_ONE = 1;
    public static final int SLOT_NEITHER = 3;
    public static final int REQUEST_CODE = 9527;
    /**
     * Values for selectMode, set through setSelectMode.
     */
    public static final int MODE_SINGLE = 0x1;
    public static final int MODE_DOUBLE = 0x2;

    /**
     * Receives the status that toggleSelection returns after each double-mode click on an enabled
     * row.
     */
    public interface OnSelectListener {
        void onSelected(int selectIndex);
    }


    /**
     * Profile ids held in slot one and slot two, where -1 marks an empty slot; both start empty.
     */
    public final long[] selectedIds;


    public GeneratePhotoViewModel viewModel;
    public List<SelectProfile> selectProfiles = new ArrayList<>();
    /**
     * Row index of the last selectById result, returned again when the same id is already
     * selected; setData resets it to -1.
     */
    public int cachedIndex = -1;
    public int selectMode;
    public OnSelectListener listener;

    public SelectImageAdapter(GeneratePhotoViewModel viewModel) {
        this.viewModel = viewModel;
        selectedIds = new long[]{-1L, -1L};
    }

    /**
     * Unwraps the rows back into their profiles in list order; getData uses this for the current
     * rows.
     */
    public final List<Profile> toProfiles(List<SelectProfile> selectProfiles) {
        List<Profile> profiles = new ArrayList<>();
        for (SelectProfile sp : selectProfiles) {
            profiles.add(sp.profile);
        }
        return profiles;
    }

    public List<Profile> getData() {
        return toProfiles(selectProfiles);
    }



    @Override
    public int getItemCount() {
        return selectProfiles.size();
    }

    /**
     * Returns the default type, so every row shares one view type and holders can be reused across
     * positions.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    /**
     * Linear search that returns the first row whose profile id matches, or -1 when nothing
     * matches or the list is empty.
     */
    public int indexOfProfile(long id) {
        if (selectProfiles == null || selectProfiles.isEmpty()) {
            return -1;
        }

        for (int i = 0; i < selectProfiles.size(); i++) {
            SelectProfile sp = selectProfiles.get(i);
            if (sp.profile.id == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Empties slot one or slot two; any other slot value leaves both slots as they are.
     */
    public final void remove(int slot) {
        switch (slot) {
            case SLOT_ONE:
                selectedIds[0] = -1;
                break;
            case SLOT_TWO:
                selectedIds[1] = -1;
                break;
        }
    }

    // Bit mask: 1 = first slot taken, 2 = second slot taken, 3 = both
    public final int getSelectedCount() {
        // The result is the status used by toggleSelection and applySelection while the slots are
        // not both full; e.g. only slot two filled gives 2.
        int count = 0;
        if (selectedIds[0] != -1) {
            count += 1;
        }

        if (selectedIds[1] != -1) {
            count += 2;
        }
        return count;
    }

    /**
     * The -1 checks stop an id of -1 from matching an empty slot.
     */
    public final boolean isSelected(long id) {
        return (selectedIds[0] != -1 && selectedIds[0] == id)
                || (selectedIds[1] != -1 && selectedIds[1] == id);
    }

    public final int assignSlot(long id) {
        int slot = SLOT_UNSET;

        if (selectedIds[0] == -1) {
            selectedIds[0] = 0;
            slot = 1;
        } else {
            if (selectedIds[0] == id) {
                selectedIds[0] = -1;
            }
        }

        if (selectedIds[1] == -1) {
            selectedIds[1] = slot;
            slot += 2;
        } else {
            if (selectedIds[1] == id) {
                selectedIds[1] = -1;
            }
        }
        return slot;
    }

    /**
     * Slot one wins if both slots hold the same id; an id found in neither slot, and -1, both give
     * SLOT_NEITHER.
     */
    public final int getSlotOf(long id) {
        if (selectedIds[0] != -1 && selectedIds[0] == id) {
            return SLOT_ONE;
        }

        if (selectedIds[1] != -1 && selectedIds[1] == id) {
            return SLOT_TWO;
        }

        return SLOT_NEITHER;
    }

    public final boolean isBothSlotsFilled() {
        return selectedIds[0] != -1 && selectedIds[1] != -1;
    }

    /**
     * Returns the first empty slot, checking slot one before slot two, or SLOT_NEITHER when both
     * hold ids.
     */
    public final int findFreeSlot(long id) {
        if (selectedIds[0] == -1) {
            return SLOT_ONE;
        }
        if (selectedIds[1] == -1) {
            return SLOT_TWO;
        }
        return SLOT_NEITHER;
    }

    /**
     * Any slot value other than one or two writes nothing.
     */
    public final void setSelectedId(int slot, long id) {
        switch (slot) {
            case SLOT_ONE:
                selectedIds[0] = id;
                break;
            case SLOT_TWO:
                selectedIds[1] = id;
                break;
        }
    }

    /**
     * Unlike isSelected this has no -1 guard, so asking about -1 gives true whenever a slot is
     * empty.
     */
    public final boolean isSelectedId(long id) {
        return selectedIds[0] == id || selectedIds[1] == id;
    }


    /**
     * Builds a translucent oval sized width by height with a 21 by 8 dp text graphic centred on
     * it; API 23 is needed for setLayerGravity.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final Drawable createCirclePlaceholder(Context context, int width, int height) {
        OvalShape ovalShape = new OvalShape();
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(ovalShape);
        shapeDrawable.setIntrinsicWidth(width);
        shapeDrawable.setIntrinsicHeight(height);
        shapeDrawable.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        Drawable textDrawable = AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);
        textDrawable.setBounds(0, 0, DisplayUtil.dpTopx(context, 21), DisplayUtil.dpTopx(context, 8));

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{shapeDrawable, textDrawable});
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
        return layerDrawable;
    }



    /**
     * In double mode, clicks on rows whose enable flag is false do nothing; these are the unchosen
     * rows once both slots are full. Any other mode selects just the clicked profile.
     */
    private void onItemClick(SelectProfile data, Profile profile, View view) {
        if (selectMode == MODE_DOUBLE) {
            if (data.enable) {
                int selectStatus = toggleSelection(profile.id);
                if (listener != null) {
                    listener.onSelected(selectStatus);
                }
            }
        } else {
            this.selectById(profile.id);
        }
    }


    /**
     * Returns the first cover's thumbnail URL, or null when the profile, its cover list or that
     * first image is missing or the list is empty.
     */
    public final String getThumbnailUrl(Profile profile) {
        if (profile == null) {
            return null;
        }

        if (profile.coverUris == null || profile.coverUris.isEmpty()) {
            return null;
        }

        Image image = profile.coverUris.get(0);
        if (image == null) {
            return null;
        }

        return image.thumbnailUrl;
    }

    /**
     * Writes both ids into the slots without checking them against the list, then rebuilds every
     * row's flags and pushes each matched profile into the view model. When both ids are non -1
     * the status is SLOT_NEITHER and only the chosen rows stay enabled; otherwise it is the
     * getSelectedCount mask, e.g. passing -1 as the second id gives 1.
     */
    public int applySelection(long profileId, long profileId1) {
        setSelectedId(SLOT_ONE, profileId);
        setSelectedId(SLOT_TWO, profileId1);

        int status = 0;
        for (SelectProfile sp : selectProfiles) {
            // A row equal to the first id goes to slot one even if it also equals the second id,
            // because this branch is checked first.
            if (sp.profile.id == profileId) {
                sp.isSelect = true;
                sp.selectIndex = SLOT_ONE;
                viewModel.imageSelect.setValue(sp.profile);
                viewModel.imageSelectId = sp.profile.id;
            } else if (sp.profile.id == profileId1) {
                sp.isSelect = true;
                sp.selectIndex = SLOT_TWO;
                viewModel.imageSelectSecond.setValue(sp.profile);
                viewModel.imageSelectIdSecond = sp.profile.id;
            } else {
                if (getSlotOf(sp.profile.id) == SLOT_ONE) {
                    sp.selectIndex = SLOT_ONE;
                    sp.isSelect = true;
                } else if (getSlotOf(sp.profile.id) == SLOT_TWO) {
                    sp.selectIndex = SLOT_TWO;
                    sp.isSelect = true;
                } else {
                    sp.selectIndex = -1;
                    sp.isSelect = false;
                }
            }
        }

        if (isBothSlotsFilled()) {
            status = SLOT_NEITHER;

            for (SelectProfile sp : selectProfiles) {
                if (sp.isSelect) {
                    sp.enable = true;
                } else {
                    sp.enable = false;
                }
            }

        } else {
            status = getSelectedCount();
        }

        notifyItemRangeChanged(0, selectProfiles.size());
        return status;
    }

    /**
     * Toggles one profile in double mode and returns the slot status. e.g. with 7 in slot one and
     * slot two empty, toggling 9 fills slot two, disables the other rows and returns SLOT_NEITHER;
     * toggling 7 next empties slot one, enables every row and returns 2.
     */
    public int toggleSelection(long id) {
        int status = 0;

        int slot = SLOT_UNSET;
        // An id that is already chosen keeps its own slot so it can be cleared; a new id takes the
        // first free slot.
        if (isSelectedId(id)) {
            slot = getSlotOf(id);
        } else {
            slot = findFreeSlot(id);
            // Both slots hold other ids, so the click is refused with no change and no rebind.
            if (slot == SLOT_NEITHER) {
                slot = getSlotOf(id);
                if (slot == SLOT_NEITHER) {
                    return SLOT_NEITHER;
                }
            }
        }

        for (SelectProfile sp : selectProfiles) {
            if (sp.profile.id == id) {
                // The flip depends on the row's isSelect agreeing with selectedIds; if they
                // disagreed, a chosen id would be written again instead of cleared.
                sp.isSelect = !sp.isSelect;
                if (sp.isSelect) {
                    sp.selectIndex = slot;
                    setSelectedId(slot, id);
                    if (slot == SLOT_ONE) {
                        viewModel.imageSelect.setValue(sp.profile);
                        viewModel.imageSelectId = sp.profile.id;
                    } else {
                        viewModel.imageSelectSecond.setValue(sp.profile);
                        viewModel.imageSelectIdSecond = sp.profile.id;
                    }
                } else {
                    sp.selectIndex = -1;
                    remove(slot);
                    if (slot == SLOT_ONE) {
                        viewModel.imageSelect.setValue(null);
                        viewModel.imageSelectId = -1L;
                    } else {
                        viewModel.imageSelectSecond.setValue(null);
                        viewModel.imageSelectIdSecond = -1L;
                    }

                }
            } else {
                // All other rows are rebuilt from the slots, so their flags stay in step with
                // selectedIds.
                if (getSlotOf(sp.profile.id) == SLOT_ONE) {
                    sp.selectIndex = SLOT_ONE;
                    sp.isSelect = true;
                } else if (getSlotOf(sp.profile.id) == SLOT_TWO) {
                    sp.selectIndex = SLOT_TWO;
                    sp.isSelect = true;
                } else {
                    sp.selectIndex = -1;
                    sp.isSelect = false;
                }
            }
        }

        // Once both slots are filled only the two chosen rows stay clickable; otherwise every row
        // is enabled again.
        if (isBothSlotsFilled()) {
            status = SLOT_NEITHER;

            for (SelectProfile sp : selectProfiles) {
                if (sp.isSelect) {

                    sp.enable = true;
                } else {
                    sp.enable = false;
                }
            }

        } else {
            for (SelectProfile sp : selectProfiles) {
                sp.enable = true;
            }

            status = getSelectedCount();
        }

        notifyItemRangeChanged(0, selectProfiles.size());
        return status;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Single-selection path: marks only the rows with this id, pushes the profile to imageSelect,
     * rebinds all rows, and returns and caches the first marked index, or -1 when no row has the
     * id.
     */
    public int selectById(long id) {

        long curentSelectId = viewModel.imageSelect.getValue() == null ? -1 : viewModel.imageSelect.getValue().id;
        // Selecting again the id already in imageSelect returns the cached index without touching
        // any row, as long as an index is cached.
        if (id == curentSelectId) {
            if (cachedIndex != -1) {
                return cachedIndex;
            }
        }

        List<SelectProfile> profiles = this.selectProfiles;
        for (SelectProfile data : profiles) {
            Profile profile = data.profile;
            if (profile.id == id) {
                data.isSelect = true;
                viewModel.imageSelect.setValue(profile);
                viewModel.imageSelectId = data.profile.id;
            } else {
                data.isSelect = false;
            }

        }

        notifyItemRangeChanged(0, profiles.size());

        // With duplicate ids, each match was marked above, and the lowest index is returned.
        for (int i = 0; i < profiles.size(); i++) {
            SelectProfile target = profiles.get(i);
            if (target.isSelect) {
                cachedIndex = i;
                return i;
            }
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

        SelectProfile data = selectProfiles.get(position);
        Profile profile = data.profile;

        // These views are reset on every bind because holders are reused and may still show a
        // previous row's state.
        holder.binding.vProfile.setVisibility(View.VISIBLE);
        holder.binding.ivImageDisableCover.setVisibility(View.GONE);

        if (profile.getGenerateStrategy() == 2) {
            holder.binding.tvProTag.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvProTag.setVisibility(View.GONE);
        }

        // 52 dp is the placeholder's intrinsic width and height for both the loading and the
        // no-thumbnail cases.
        int size = DisplayUtil.dpTopx(holder.binding.getRoot().getContext(), 52);


        String thumbnailUrl = getThumbnailUrl(profile);
        // With a thumbnail, the transform call sets a centre crop followed by a circle crop over
        // the round placeholder; without one, the placeholder itself is loaded so the row still
        // shows a circle.
        if (!TextUtils.isEmpty(thumbnailUrl)) {

            GlideUrlModel glideUrlModel = new GlideUrlModel(thumbnailUrl);

            RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(holder.binding.ivImageShow.getContext()).asDrawable()
                    .load(glideUrlModel)
                    .placeholder(createCirclePlaceholder(holder.binding.getRoot().getContext(), size, size));

            drawableRequestBuilder
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).transform(new CenterCrop(), new CircleCrop()))
                    .into(holder.binding.ivImageShow);
        } else {
            Glide.with(holder.binding.ivImageShow.getContext())
                    .asDrawable()
                    .load(this.createCirclePlaceholder(holder.binding.getRoot().getContext(), size, size))
                    .into(holder.binding.ivImageShow);
        }

        if (data.isSelect) {
            holder.binding.vSelect.setVisibility(View.VISIBLE);

            if (selectMode == MODE_SINGLE) {
                holder.binding.tvName.setVisibility(View.INVISIBLE);
            } else {
                // In double mode the row's slot number is formatted into the resource string, so
                // each chosen row shows which slot it holds.
                String tip = String.format(holder.binding.tvName.getContext().getString(R.string.generate_photo_double_select), data.selectIndex);
                holder.binding.tvName.setText(tip);
                holder.binding.tvName.setVisibility(View.VISIBLE);
            }
        } else {
            holder.binding.vSelect.setVisibility(View.INVISIBLE);


            // The disable cover only appears on unselected rows in double mode, when enable is
            // false.
            if (selectMode == MODE_DOUBLE) {
                holder.binding.ivImageDisableCover.setVisibility(data.enable ? View.GONE : View.VISIBLE);
            }
        }

        // Binding also writes the row's profile back into the view model, so binding a chosen row
        // pushes it again.
        if (selectMode == MODE_SINGLE) {
            if (data.isSelect) {
                viewModel.imageSelect.setValue(profile);
            }
        } else {
            if (data.selectIndex == SLOT_ONE) {
                viewModel.imageSelect.setValue(profile);
            } else if (data.selectIndex == SLOT_TWO) {
                viewModel.imageSelectSecond.setValue(profile);
            }
        }

        // The click handler captures this bind's data and profile and is replaced each time the
        // holder is rebound.
        holder.binding.vProfile.setOnClickListener(view -> {
            onItemClick(data, profile, view);
        });
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        AdapterSelectImageBinding binding = AdapterSelectImageBinding.inflate(layoutInflater, parent, false);
        return new VH(binding);
    }

    /**
     * Replaces every row with new SelectProfile wrappers, and a null list leaves the adapter
     * empty.
     */
    public void setData(@Nullable List<Profile> profiles) {
        selectProfiles.clear();
        notifyDataSetChanged();

        selectProfiles.addAll(wrapProfiles(profiles));
        notifyItemRangeChanged(0, selectProfiles.size());
        // The cached index pointed into the old list, so it is reset.
        cachedIndex = -1;
    }

    /**
     * Wraps each profile in a new SelectProfile in the same order; null input gives an empty list.
     */
    public final List<SelectProfile> wrapProfiles(List<Profile> profiles) {
        List<SelectProfile> selectProfilesTarget = new ArrayList<>();

        if (profiles != null) {
            for (Profile profile : profiles) {
                SelectProfile selectProfile = new SelectProfile();
                selectProfile.profile = profile;
                selectProfilesTarget.add(selectProfile);
            }
        }
        return selectProfilesTarget;
    }

    public class VH extends RecyclerView.ViewHolder {
        public AdapterSelectImageBinding binding;

        public VH(@NonNull AdapterSelectImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
