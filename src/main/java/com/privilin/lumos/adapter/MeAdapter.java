/*
 * Backs a profile screen's RecyclerView with four fixed rows, followed by one row per collection
 * entry. The fixed rows are the user card, a sticky tab header, a collapsed refresh row and an
 * empty-state row, at positions 0 to 3. Entries start at position 4 and are dated, placeholder,
 * task or photo items. The adapter holds the shared state: entries, header covers, selected tab,
 * user info, tip visibility and one VIP countdown timer. Setter methods change that state and then
 * send targeted notify calls so RecyclerView rebinds the affected rows. User actions are forwarded
 * through MeAdapterListener, and each forward is skipped when no listener is set.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutMeV2DataBinding;
import art.xlens.lumos.databinding.LayoutMeV2EmptyBinding;
import art.xlens.lumos.databinding.LayoutMeV2HeaderBinding;
import art.xlens.lumos.databinding.LayoutMeV2RefreshBinding;
import art.xlens.lumos.databinding.LayoutMeV2UserBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.photo.CollectionData;
import com.privilin.lumos.data.entities.photo.ProfileCoverData;
import com.privilin.lumos.data.entities.profile.ProfileCover;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmTimeUtil;
import com.privilin.lumos.view.CircleTransformation;
import com.privilin.lumos.widget.StickHeaderDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import imageload.GlideUrlModel;
import app.span.AgreementSpan;

/**
 * Also answers the sticky-header query for StickHeaderDecoration. The fixed layout means adapter
 * position and list index differ by TYPE_DATA, so entry n sits at adapter position n + 4.
 */
public class MeAdapter extends RecyclerView.Adapter<MeAdapter.VH> implements StickHeaderDecoration.StickHeaderInterface {
    /**
     * The row-type constants double as the fixed row positions, so getItemViewType can return the
     * position itself for 0 to 3. TYPE_DATA (4) is both the data view type and the adapter
     * position of the first entry.
     */
    public static final int TYPE_USER = 0;
    public static final int TYPE_HEADER = TYPE_USER + 1;
    public static final int TYPE_REFRESH = TYPE_USER + 2;
    public static final int TYPE_EMPTY = TYPE_USER + 3;
    public static final int TYPE_DATA = TYPE_USER + 4;
    /**
     * Tab ids run 1 to 3 and are the values passed to onTabSelected and stored in selectedTab.
     */
    public static final int TAB_FIRST = 1;
    public static final int TAB_SECOND = 2;
    public static final int TAB_THIRD = 3;

    /**
     * Only the length of this array is used: 4, the count of fixed rows ahead of the entries,
     * which is used for item counts and notify offsets.
     */
    public final int[] viewTypeOrder = {TYPE_USER, TYPE_HEADER, TYPE_REFRESH, TYPE_EMPTY};
    /**
     * 86,400,000 ms, the threshold below which the VIP card switches from a date to a live
     * countdown.
     */
    public final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * Only one timer exists for the whole adapter; bindVipCard cancels the previous one before it
     * creates another.
     */
    public CountDownTimer vipCountDownTimer;
    public MeAdapterListener listener;
    /**
     * At most the first three covers are drawn in the header.
     */
    public List<ProfileCover> covers = new ArrayList<>();
    public ArrayList<CollectionData> collections = new ArrayList<>();
    /**
     * Starts true, so the empty-state retry message stays hidden until setTipHidden(false) is
     * called.
     */
    public boolean tipHidden = true;
    public UserInfo userInfo;
    public int selectedTab = TAB_FIRST;
    /**
     * Eight dp converted to pixels once, using the application context, when the adapter is
     * created; bindPhotoItem uses it as the thumbnail corner radius.
     */
    public int cornerRadius = DisplayUtil.dpTopx(LumosApplication.getInstance(), 8);

    /**
     * Receives the adapter position, not the list index, and is reached only from the retry button
     * of a failed task.
     */
    private void onCollectionItemClick(int position, CollectionData collection, View view) {
        if (listener != null) {
            listener.onCollectionItemClick(position, collection);
        }
    }

    /**
     * Hides the message on this holder straight away, so it disappears before any rebind. The flag
     * is reset first, so a later bind of the empty row keeps the message hidden.
     */
    private void onEmptyRetryClick(VH holder, View view) {
        resetTipHidden();
        holder.emptyBinding.newMessage.setVisibility(View.GONE);
        if (listener != null) {
            listener.onEmptyRetryClick();
        }
    }

    /**
     * Restyles the three tabs on the clicked holder directly instead of notifying, so the header
     * row is not rebound. Clicking the tab that is already selected does nothing and does not
     * reach the listener.
     */
    private void onTabFirstClick(VH holder, View view) {
        if (selectedTab == TAB_FIRST) return;

        styleTab(holder.headerBinding.allCollection, true);
        styleTab(holder.headerBinding.videoCollection, false);
        styleTab(holder.headerBinding.photoCollection, false);

        // The state must be updated here so that later binds of the header keep this tab
        // highlighted.
        selectedTab = TAB_FIRST;
        if (listener != null) {
            listener.onTabSelected(TAB_FIRST);
        }
    }

    private void onTabSecondClick(VH holder, View view) {
        if (selectedTab == TAB_SECOND) return;

        styleTab(holder.headerBinding.allCollection, false);
        styleTab(holder.headerBinding.videoCollection, true);
        styleTab(holder.headerBinding.photoCollection, false);
        selectedTab = TAB_SECOND;
        if (listener != null) {
            listener.onTabSelected(TAB_SECOND);
        }
    }

    private void onTabThirdClick(VH holder, View view) {
        if (selectedTab == TAB_THIRD) return;

        styleTab(holder.headerBinding.allCollection, false);
        styleTab(holder.headerBinding.videoCollection, false);
        styleTab(holder.headerBinding.photoCollection, true);
        selectedTab = TAB_THIRD;
        if (listener != null) {
            listener.onTabSelected(TAB_THIRD);
        }
    }

    private void onTopButtonClick(View view) {
        if (listener != null) {
            listener.onTopButtonClick();
        }
    }

    private void onProfilePopClick(View view) {
        if (listener != null) {
            listener.onProfilePopClick(view);
        }
    }

    private void onLoginClick(View view) {
        if (listener != null) {
            listener.onLoginClick();
        }
    }

    /**
     * Tapping the user area and tapping the avatar both end in the same onLoginClick callback.
     */
    private void onLoginTipClick(View view) {
        if (listener != null) {
            listener.onLoginClick();
        }
    }

    private void onVipClick(View view) {
        if (listener != null) {
            listener.onVipClick();
        }
    }

    private void onSettingsClick(View view) {
        if (listener != null) {
            listener.onSettingsClick();
        }
    }

    private void onPhotoClick(int position, CollectionData collection, View view) {
        if (listener != null) {
            listener.onPhotoClick(position, collection);
        }
    }

    /**
     * Changes the flag without notifying; callers that need the row redrawn should use
     * setTipHidden.
     */
    public final void resetTipHidden() {
        tipHidden = true;
    }

    /**
     * The empty row is rebound so it expands back to full height. Then the old entry rows from
     * position 4 onward are reported as removed, using the size captured before the clear.
     */
    public void clearCollections() {
        int size = collections.size();
        collections.clear();
        notifyItemChanged(TYPE_EMPTY);
        notifyItemRangeRemoved(viewTypeOrder.length, size);
    }

    /**
     * When entries exist, only the empty-state row at position 3 is rebound, and there the message
     * sits inside a row collapsed to one pixel.
     */
    public void setTipHidden(boolean tipHidden) {
        this.tipHidden = tipHidden;
        if (isCollectionEmpty()) {
            notifyItemRangeChanged(TYPE_EMPTY, 3);
        } else {
            notifyItemRangeChanged(TYPE_EMPTY, 1);
        }
    }

    /**
     * Rebinds only the header row and does not call onTabSelected, unlike a tab click.
     */
    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
        notifyItemRangeChanged(TYPE_HEADER, 1);
    }

    /**
     * Passing null switches the user card to its logged-out look and the no-VIP panel.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        notifyItemRangeChanged(TYPE_USER, 1);
    }

    /**
     * Converts the adapter position to a list index by subtracting 4, so position 4 binds entry 0.
     * The checks run in a fixed order: date, placeholder, task, photo. An entry that matches more
     * than one flag takes the first branch that matches.
     */
    public final void bindDataItem(@NonNull VH holder, int position) {
        CollectionData collection = collections.get(position - TYPE_DATA);
        // Clears any click handler left on a recycled row. Only the photo branch sets a new one,
        // so date, placeholder and task rows are not clickable as a whole.
        holder.dataBinding.getRoot().setOnClickListener(null);
        if (collection.isTime()) {
            //日期
            holder.dataBinding.vData.setVisibility(View.GONE);
            holder.dataBinding.vTask.setVisibility(View.GONE);
            holder.dataBinding.vTime.setVisibility(View.VISIBLE);
            bindDateItem(holder, position, collection);
        } else if (collection.isEmpty()) {
            //占位
            holder.dataBinding.vData.setVisibility(View.VISIBLE);
            holder.dataBinding.vTask.setVisibility(View.GONE);
            holder.dataBinding.vTime.setVisibility(View.GONE);
            bindPlaceholderPhoto(holder, position, collection);
        } else if (collection.isTask()) {
            //任务
            holder.dataBinding.vData.setVisibility(View.GONE);
            holder.dataBinding.vTask.setVisibility(View.VISIBLE);
            holder.dataBinding.vTime.setVisibility(View.GONE);
            bindTaskItem(holder, position, collection);
        } else {
            //图片
            holder.dataBinding.vData.setVisibility(View.VISIBLE);
            holder.dataBinding.vTask.setVisibility(View.GONE);
            holder.dataBinding.vTime.setVisibility(View.GONE);
            bindPhotoItem(holder, position, collection);
        }
    }

    /**
     * Rebuilds the tip text and its spans on every bind. It also sets the row height: full height
     * when there are no entries, one pixel otherwise.
     */
    public final void bindEmptyItem(@NonNull VH holder) {
        holder.emptyBinding.newMessage.setOnClickListener(v -> onEmptyRetryClick(holder, v));
        holder.emptyBinding.newMessage.setVisibility(tipHidden ? View.GONE : View.VISIBLE);
        //设置空白提示
        Context context = holder.emptyBinding.getRoot().getContext();
        // Without LinkMovementMethod the TextView would not route taps to the clickable span
        // below.
        holder.emptyBinding.emptyTip.setMovementMethod(LinkMovementMethod.getInstance());
        String highLight = context.getString(R.string.collection_empty_tip_high_light);
        String emptyTip = String.format(context.getString(R.string.collection_empty_tip), highLight);
        int highColor = context.getResources().getColor(R.color.color_21B4FF, null);
        CharacterStyle fcs = new ForegroundColorSpan(highColor);
        // The formatted tip must contain the highlight text. Otherwise indexOf returns -1 and
        // setSpan rejects the range. Only the first occurrence is styled.
        int start = emptyTip.indexOf(highLight);
        int end = start + highLight.length();
        Spannable sp = new SpannableString(emptyTip);
        sp.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(fcs, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same range gets an underline, the colour and a clickable span, so the linked words
        // look and act like a link.
        sp.setSpan(new AgreementSpan(1, highColor) {
            @Override
            public void onAction(int actionType) {
                // Makes the default tap highlight that the link movement method draws behind the
                // span transparent.
                holder.emptyBinding.emptyTip.setHighlightColor(Color.TRANSPARENT);
                if (listener != null) {
                    listener.onEmptyTipLinkClick();
                }
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.emptyBinding.emptyTip.setText(sp);
        //是否要显示空白提示
        ViewGroup.MarginLayoutParams params;
        // Both branches build fresh params rather than reusing the current ones. The non-empty
        // branch then sets the height to one pixel, which keeps the row in place at position 3
        // while leaving it nearly invisible.
        if (isCollectionEmpty()) {
            params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((ConstraintLayout.LayoutParams) params).height = 1;
        }
        // Replaces any params a recycled row carried, so the height always follows the current
        // entry count.
        holder.emptyBinding.getRoot().setLayoutParams(params);
    }

    /**
     * Redraws the tabs from selectedTab and rewires the click handlers on each bind. It then shows
     * up to three cover avatars in list order.
     */
    public final void bindTabItem(@NonNull VH holder) {
        Context context = holder.headerBinding.getRoot().getContext();
        styleTab(holder.headerBinding.allCollection, selectedTab == TAB_FIRST);
        styleTab(holder.headerBinding.videoCollection, selectedTab == TAB_SECOND);
        styleTab(holder.headerBinding.photoCollection, selectedTab == TAB_THIRD);
        // All three avatars are hidden first, so a recycled header never shows stale covers. Each
        // one becomes visible only when its cover exists and has a non-empty URL.
        holder.headerBinding.profile1.setVisibility(View.GONE);
        holder.headerBinding.profile2.setVisibility(View.GONE);
        holder.headerBinding.profile3.setVisibility(View.GONE);
        holder.headerBinding.allCollection.setOnClickListener(v -> onTabFirstClick(holder, v));
        holder.headerBinding.videoCollection.setOnClickListener(v -> onTabSecondClick(holder, v));
        holder.headerBinding.photoCollection.setOnClickListener(v -> onTabThirdClick(holder, v));
        holder.headerBinding.filterIcon.setOnClickListener(this::onTopButtonClick);
        holder.headerBinding.profilePop.setOnClickListener(this::onProfilePopClick);
        // The early returns stop at the list size. With two covers, profile1 and profile2 can show
        // and profile3 stays hidden.
        if (covers.isEmpty()) return;

        ProfileCover cover = covers.get(0);
        // A null or blank-URL entry leaves its avatar hidden while later avatars still load. For
        // example, covers [A, blank, C] show profile1 and profile3.
        if (cover != null && !TextUtils.isEmpty(cover.profileCoverUrl)) {
            String imgUrl = cover.profileCoverUrl;
            holder.headerBinding.profile1.setVisibility(View.VISIBLE);
            if (imgUrl == null) {
                Glide.with(context).load(androidx.appcompat.content.res.AppCompatResources.getDrawable(holder.headerBinding.profile1.getContext(), R.drawable.img_load_place_holder_48)).into(holder.headerBinding.profile1);
            } else {
                CircleTransformation circleTransformation = new CircleTransformation(context, 1, Color.WHITE);
                // Each URL is wrapped in GlideUrlModel, then center-cropped and passed through the
                // circle transformation.
                Glide.with(context).load(new GlideUrlModel(imgUrl)).apply(RequestOptions.bitmapTransform(circleTransformation).transform(new CenterCrop(), circleTransformation)).into(holder.headerBinding.profile1);
            }
        }

        if (covers.size() < 2) return;
        cover = covers.get(1);
        if (cover != null && !TextUtils.isEmpty(cover.profileCoverUrl)) {
            String imgUrl = cover.profileCoverUrl;
            holder.headerBinding.profile2.setVisibility(View.VISIBLE);
            if (imgUrl == null) {
                Glide.with(context).load(androidx.appcompat.content.res.AppCompatResources.getDrawable(holder.headerBinding.profile2.getContext(), R.drawable.img_load_place_holder_48)).into(holder.headerBinding.profile2);
            } else {
                CircleTransformation circleTransformation = new CircleTransformation(context, 1, Color.WHITE);
                Glide.with(context).load(new GlideUrlModel(imgUrl)).apply(RequestOptions.bitmapTransform(circleTransformation).transform(new CenterCrop(), circleTransformation)).into(holder.headerBinding.profile2);
            }
        }

        if (covers.size() < 3) return;
        cover = covers.get(2);
        if (cover != null && !TextUtils.isEmpty(cover.profileCoverUrl)) {
            String imgUrl = cover.profileCoverUrl;
            holder.headerBinding.profile3.setVisibility(View.VISIBLE);
            if (imgUrl == null) {
                Glide.with(context).load(androidx.appcompat.content.res.AppCompatResources.getDrawable(holder.headerBinding.profile3.getContext(), R.drawable.img_load_place_holder_48)).into(holder.headerBinding.profile3);
            } else {
                CircleTransformation circleTransformation = new CircleTransformation(context, 1, Color.WHITE);
                Glide.with(context).load(new GlideUrlModel(imgUrl)).apply(RequestOptions.bitmapTransform(circleTransformation).transform(new CenterCrop(), circleTransformation)).into(holder.headerBinding.profile3);
            }
        }
    }

    /**
     * Shows either the no-VIP panel, for null or non-VIP users, or the VIP panel. The VIP panel
     * shows the expiry as a date, or as a countdown on the last day.
     */
    public final void bindVipCard(@NonNull VH holder) {
        Context context = holder.userBinding.getRoot().getContext();
        if (userInfo == null || !userInfo.isVip()) {
            holder.userBinding.rlNoVip.setVisibility(View.VISIBLE);
            holder.userBinding.rlHasVip.setVisibility(View.GONE);
        } else {
            holder.userBinding.rlNoVip.setVisibility(View.GONE);
            holder.userBinding.rlHasVip.setVisibility(View.VISIBLE);
            // A rebind would otherwise leave an older timer running and writing into a holder that
            // may now belong to a new bind.
            if (vipCountDownTimer != null) {
                vipCountDownTimer.cancel();
                vipCountDownTimer = null;
            }
            holder.userBinding.rlHasVip.setVisibility(View.VISIBLE);
            // For example, an expiry 3,600,000 ms away is below one day, so a countdown runs. An
            // expiry two days away shows only the date.
            if ((userInfo.vipExpireTimeTimestamp - System.currentTimeMillis()) < ONE_DAY_MILLIS) {
                // The timer runs five seconds past the expiry, so onVipCountdownFinish fires about
                // five seconds after the VIP time ends. An expiry one hour away gives 3,605,000
                // ms, ticking each second.
                vipCountDownTimer = new CountDownTimer((userInfo.vipExpireTimeTimestamp - System.currentTimeMillis()) + 5000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The remaining milliseconds are cut to whole seconds before formatting,
                        // so 3,604,999 ms shows as 3604 seconds.
                        String remain = String.format(context.getString(R.string.mefrag_vip_countdown_time), HmTimeUtil.remainTime2String(millisUntilFinished / 1000));
                        holder.userBinding.tvVipTime.setText(remain);
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onVipCountdownFinish();
                        }
                    }
                };
                vipCountDownTimer.start();
            } else {
                String time = String.format(context.getString(R.string.mefrag_vip_has_title), HmTimeUtil.timestamp2String(userInfo.vipExpireTimeTimestamp, "yyyy-MM-dd"));
                holder.userBinding.tvVipTime.setText(time);
            }
        }
    }

    /**
     * The refresh row is always collapsed, because its text view is set to one pixel high on every
     * bind.
     */
    public final void bindRefreshItem(@NonNull VH holder) {
        Context context = holder.refreshBinding.getRoot().getContext();
        // The cast requires the text view's parent to be a ConstraintLayout; any other layout
        // params type would throw ClassCastException.
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) holder.refreshBinding.refreshText.getLayoutParams();
        params.height = 1;
        holder.refreshBinding.refreshText.setLayoutParams(params);
    }

    /**
     * Sets the name line and click handlers, then fills the VIP card from the same userInfo. A
     * null userInfo shows the not-logged-in text with its arrow.
     */
    public final void bindUserItem(@NonNull VH holder) {
        if (userInfo == null) {
            holder.userBinding.tvUserName.setText(R.string.me_not_login);
            holder.userBinding.ivUserNameArrow.setVisibility(View.VISIBLE);
        } else {
            holder.userBinding.tvUserName.setText(userInfo.userName);
            holder.userBinding.ivUserNameArrow.setVisibility(View.GONE);
        }
        holder.userBinding.avatar.setOnClickListener(this::onLoginClick);
        holder.userBinding.vUser.setOnClickListener(this::onLoginTipClick);
        // The vShare view is wired to onVipClick, so it opens the VIP flow rather than any share
        // action.
        holder.userBinding.vShare.setOnClickListener(this::onVipClick);
        holder.userBinding.setting.setOnClickListener(this::onSettingsClick);
        bindVipCard(holder);
    }

    /**
     * Dispatches on the view type derived from the position. Because the type is derived from the
     * position, every position of 4 or more goes to bindDataItem.
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_USER: {
                bindUserItem(holder);
                break;
            }
            case TYPE_HEADER: {
                bindTabItem(holder);
                break;
            }
            case TYPE_REFRESH: {
                bindRefreshItem(holder);
                break;
            }
            case TYPE_EMPTY: {
                bindEmptyItem(holder);
                break;
            }
            default: {
                bindDataItem(holder, position);
                break;
            }
        }
    }

    /**
     * Each view type inflates its own binding. The VH constructor keeps only the matching binding
     * field, so a bind method may touch only the binding of its own row type.
     */
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEADER: {
                return new VH(LayoutMeV2HeaderBinding.inflate(inflater, parent, false));
            }
            case TYPE_USER: {
                return new VH(LayoutMeV2UserBinding.inflate(inflater, parent, false));
            }
            case TYPE_REFRESH: {
                return new VH(LayoutMeV2RefreshBinding.inflate(inflater, parent, false));
            }
            case TYPE_EMPTY: {
                return new VH(LayoutMeV2EmptyBinding.inflate(inflater, parent, false));
            }
            default: {
                return new VH(LayoutMeV2DataBinding.inflate(inflater, parent, false));
            }
        }
    }

    public void setListener(MeAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given list into the adapter's own list; passing null just clears the covers. The
     * notify starts at the header and spans the old cover count plus one, so two old covers rebind
     * positions 1 to 3.
     */
    public void setCovers(List<ProfileCover> covers) {
        int size = this.covers.size();
        this.covers.clear();
        if (covers != null) {
            this.covers.addAll(covers);
        }
        notifyItemRangeChanged(TYPE_HEADER, size + TYPE_HEADER);
    }

    /**
     * The flag marks the tab as selected: black text on the selected background, or white text on
     * the unselected one.
     */
    public final void styleTab(TextView tab, boolean all) {
        if (all) {
            tab.setTextColor(Color.BLACK);
            tab.setBackgroundResource(R.drawable.collection_select);
        } else {
            tab.setTextColor(Color.WHITE);
            tab.setBackgroundResource(R.drawable.collection_unselect);
        }
    }

    /**
     * Only position 1, the tab header, sticks at the top while scrolling.
     */
    @Override
    public boolean isStickHeader(int position) {
        return position == TYPE_HEADER;
    }

    /**
     * Positions 0 to 3 map to their own row types; any larger position is a data row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == TYPE_USER) {
            return TYPE_USER;
        } else if (position == TYPE_HEADER) {
            return TYPE_HEADER;
        } else if (position == TYPE_REFRESH) {
            return TYPE_REFRESH;
        } else if (position == TYPE_EMPTY) {
            return TYPE_EMPTY;
        } else {
            return TYPE_DATA;
        }
    }

    /**
     * Never returns less than 4, so the four fixed rows exist even with no entries. Three entries
     * give 7 rows.
     */
    @Override
    public int getItemCount() {
        return isCollectionEmpty() ? viewTypeOrder.length : (collections.size() + viewTypeOrder.length);
    }

    /**
     * The id is just the position, so an entry's id changes whenever rows are inserted or removed
     * before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Adds to the end without clearing and rebinds the empty row so it can collapse. Inserting is
     * reported from the old end; for example, 10 entries plus 5 new ones insert positions 14 to
     * 18.
     */
    public void appendCollections(List<CollectionData> collections) {
        int size = this.collections.size();
        if (collections != null) {
            this.collections.addAll(collections);
        }
        notifyItemChanged(TYPE_EMPTY);
        notifyItemRangeInserted(viewTypeOrder.length + size, this.collections.size() - size);
    }

    /**
     * Loads the thumbnail into a three-column cell. The click handler captures the adapter
     * position at bind time, so the listener receives the position and the list index is that
     * value minus 4.
     */
    public final void bindPhotoItem(@NonNull VH holder, int position, CollectionData collection) {
        Context context = holder.dataBinding.getRoot().getContext();
        // The tag is shown for photos and hidden for videos.
        holder.dataBinding.collectionTag.setVisibility(collection.photoStream.isVideo() ? View.GONE : View.VISIBLE);
        // The cell width is the screen width minus 44 dp, split three ways. On a 1080 px screen at
        // 3x density, (1080 - 132) / 3 = 316 px, and the placeholder is 316 by 421 px, a 3:4
        // shape.
        int size = (DisplayUtil.screenWidth(context) - DisplayUtil.dpTopx(context, 44)) / 3;
        // DiskCacheStrategy.DATA caches the downloaded source data. Corners are rounded by
        // cornerRadius, and the round placeholder shows until the image arrives.
        Glide.with(context)
                .asDrawable()
                .load(new GlideUrlModel(collection.photoStream.imageData.thumbnailUrl))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(createRoundPlaceholder(context, size, (int) (size / 0.75f)))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(this.cornerRadius)))
                .into(holder.dataBinding.photo);
        holder.dataBinding.getRoot().setOnClickListener(v -> onPhotoClick(position, collection, v));
    }

    /**
     * Placeholder entries only get a black fill. bindDataItem has already cleared their click
     * handler, so they do not respond to taps.
     */
    public final void bindPlaceholderPhoto(@NonNull VH holder, int position, CollectionData collection) {
        holder.dataBinding.photo.setImageResource(R.color.black);
    }

    /**
     * Shows the task name and id, then either the failed panel with covers and a retry button, or
     * the in-progress panel with its time and progress.
     */
    public final void bindTaskItem(@NonNull VH holder, int position, CollectionData collection) {
        Context context = holder.dataBinding.getRoot().getContext();
        TaskInfo task = collection.taskInfo;
        //显示名称
        holder.dataBinding.taskName.setText(task.sceneName);
        holder.dataBinding.taskId.setText(String.format(context.getString(R.string.photo_task_id), task.id));
        if (task.isFailed()) {
            holder.dataBinding.taskInProgress.setVisibility(View.GONE);
            holder.dataBinding.taskFail.setVisibility(View.VISIBLE);
            bindTaskCovers(holder, collection);
            // Retry is reported through onCollectionItemClick with the adapter position; only
            // failed tasks get this handler.
            holder.dataBinding.taskRetry.setOnClickListener(v -> onCollectionItemClick(position, collection, v));
        } else {
            holder.dataBinding.taskInProgress.setVisibility(View.VISIBLE);
            holder.dataBinding.taskFail.setVisibility(View.GONE);
            Spannable showText;
            String time;
            // A negative remaining time means no estimate yet, so the calculating text is shown
            // instead of minutes.
            if (task.remainSec < 0) {
                showText = new SpannableString(context.getString(R.string.photo_task_calculate));
            } else {
                time = String.valueOf(task.getTimeMinute());
                String timeFormatString = String.format(context.getString(R.string.photo_task_time), time);
                CharacterStyle fcs = new ForegroundColorSpan(context.getResources().getColor(R.color.color_FFCD63, null));
                // Only the first place the minute text appears in the formatted string is
                // coloured. If the template has the same digits earlier, those digits get the
                // colour instead.
                int start = timeFormatString.indexOf(time);
                int end = start + time.length();
                showText = new SpannableString(timeFormatString);
                showText.setSpan(fcs, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.dataBinding.taskTime.setText(showText);
            // Progress is read as a fraction on a 0 to 100 bar and truncated, so 0.456 shows 45.
            int progress = (int) (task.progress * 100);
            holder.dataBinding.taskProgress.setMax(100);
            holder.dataBinding.taskProgress.setProgress(progress);
        }
    }

    /**
     * Replaces every entry: the old rows are reported as removed from position 4, then the new
     * ones as inserted there. The empty row is also rebound so its height matches the new count.
     */
    public void setData(List<CollectionData> collections) {
        int size = this.collections.size();
        this.collections.clear();
        if (collections != null) {
            this.collections.addAll(collections);
        }
        notifyItemChanged(TYPE_EMPTY);
        notifyItemRangeRemoved(viewTypeOrder.length, size);
        notifyItemRangeInserted(viewTypeOrder.length, this.collections.size());
    }

    /**
     * Draws up to two 24 dp round avatars for a failed task. Each missing cover falls back to an
     * oval placeholder.
     */
    public final void bindTaskCovers(@NonNull VH holder, CollectionData collection) {
        Context context = holder.dataBinding.getRoot().getContext();
        // Both avatars are hidden first; every path below makes one or both visible again.
        holder.dataBinding.taskProfile1.setVisibility(View.GONE);
        holder.dataBinding.taskProfile2.setVisibility(View.GONE);
        int fixedWidth = DisplayUtil.dpTopx(context, 24);
        int fixedHeight = DisplayUtil.dpTopx(context, 24);
        List<ProfileCoverData> covers = collection.taskInfo.profileCovers;
        // A null cover list shows two placeholder avatars and returns early.
        if (covers == null) {
            holder.dataBinding.taskProfile1.setVisibility(View.VISIBLE);
            CircleTransformation circleTransformation = new CircleTransformation(context, 1, Color.WHITE);
            Glide.with(holder.dataBinding.taskProfile1).load(createOvalPlaceholder(context, fixedWidth, fixedHeight)).apply(RequestOptions.bitmapTransform(circleTransformation).transform(new CenterCrop(), circleTransformation)).into(holder.dataBinding.taskProfile1);
            holder.dataBinding.taskProfile2.setVisibility(View.VISIBLE);
            circleTransformation = new CircleTransformation(context, 1, Color.WHITE);
            Glide.with(holder.dataBinding.taskProfile2).load(createOvalPlaceholder(context, fixedWidth, fixedHeight)).apply(RequestOptions.bitmapTransform(circleTransformation).transform(new CenterCrop(), circleTransformation)).into(holder.dataBinding.taskProfile2);
            return;
        }
        // Only a list of exactly two fills both slots. A list of one, three or more uses just its
        // first cover, and an empty list falls through to the two placeholders at the end.
        ProfileCoverData cover1 = null, cover2 = null;
        if (covers.isEmpty()) {
            cover1 = cover2 = null;
        } else if (covers.size() == 2) {
            cover1 = covers.get(0);
            cover2 = covers.get(1);
        } else {
            cover1 = covers.get(0);
            cover2 = null;
        }
        // If at least one chosen cover is non-null, only the non-null ones are shown and loaded
        // directly from their URL strings. For example, [null, B] shows only taskProfile2.
        if (cover1 != null || cover2 != null) {
            if (cover1 != null) {
                holder.dataBinding.taskProfile1.setVisibility(View.VISIBLE);
                CircleTransformation circleTransformation = new CircleTransformation(context, 1, Color.WHITE);
                Glide.with(holder.dataBinding.taskProfile1)
                        .load(cover1.profileCoverUrl)
                        .placeholder(createOvalPlaceholder(context, fixedWidth, fixedHeight))
                        .apply(RequestOptions.bitmapTransform(circleTransformation).transform(new CenterCrop(), circleTransformation))
                        .into(holder.dataBinding.taskProfile1);
            }
            if (cover2 != null) {
                holder.dataBinding.taskProfile2.setVisibility(View.VISIBLE);
                CircleTransformation circleTransformation = new CircleTransformation(context, 1, Color.WHITE);
                Glide.with(holder.dataBinding.taskProfile2)
                        .load(cover2.profileCoverUrl)
                        .placeholder(createOvalPlaceholder(context, fixedWidth, fixedHeight))
                        .apply(RequestOptions.bitmapTransform(circleTransformation).transform(new CenterCrop(), circleTransformation))
                        .into(holder.dataBinding.taskProfile2);
            }
            return;
        }
        // Reached for an empty list, or when both chosen covers are null elements, and draws the
        // same two placeholders as the null-list case.
        holder.dataBinding.taskProfile1.setVisibility(View.VISIBLE);
        CircleTransformation circleTransformation = new CircleTransformation(context, 1, Color.WHITE);
        Glide.with(holder.dataBinding.taskProfile1).load(createOvalPlaceholder(context, fixedWidth, fixedHeight)).apply(RequestOptions.bitmapTransform(circleTransformation).transform(new CenterCrop(), circleTransformation)).into(holder.dataBinding.taskProfile1);
        holder.dataBinding.taskProfile2.setVisibility(View.VISIBLE);
        circleTransformation = new CircleTransformation(context, 1, Color.WHITE);
        Glide.with(holder.dataBinding.taskProfile2).load(createOvalPlaceholder(context, fixedWidth, fixedHeight)).apply(RequestOptions.bitmapTransform(circleTransformation).transform(new CenterCrop(), circleTransformation)).into(holder.dataBinding.taskProfile2);
    }

    /**
     * Formats the day as year.month.day with the China locale, creating a new formatter on each
     * bind.
     */
    public final void bindDateItem(@NonNull VH holder, int position, CollectionData collection) {
        String date = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(collection.dayOfTime);
        holder.dataBinding.date.setText(date);
    }

    /**
     * Builds a rounded rectangle of the given intrinsic size, filled with the translucent colour,
     * with the placeholder text image centred on top.
     */
    public final Drawable createRoundPlaceholder(Context context, int width, int height) {
        int radius = DisplayUtil.dpTopx(context, 8);
        //矩形
        float[] outerR = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        // The radii array holds an x and y radius for each of the four corners, so all corners use
        // the same 8 dp radius.
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable rrd = new ShapeDrawable();
        rrd.setShape(rr);
        rrd.setIntrinsicWidth(width);
        rrd.setIntrinsicHeight(height);
        rrd.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
        rrd.getPaint().setAntiAlias(true);
        rrd.getPaint().setStyle(Paint.Style.FILL);
        //文字
        Drawable textDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);
        // The text layer is fixed at 42 by 16 dp, whatever size the rectangle is.
        textDrawable.setBounds(0, 0, DisplayUtil.dpTopx(context, 42), DisplayUtil.dpTopx(context, 16));
        //组合
        Drawable[] array = {rrd, textDrawable};
        LayerDrawable ld = new LayerDrawable(array);
        // Layer 1 is the text drawable; centre gravity keeps it in the middle instead of stretched
        // to the layer's bounds.
        ld.setLayerGravity(1, Gravity.CENTER);
        return ld;
    }

    /**
     * Takes a list index, not an adapter position, and returns null for a null or empty list or an
     * index at or past the end.
     */
    public CollectionData getCollection(int position) {
        return collections == null || collections.isEmpty() || position >= collections.size() ? null : collections.get(position);
    }

    /**
     * The same layering as createRoundPlaceholder, but on a solid black oval.
     * LayerDrawable.setLayerGravity requires API 23, which the annotation records.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final Drawable createOvalPlaceholder(Context context, int width, int height) {
        OvalShape avatarDrawable = new OvalShape();
        ShapeDrawable rrd = new ShapeDrawable();
        rrd.setShape(avatarDrawable);
        rrd.setIntrinsicWidth(width);
        rrd.setIntrinsicHeight(height);
        rrd.getPaint().setColor(Color.BLACK);
        rrd.getPaint().setAntiAlias(true);
        rrd.getPaint().setStyle(Paint.Style.FILL);
        Drawable textDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);
        textDrawable.setBounds(0, 0, DisplayUtil.dpTopx(context, 42), DisplayUtil.dpTopx(context, 16));
        //组合
        Drawable[] array = new Drawable[2];
        array[0] = rrd;
        array[1] = textDrawable;
        LayerDrawable ld = new LayerDrawable(array);
        ld.setLayerGravity(1, Gravity.CENTER);
        return ld;
    }

    /**
     * Also treats a null list as empty, so the item count falls back to the four fixed rows.
     */
    public boolean isCollectionEmpty() {
        return collections == null || collections.isEmpty();
    }

    /**
     * Receives user actions from the adapter. Click callbacks carry adapter positions, and
     * onTabSelected carries a tab id from 1 to 3. onVipCountdownFinish fires when a running VIP
     * countdown ends.
     */
    public interface MeAdapterListener {
        void onEmptyRetryClick();

        void onEmptyTipLinkClick();

        void onCollectionItemClick(int position, CollectionData collection);

        void onPhotoClick(int position, CollectionData collection);

        void onTopButtonClick();

        void onTabSelected(int select);

        void onLoginClick();

        void onVipClick();

        void onProfilePopClick(View view);

        void onSettingsClick();

        void onVipCountdownFinish();
    }

    /**
     * Holds exactly one non-null binding, chosen by its runtime type. The other four fields stay
     * null.
     */
    public class VH extends RecyclerView.ViewHolder {
        public LayoutMeV2DataBinding dataBinding;
        public LayoutMeV2EmptyBinding emptyBinding;
        public LayoutMeV2RefreshBinding refreshBinding;
        public LayoutMeV2HeaderBinding headerBinding;
        public LayoutMeV2UserBinding userBinding;

        public VH(@NonNull ViewBinding binding) {
            super(binding.getRoot());
            // Any binding that is not one of the first four types is cast to the data binding, so
            // an unexpected type would fail with ClassCastException here.
            if (binding instanceof LayoutMeV2UserBinding) {
                userBinding = (LayoutMeV2UserBinding) binding;
            } else if (binding instanceof LayoutMeV2HeaderBinding) {
                headerBinding = (LayoutMeV2HeaderBinding) binding;
            } else if (binding instanceof LayoutMeV2RefreshBinding) {
                refreshBinding = (LayoutMeV2RefreshBinding) binding;
            } else if (binding instanceof LayoutMeV2EmptyBinding) {
                emptyBinding = (LayoutMeV2EmptyBinding) binding;
            } else {
                dataBinding = (LayoutMeV2DataBinding) binding;
            }
        }
    }
}
