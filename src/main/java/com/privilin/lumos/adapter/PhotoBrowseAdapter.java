/*
 * Backs a ViewPager that shows one full-screen photo or video page for each PhotoBrowseData,
 * building each page from a ViewPhotoBrowseItemBinding in instantiateItem and releasing its video
 * player in destroyItem. Three kinds of page are built: a plain image, a video, or a "rubbing"
 * page, where pressing a panel hides the main image and the before, formula and source images come
 * from the rubbing detail in ProfileCoverCache. setPrimaryItem tracks the page on screen in
 * primaryLayout and previousLayout, so that only that page's video plays with sound. Clicks, taps,
 * drags and zoom changes are turned into PhotoBrowseListener calls or into showing and hiding the
 * title and bottom bars.
 */
package com.privilin.lumos.adapter;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutPhotoBrowseProfilesItemBinding;
import art.xlens.lumos.databinding.ViewPhotoBrowseItemBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.privilin.lumos.activity.PhotoBrowseActivity;
import com.privilin.lumos.data.entities.photo.PhotoRubbingDetail;
import com.privilin.lumos.data.entities.photo.PhotoStream;
import com.privilin.lumos.data.entities.photo.ProfileCoverData;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.view.LumosExoVideoView;
import com.privilin.lumos.view.drag.zoomlayout.ZoomRelativeLayout;

import app.span.PaddedImageSpan;

import cache.ProfileCoverCache;

import drag.DragStateListener;

import imageload.GlideUrlModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片详情
 */
public class PhotoBrowseAdapter extends PagerAdapter {
    
    public static final String TAG = "PhotoBrowseAdapter";
    
    /**
     * Used for inflation, resources and screen sizes; instantiateItem also casts it to
     * AppCompatActivity to start the postponed enter transition, so it must be an
     * AppCompatActivity.
     */
    public Context context;
    
    /**
     * Set by onCloseClick only when a listener exists; once true, setPrimaryItem returns at once,
     * so the playing page is no longer swapped or resumed while the screen closes.
     */
    public boolean closeClicked = false;
    
    /**
     * The adapter's own list, filled once in the constructor; page positions index into it, and
     * getCount reports its size.
     */
    public ArrayList<PhotoBrowseActivity.PhotoBrowseData> items = new ArrayList<>();
    
    public PhotoBrowseListener listener;
    
    /**
     * Position whose page gets the autoplay check in instantiateItem; -1 means none, and it is
     * reset to -1 only once that page is built with autoplay on.
     */
    public int postponedPosition = -1;
    
    /**
     * Only stored by setDisplayMode and returned by getDisplayMode; nothing in this adapter reads
     * it to choose behaviour.
     */
    public int displayMode = 1;
    
    /**
     * When true, getItemPosition reports POSITION_NONE for every page, so the next
     * notifyDataSetChanged rebuilds all pages.
     */
    public boolean needsRefresh = false;
    
    /**
     * Gates video preparation in instantiateItem and how postponedPosition is handled; it can only
     * be switched on, through enableVideoAutoPlay.
     */
    public boolean autoPlayVideo = false;
    
    /**
     * Root view of the page ViewPager last made primary; null until the first setPrimaryItem,
     * which makes muteVideo, unmuteVideo and updatePrimaryItem no-ops until then.
     */
    public ZoomRelativeLayout primaryLayout;
    
    /**
     * Primary root from the previous setPrimaryItem call, kept so that a page change can mute and
     * pause the old page's video.
     */
    public ZoomRelativeLayout previousLayout;
    
    public PhotoBrowseAdapter(Context context, ArrayList<PhotoBrowseActivity.PhotoBrowseData> items) {
        this.context = context;
        // addAll copies the caller's element references into this adapter's own list, so later
        // adds or removes on the caller's list don't change the pages.
        this.items.addAll(items);
    }
    
    @Override
    public int getCount() {
        return items.size();
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the root view that instantiateItem returns, so identity is
        // enough to match them.
        return view == object;
    }
    
    public void unmuteVideo() {
        // Acts only on the primary page's player, since every page has its own videoView.
        if (primaryLayout != null) {
            LumosExoVideoView videoView = primaryLayout.findViewById(R.id.videoView);
            videoView.unMute();
        }
    }
    
    public void muteVideo() {
        if (primaryLayout != null) {
            LumosExoVideoView videoView = primaryLayout.findViewById(R.id.videoView);
            videoView.mute();
        }
    }
    
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        HmLog.logI(TAG, "instantiateItem " + " +" + position);
        PhotoBrowseActivity.PhotoBrowseData data = items.get(position);
        PhotoStream stream = data.stream;
        // A new binding is inflated for every call; nothing is recycled between pages, so each
        // page owns its own player.
        final ViewPhotoBrowseItemBinding binding = ViewPhotoBrowseItemBinding.inflate(LayoutInflater.from(context));
        
        binding.pv.setZoomParentView(binding.getRoot());
        binding.videoView.setZoomParent(binding.getRoot());
        // The lambdas capture position and stream at build time, so listener calls report the
        // position the page was built for.
        binding.close.setOnClickListener(v -> onCloseClick(position, stream, v));
        if (stream.isImage()) {
            binding.tvBrowseCreateAgain.setText(R.string.photo_browse_create);
        } else {
            binding.tvBrowseCreateAgain.setText(R.string.photo_browse_make_again);
        }
        boolean hasProfiles = false;
        // Rubbing pages skip profile binding and main image loading here; bindRubbingItem loads
        // the image itself so it can size the panel, and no profile button is offered.
        if (stream.isRubbing()) {
            bindRubbingItem(binding, position, stream);
            hasProfiles = false;
        } else {
            hasProfiles = bindProfiles(binding, stream);
            // Both URLs must be present; the thumbnail request shows first and is replaced when
            // the original finishes.
            if (!TextUtils.isEmpty(stream.imageData.originUrl)
                    && !TextUtils.isEmpty(stream.imageData.thumbnailUrl)) {
                Glide.with(context)
                        .load(new GlideUrlModel(stream.imageData.originUrl))
                        .thumbnail(Glide.with(binding.pv.getContext())
                                .load(new GlideUrlModel(stream.imageData.thumbnailUrl)))
                        .into(binding.pv);
            }
            // Video pages still load the image above, but hide it and the profile row in favour of
            // the player.
            if ("VIDEO".equals(stream.sceneType)) {
                binding.pv.setVisibility(View.GONE);
                binding.vNormalProfile.setVisibility(View.GONE);
                binding.videoView.setVisibility(View.VISIBLE);
                // release is called before any prepare, so the player starts from an empty state.
                binding.videoView.release();
                // The else branch logs for two cases: an empty video URL, or autoplay still off
                // while the URL is present.
                if (stream.imageData != null
                        && !TextUtils.isEmpty(stream.imageData.originVideoUrl) &&
                        autoPlayVideo) {
                    binding.videoView.prepare(stream.imageData.originVideoUrl);
                    binding.videoView.mute();
                } else {
                    HmLog.logE(TAG, "Error  video url is empty");
                }
            } else {
                binding.videoView.release();
                binding.pv.setVisibility(View.VISIBLE);
                binding.videoView.setVisibility(View.GONE);
            }
        }
        // Mode 1 pages show the bars and get the create button; any other mode starts with bars
        // hidden and leaves the create button without a click handler.
        if (data.mode == 1) {
            showControls(binding, stream);
            binding.tvBrowseCreateAgain.setOnClickListener(v -> dispatchCreateClick(position, stream, v));
        } else {
            hideControls(binding);
        }
        // Runs after the mode check, so it can override it. With autoplay on, the page shows bars
        // and clears the postponed marker; with it off, bars are hidden and the marker stays, so a
        // later rebuild of this position repeats the check.
        if (postponedPosition == position) {
            if (autoPlayVideo) {
                showControls(binding, stream);
                postponedPosition = -1;
            } else {
                hideControls(binding);
            }

        }
        
        binding.tvBrowseName.setText(String.format(context.getString(R.string.photo_browse_fitting),
                stream.sceneName));
        
        // Fires once, just before this page first draws, and then removes itself; starting the
        // postponed enter transition at that moment lets a shared-element transition run against a
        // page that is already laid out.
        binding.getRoot().getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        binding.getRoot().getViewTreeObserver().removeOnPreDrawListener(this);
                        ((AppCompatActivity) context).supportStartPostponedEnterTransition();
                        return true;
                    }
                });
        
        // The root reports an exit gesture, which is forwarded with this page's position and
        // stream.
        binding.getRoot().setOnExitListener(() -> PhotoBrowseAdapter.this.onPageExit(position,
                stream));
        binding.pv.setOnClickListener(v -> PhotoBrowseAdapter.this
                .onImageTap(binding, position, data, v));
        // Giving the player a click listener makes it clickable, so taps on a video are consumed
        // by it instead of reaching views below.
        binding.videoView.setOnClickListener(v -> PhotoBrowseAdapter.this.onNoOpClick(v));
        binding.pv.setOnScaleChangeListener((scaleFactor, focusX, focusY) -> {
            PhotoBrowseAdapter.this.onScaleChange(data, binding, stream, scaleFactor, focusX,
                    focusY);
        });
        // Bars hide while the page is being dragged and come back when the drag ends.
        binding.getRoot().setOnDragListener(new DragStateListener() {
            @Override
            public void onDragEnd() {
                PhotoBrowseAdapter.this.showControls(binding, stream);
            }
            
            @Override
            public void onDragStart() {
                hideControls(binding);
            }
        });

        int remainHeight = DisplayUtil.screenHeight(context);
        int imgRelWidth = DisplayUtil.screenWidth(context);
        int imgRelHeight = imgRelWidth;
        
        // Width and height ratio of the photo, used with the screen size to estimate the image box
        // height: about 0.66 uses width / 0.66, any ratio other than exactly 1 uses width / 0.75,
        // and square images keep the screen width.
        float imgRatio = (float) stream.imageWidth / (float) stream.imageHeight;
        
        if (imgRatio != 1) {
            if (imgRatio < 0.67f && imgRatio > 0.65f) {
                imgRelHeight = (int) (imgRelWidth / 0.66f);
            } else {
                imgRelHeight = (int) (imgRelWidth / 0.75f);
            }
        }
        
        int titleHeight = DisplayUtil.dpTopx(context, 36);
        int bottomHeight = DisplayUtil.dpTopx(context, 28);
        int padding = DisplayUtil.dpTopx(context, 24);
        
        // Free space above and below a vertically centred image; the derived margins are written
        // to the log.
        int aboveImgHeight = remainHeight / 2 - imgRelHeight / 2;
        if (aboveImgHeight > titleHeight) {
            if (binding.vTitle.getHeight() != 0) {
                titleHeight = binding.vTitle.getHeight();
            }
            int marginTop = aboveImgHeight - titleHeight - padding;
            HmLog.logI(TAG, position + ": marginTop: " + marginTop);
        }
        
        int belowImgHeight = remainHeight - (remainHeight / 2 + imgRelHeight / 2);
        if (belowImgHeight > bottomHeight) {
            if (binding.vBottom.getHeight() != 0) {
                bottomHeight = binding.vBottom.getHeight();
            }
            int bottomTop = belowImgHeight - bottomHeight - padding;
            HmLog.logI(TAG, position + ": bottomTop: " + bottomTop);
        }
        
        binding.tvDelete.setOnClickListener(v -> PhotoBrowseAdapter.this.dispatchDeleteClick(position,
                stream, v));
        
        binding.tvSave.setOnClickListener(v -> PhotoBrowseAdapter.this.onDownloadClick(position,
                stream, v));
        
        binding.vShare.setOnClickListener(v -> PhotoBrowseAdapter.this.onShareClick(position,
                stream, v));
        // The star control opens the activity's star dialog.
        binding.vStarBig.setOnClickListener(v -> {
            if (listener != null) {
                listener.onStarClick(position, stream);
            }
        });
        
        // hasProfiles is true only when bindProfiles found a profile with generate strategy 1;
        // rubbing pages always hide this button.
        binding.tvCreateProProfile.setVisibility(hasProfiles ? View.VISIBLE : View.GONE);
        binding.tvCreateProProfile.setOnClickListener(v -> PhotoBrowseAdapter.this.onMakeClick(position,
                stream, v));
        // The share control is made invisible and disabled for every page, after its click
        // listener was set above.
        binding.vShare.setVisibility(View.INVISIBLE);
        binding.vShare.setEnabled(false);
        
        // The root must be added to the container and returned, because isViewFromObject compares
        // the pager's child views with this returned object.
        container.addView(binding.getRoot());
        return binding.getRoot();
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        HmLog.logI(TAG, "destroy " + position);
        // object is the page root from instantiateItem; its player is released before the view
        // leaves the container.
        if (object != null) {
            ZoomRelativeLayout layout = (ZoomRelativeLayout) object;
            LumosExoVideoView videoView = layout.findViewById(R.id.videoView);
            videoView.release();
        }
        container.removeView(((ZoomRelativeLayout) object));
    }
    
    public void setPostponedPosition(int postponedPosition) {
        this.postponedPosition = postponedPosition;
    }
    
    public void enableVideoAutoPlay() {
        autoPlayVideo = true;
    }
    
    public void setDisplayMode(int mode) {
        displayMode = mode;
    }
    
    public void setNeedsRefresh(boolean needs) {
        needsRefresh = needs;
    }
    
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Without the refresh flag, the PagerAdapter default keeps existing pages in place on
        // notifyDataSetChanged.
        if (needsRefresh) {
            return PagerAdapter.POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }
    
    public void setListener(PhotoBrowseListener listener) {
        this.listener = listener;
    }
    
    /**
     * Hides the title and bottom bars and every overlay; the image or video stays visible.
     */
    public final void hideControls(ViewPhotoBrowseItemBinding binding) {
        binding.vTitle.setVisibility(View.GONE);
        binding.vBottom.setVisibility(View.GONE);
        binding.vNormalProfile.setVisibility(View.GONE);
        binding.tvVideoMark.setVisibility(View.GONE);
        binding.browseDiffContent.setVisibility(View.GONE);
    }
    
    /**
     * Rubbing pages show the diff panel; videos show the video mark; other pages show the profile
     * row. The order matters because showControls and hideControls are called again on zoom, drag
     * and tap.
     */
    public final void showControls(ViewPhotoBrowseItemBinding binding, PhotoStream stream) {
        binding.vTitle.setVisibility(View.VISIBLE);
        binding.vBottom.setVisibility(View.VISIBLE);
        if (stream.isRubbing()) {
            binding.browseDiffContent.setVisibility(View.VISIBLE);
            binding.vNormalProfile.setVisibility(View.GONE);
        } else {
            if ("VIDEO".equals(stream.sceneType)) {
                binding.tvVideoMark.setVisibility(View.VISIBLE);
            } else {
                binding.vNormalProfile.setVisibility(View.VISIBLE);
                // The boolean result of this check is not used here.
                hasProfileStrategy(stream);
            }
        }
    }
    
    /**
     * Sets up a rubbing page: it swaps in the rubbing views, loads the main image at its natural
     * size, fits the diff panel below it and binds the cached before and formula images. It also
     * arms the press gesture that triggers notifyRubbingChanged.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bindRubbingItem(ViewPhotoBrowseItemBinding binding, int position,
                                 PhotoStream stream) {
        binding.rvProfiles.setVisibility(View.GONE);
        binding.tvBrowseName.setVisibility(View.GONE);
        binding.videoView.setVisibility(View.GONE);
        binding.vNormalProfile.setVisibility(View.GONE);
        binding.rubbingContent.setVisibility(View.VISIBLE);
        // The panel starts INVISIBLE and becomes VISIBLE only once a cached detail is bound; its
        // touch listener ignores touches while it is invisible.
        binding.browseDiffContent.setVisibility(View.INVISIBLE);
        // Fills the image view with black until the original image arrives.
        binding.pv.setImageResource(R.color.black);
        if (!TextUtils.isEmpty(stream.imageData.originUrl)) {
            Glide.with(binding.pv)
                    .load(new GlideUrlModel(stream.imageData.originUrl))
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource,
                                                    @Nullable Transition<? super Drawable> transition) {
                            binding.pv.setImageDrawable(resource);
                            int screenWidth = DisplayUtil.screenWidth(context);
                            int screenHeight = DisplayUtil.screenHeight(context);
                            int drawableWidth = resource.getIntrinsicWidth();
                            int drawableHeight = resource.getIntrinsicHeight();
                            // The real pixel size is written back into the shared PhotoStream, so
                            // other code reading imageWidth and imageHeight sees the loaded
                            // image's values.
                            stream.imageWidth = drawableWidth;
                            stream.imageHeight = drawableHeight;
                            //按宽度等比缩放
                            float widthRatio = drawableWidth / (float) drawableHeight;
                            // Example: a 1080x2340 screen and a 1000x1500 image give a ratio of
                            // 0.667 and a view height of 1620; the top margin is (2340 - 1620) / 2
                            // = 360 and the space below is 360, so the margin is max(89dp, 360)
                            // px, which is 360 at density 3 where 89dp is 267.
                            int imageViewHeight = (int) (screenWidth / widthRatio);
                            int imageTopMargin = (screenHeight - imageViewHeight) / 2;
                            int bottomMargin = DisplayUtil.dpTopx(context, 89);
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.browseDiffContent.getLayoutParams();
                            lp.bottomMargin = Math.max(bottomMargin,
                                    screenHeight - imageTopMargin - imageViewHeight);
                            binding.browseDiffContent.setLayoutParams(lp);
                        }
                        
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        
                        }
                    });
        }
        binding.browseDiffContent.setOnTouchListener(new View.OnTouchListener() {
            // Tracks a press in progress, so that repeated MOVE events start the reveal only once
            // and release ends it only once.
            boolean touching = false;
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // Returning false while the panel is invisible lets the touch fall
                        // through, and no press is started.
                        if (binding.browseDiffContent.getVisibility() == View.INVISIBLE) {
                            return false;
                        }
                        if (!touching) {
                            touching = true;
                            notifyRubbingChanged(position, binding, stream, true);
                        }
                        // Returning true on DOWN is what keeps MOVE, UP and CANCEL events coming
                        // to this listener.
                        return true;
                    // UP, CANCEL and any other action end a press that is in progress.
                    default:
                        if (binding.browseDiffContent.getVisibility() == View.INVISIBLE) {
                            return false;
                        }
                        if (touching) {
                            touching = false;
                            notifyRubbingChanged(position, binding, stream, false);
                        }
                        return false;
                }
            }
        });
        
        PhotoRubbingDetail detail = ProfileCoverCache.getInstance().getRubbingDetail(stream.imageId);
        // With no cached detail the panel stays invisible and the listener is asked to supply it;
        // updatePrimaryItem can later rebind these images from the cache.
        if (detail == null) {
            if (listener != null) {
                listener.onRubbingDetailMissing(position, stream);
            }
        } else {
            // A missing before URL shows the holder drawable, so the slot is never left empty.
            if (!TextUtils.isEmpty(detail.beforeUrl)) {
                Glide.with(binding.source)
                        .load(detail.beforeUrl)
                        .placeholder(R.drawable.mix_source_holder)
                        .apply(RequestOptions.circleCropTransform())
                        .into(binding.source);
            } else {
                Glide.with(binding.source)
                        .load(R.drawable.mix_source_holder)
                        .into(binding.source);
            }
            if (!TextUtils.isEmpty(detail.formulaUrl)) {
                Glide.with(binding.formula)
                        .load(detail.formulaUrl)
                        .placeholder(R.drawable.mix_source_holder)
                        .apply(RequestOptions.circleCropTransform())
                        .into(binding.formula);
            } else {
                Glide.with(binding.formula)
                        .load(R.drawable.mix_source_holder)
                        .into(binding.formula);
            }
            if (!TextUtils.isEmpty(detail.beforeUrl)) {
                Glide.with(binding.rubbingSource.getContext())
                        .load(new GlideUrlModel(detail.beforeUrl))
                        .into(binding.rubbingSource);
            }
            // Made visible only here, and only after the detail exists, which is what enables the
            // press gesture.
            binding.browseDiffContent.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Does nothing without a cached detail. While a press is active the main image is hidden, and
     * it is shown again on release; the listener gets the same start or end flag.
     */
    public final void notifyRubbingChanged(int position, ViewPhotoBrowseItemBinding binding,
                                      PhotoStream stream, boolean start) {
        PhotoRubbingDetail detail = ProfileCoverCache.getInstance().getRubbingDetail(stream.imageId);
        if (detail == null) {
            return;
        }
        if (start) {
            binding.pv.setVisibility(View.GONE);
        } else {
            binding.pv.setVisibility(View.VISIBLE);
        }
        if (listener != null) {
            listener.onRubbingStateChanged(position, stream, start);
        }
    }
    
    /**
     * Binds the horizontal profile row for a non-rubbing page and returns whether any shown
     * profile has generate strategy 1.
     */
    public final boolean bindProfiles(ViewPhotoBrowseItemBinding binding, PhotoStream stream) {
        binding.rvProfiles.setVisibility(View.VISIBLE);
        binding.tvBrowseName.setVisibility(View.VISIBLE);
        binding.rubbingContent.setVisibility(View.GONE);
        boolean hasProStrategy = false;
        // Null entries in the cache are dropped. Example: a cached list [null, strategy 2,
        // strategy 1] gives two rows and returns true; a list of only nulls, or no cached list at
        // all, falls back to one row built from the stream's own profile fields.
        List<ProfileCoverData> tempProfiles = new ArrayList<>();
        List<ProfileCoverData> profiles = ProfileCoverCache.getInstance().getProfileCovers(stream.imageId);
        if (profiles != null && !profiles.isEmpty()) {
            for (ProfileCoverData data : profiles) {
                if (data == null) {
                    continue;
                }
                tempProfiles.add(data);
                if (!hasProStrategy && data.getGenerateStrategy() == 1) {
                    hasProStrategy = true;
                }
            }
            if (tempProfiles.isEmpty()) {
                ProfileCoverData data = new ProfileCoverData();
                data.profileId = stream.profileId;
                data.profileName = stream.profileName;
                data.profileCoverUrl = stream.profileCoverUrl;
                data.generateStrategy = stream.generateStrategy;
                tempProfiles.add(data);
                if (stream.getGenerateStrategy() == 1) {
                    hasProStrategy = true;
                }
            }
        } else { //如果缓存中没有画像信息，直接展示
            ProfileCoverData data = new ProfileCoverData();
            data.profileId = stream.profileId;
            data.profileName = stream.profileName;
            data.profileCoverUrl = stream.profileCoverUrl;
            data.generateStrategy = stream.generateStrategy;
            tempProfiles.add(data);
            if (stream.getGenerateStrategy() == 1) {
                hasProStrategy = true;
            }
        }
        // A new layout manager and ProfilesAdapter are set on every bind, so the row never shares
        // an adapter with another page.
        LinearLayoutManager manager = new LinearLayoutManager(binding.rvProfiles.getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        binding.rvProfiles.setLayoutManager(manager);
        ProfilesAdapter profilesAdapter = new ProfilesAdapter(tempProfiles);
        binding.rvProfiles.setAdapter(profilesAdapter);
        return hasProStrategy;
    }
    
    public PhotoBrowseActivity.PhotoBrowseData getItemData(int position) {
        // Gives null rather than throwing for a position below 0 or at or past the list size.
        if (position < 0 || position > items.size() - 1) {
            return null;
        }
        return items.get(position);
    }
    
    public int getDisplayMode() {
        return displayMode;
    }
    
    /**
     * ViewPager can call this repeatedly for the same page, so the previous player is muted and
     * paused only when the primary root actually changes.
     */
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        HmLog.logI(TAG, "setPrimaryItem === " + position);
        if (closeClicked) {
            HmLog.logE(TAG, "has Clicked Close");
            return;
        }

        primaryLayout = (ZoomRelativeLayout) object;

        if (previousLayout != primaryLayout) { // 上次播放videoView
            if (previousLayout != null) {
                LumosExoVideoView videoView = previousLayout.findViewById(R.id.videoView);
                videoView.mute();
                LumosExoVideoView previousVideoView = previousLayout.findViewById(R.id.videoView);
                previousVideoView.pause();
            }

        }

        if (primaryLayout != null) {
            LumosExoVideoView videoView = primaryLayout.findViewById(R.id.videoView);
            // The current page's player is resumed and unmuted on every call, including repeat
            // calls for the same page.
            videoView.resume(null);
            videoView.unMute();
        }
        updatePrimaryItem(position);
        // Recorded last, so that the next call compares against the page that just became primary.
        previousLayout = primaryLayout;
    }
    
    /**
     * Reloads the rubbing detail images into the primary page's views, by view id, once the detail
     * is in the cache; it returns early when there is no primary page, the position is out of
     * range, the data or stream is null, the page is not a rubbing page, or the detail is still
     * missing.
     */
    public void updatePrimaryItem(int position) {
        HmLog.logI(TAG, "updatePrimaryItem position: " + position);
        if (primaryLayout == null) {
            HmLog.logI(TAG, "updatePrimaryItem primary item is null");
            return;
        }
        if (position < 0 || position > items.size() - 1) {
            return;
        }

        PhotoBrowseActivity.PhotoBrowseData data = items.get(position);
        if (data == null) {
            return;
        }
        PhotoStream stream = data.stream;
        if (stream == null) {
            return;
        }
        if (stream.isRubbing()) {
            PhotoRubbingDetail detail = ProfileCoverCache.getInstance().getRubbingDetail(stream.imageId);
            if (detail == null) {
                return;
            }
            ImageView image = primaryLayout.findViewById(R.id.source);
            ImageView formu = primaryLayout.findViewById(R.id.formula);
            if (image != null) {
                if (!TextUtils.isEmpty(detail.beforeUrl)) {
                    Glide.with(image)
                            .load(detail.beforeUrl)
                            .placeholder(R.drawable.mix_source_holder)
                            .apply(RequestOptions.circleCropTransform())
                            .into(image);
                } else {
                    Glide.with(image).asDrawable()
                            .load(R.drawable.mix_source_holder)
                            .into(image);
                }
                
            }
            if (formu != null) {
                if (!TextUtils.isEmpty(detail.formulaUrl)) {
                    Glide.with(formu).asDrawable()
                            .load(detail.formulaUrl)
                            .placeholder(R.drawable.mix_source_holder)
                            .apply(RequestOptions.circleCropTransform())
                            .into(formu);
                    
                } else {
                    Glide.with(formu).asDrawable()
                            .load(R.drawable.mix_source_holder)
                            .into(formu);
                }
            }
            ImageView rubbingSourceImage =
                    primaryLayout.findViewById(R.id.rubbing_source);
            // The source image is also made visible here, in case it was hidden before the detail
            // arrived.
            if (rubbingSourceImage != null && !TextUtils.isEmpty(detail.beforeUrl)) {
                Glide.with(rubbingSourceImage)
                        .load(new GlideUrlModel(detail.beforeUrl))
                        .into(rubbingSourceImage);
                rubbingSourceImage.setVisibility(View.VISIBLE);
            }
        }
    }
    
    public ZoomRelativeLayout getPrimaryLayout() {
        return this.primaryLayout;
    }
    
    /**
     * Same test as the flag in bindProfiles, except that a cached list holding only nulls gives
     * false without checking the stream's own strategy.
     */
    public final boolean hasProfileStrategy(PhotoStream stream) {
        List<ProfileCoverData> profiles = ProfileCoverCache.getInstance().getProfileCovers(stream.imageId);
        if (profiles != null && !profiles.isEmpty()) {
            for (ProfileCoverData data : profiles) {
                if (data == null) {
                    continue;
                }
                if (data.getGenerateStrategy() == 1) {
                    return true;
                }
            }
        } else {
            if (stream.getGenerateStrategy() == 1) {
                return true;
            }
        }
        return false;
    }
    
    public final Spannable createShareSpan(Context context) {
        // Two leading spaces: the image span replaces the first character and the second keeps a
        // gap before the label.
        String text = "  " + context.getString(R.string.photo_browse_share);
        SpannableString span = new SpannableString(text);
        span.setSpan(new PaddedImageSpan(context, R.mipmap.icon_share), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
    
    /**
     * Shows one circular cover per profile in the horizontal row of a non-rubbing page, with a tag
     * on strategy-2 profiles.
     */
    public class ProfilesAdapter
            extends RecyclerView.Adapter<ProfilesAdapter.ProfilesViewHolder> {
        
        /**
         * Own copy of the list passed in; a null argument leaves it empty.
         */
        public List<ProfileCoverData> profiles = new ArrayList<>();
        
        public ProfilesAdapter(List<ProfileCoverData> profiles) {
            if (profiles != null) {
                this.profiles.addAll(profiles);
            }
        }
        
        @NonNull
        @Override
        public ProfilesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutPhotoBrowseProfilesItemBinding binding =
                    LayoutPhotoBrowseProfilesItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent,
                            false);
            return new ProfilesViewHolder(binding);
        }
        
        @Override
        public void onBindViewHolder(@NonNull ProfilesViewHolder holder, int position) {
            ProfileCoverData profile = profiles.get(position);
            // The tag is shown only for strategy 2, while bindProfiles looks for strategy 1 to
            // decide on the create button.
            if (profile.getGenerateStrategy() == 2) {
                holder.binding.proTagText.setVisibility(View.VISIBLE);
            } else {
                holder.binding.proTagText.setVisibility(View.GONE);
            }
            int paddingLeft = DisplayUtil.dpTopx(context, 8);
            int size = DisplayUtil.dpTopx(context, 36);
            
            // CenterCrop runs before CircleCrop, so non-square covers are filled to a square and
            // then clipped to a circle.
            RequestOptions options =
                    RequestOptions.bitmapTransform(new CircleCrop()).transform(new CenterCrop(), new CircleCrop());
            // A cover is loaded only when the URL is not empty; a new placeholder is built on each
            // bind while the load runs.
            if (!TextUtils.isEmpty(profile.profileCoverUrl)) {
                Glide.with(context)
                        .load(new GlideUrlModel(profile.profileCoverUrl))
                        .placeholder(createPlaceholderDrawable(size, size))
                        .apply(options)
                        .into(holder.binding.profileImage);
            }
        }
        
        /**
         * Marked for API 23 because it calls setLayerGravity. Layer 0 is a filled oval of the
         * given size and layer 1 is the 21x8 dp text image, centred on the oval.
         */
        @RequiresApi(api = Build.VERSION_CODES.M)
        public final Drawable createPlaceholderDrawable(int width, int height) {
            OvalShape oval = new OvalShape();
            ShapeDrawable secondary = new ShapeDrawable();
            secondary.setShape(oval);
            secondary.setIntrinsicWidth(width);
            secondary.setIntrinsicHeight(height);
            // Resources.getColor without a theme is used for the translucent fill.
            secondary.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
            secondary.getPaint().setAntiAlias(true);
            secondary.getPaint().setStyle(Paint.Style.FILL);
            Drawable mipmap = AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);
            int h = DisplayUtil.dpTopx(context, 21);
            int v = DisplayUtil.dpTopx(context, 8);
            mipmap.setBounds(0, 0, h, v);
            Drawable[] drawables = new Drawable[]{secondary, mipmap};
            LayerDrawable drawable = new LayerDrawable(drawables);
            drawable.setLayerGravity(1, Gravity.CENTER);
            return drawable;
        }
        
        @Override
        public int getItemCount() {
            return profiles.size();
        }
        
        public class ProfilesViewHolder extends RecyclerView.ViewHolder {
            public LayoutPhotoBrowseProfilesItemBinding binding;
            
            public ProfilesViewHolder(LayoutPhotoBrowseProfilesItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
    
    /**
     * Stands in as the video view's click handler, so that taps are consumed without any further
     * action.
     */
    public static void onNoOpClick(final View v) {
    }
    
    private void onImageTap(ViewPhotoBrowseItemBinding binding, int position,
                               PhotoBrowseActivity.PhotoBrowseData data, View v) {
        // Taps are reported only while the image is at scale 1, so tapping a zoomed image does not
        // trigger the listener.
        if (binding.pv.getScale() == 1) {
            if (listener != null) {
                listener.onImageTapped(position, data);
            }
        }
    }

    private void onScaleChange(PhotoBrowseActivity.PhotoBrowseData data,
                               ViewPhotoBrowseItemBinding binding,
                               PhotoStream stream, float scaleFactor, float focusX,
                               float focusY) {
        if (data.mode == 2) { //该模式下缩放时不切换顶部、底部控制栏。
            return;
        }
        // The image view's current scale is read here, not the event's incremental scaleFactor:
        // zooming back out to 1 or below brings the bars back, and zooming in hides them.
        float scale = binding.pv.getScale();
        HmLog.logI(TAG, "scale: " + scale);
        if (scale <= 1) {
            showControls(binding, stream);
        } else {
            hideControls(binding);
        }
    }
    
    private void dispatchCreateClick(int position, PhotoStream stream, View v) {
        if (listener != null) {
            listener.onCreateClick(position, stream);
        }
    }
    
    private void onDownloadClick(int position, PhotoStream stream, View v) {
        if (listener != null) {
            listener.onDownloadClick(position, stream);
        }
    }
    
    private void onShareClick(int position, PhotoStream stream, View v) {
        if (listener != null) {
            listener.onShareClick(position, stream);
        }
    }
    
    private void onMakeClick(int position, PhotoStream stream, View v) {
        if (listener != null) {
            listener.onMakeClick(position, stream);
        }
    }
    
    private void onCloseClick(int position, PhotoStream stream, View v) {
        if (listener != null) {
            // The flag is set only when a listener exists, so without one the primary page keeps
            // being swapped.
            closeClicked = true;
            listener.onCloseClick(position, stream);
        }
    }
    
    private void dispatchDeleteClick(int position, PhotoStream stream, View v) {
        if (listener != null) {
            listener.onDeleteClick(position, stream);
        }
    }
    
    private void onPageExit(int position, PhotoStream stream) {
        if (listener != null) {
            listener.onPageExit(position, stream);
        }
    }
    
    /**
     * Animates alpha from 1 to 0 over 300 ms; the final frame gives exactly 0, and that sets the
     * view to GONE so it stops taking layout space and touches.
     */
    public final void fadeOutView(final View view) {
        ValueAnimator va = ValueAnimator.ofFloat(1f, 0f);
        va.setDuration(300);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (Float) animation.getAnimatedValue();
                view.setAlpha(alpha);
                if (alpha == 0) {
                    view.setVisibility(View.GONE);
                }
            }
        });
        va.start();
    }
    
    /**
     * Callbacks from page controls and gestures to the host; every dispatch above checks for a
     * null listener, so a missing listener just drops the event.
     */
    public interface PhotoBrowseListener {
        void onScaleChanged(float scale);
        
        void onCreateClick(int position, PhotoStream item);
        
        void onDeleteClick(int position, PhotoStream item);
        
        void onCloseClick(int position, PhotoStream item);
        
        void onMakeClick(int position, PhotoStream item);
        
        /**
         * showing is true when a press on the rubbing panel starts and false when it ends.
         */
        void onRubbingStateChanged(int position, PhotoStream item, boolean showing);
        
        void onDownloadClick(int position, PhotoStream item);
        
        void onPageExit(int position, PhotoStream item);
        
        void onImageTapped(int position, PhotoBrowseActivity.PhotoBrowseData item);
        
        void onStarClick(int position, PhotoStream item);
        
        void onShareClick(int position, PhotoStream item);
        
        /**
         * Called from bindRubbingItem when the cache has no rubbing detail for the page's image
         * id.
         */
        void onRubbingDetailMissing(int position, PhotoStream item);
    }
}
