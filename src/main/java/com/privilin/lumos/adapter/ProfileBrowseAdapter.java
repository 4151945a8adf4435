/*
 * Pages through a list of images in a ViewPager, each page a zoomable layout that loads the full
 * image over its thumbnail. A bottom bar with save and share actions appears only for images that
 * have an origin URL, and it hides while the page is dragged or zoomed past scale 1. The host sets
 * a pending position and later calls setEnterFinished, which keeps the entry page's bar invisible
 * until the enter transition ends. Each page also resumes the activity's postponed enter
 * transition before its first draw. Exit, save and share events go to the ImageActionListener set
 * through setListener.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import art.xlens.lumos.databinding.LayoutProfileBrowseItemBinding;

import com.bumptech.glide.Glide;
import com.privilin.lumos.data.entities.photo.Image;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.view.drag.zoomlayout.ZoomRelativeLayout;

import java.util.ArrayList;

import drag.DragStateListener;

import listener.ImageActionListener;

/**
 * 原图浏览适配器
 */
public class ProfileBrowseAdapter extends PagerAdapter {
    public static final String TAG = "ProfileBrowseAdapter";
    public ArrayList<Image> images = new ArrayList<>();
    public Context context;
    /**
     * The page that ViewPager last reported as primary through setPrimaryItem; null until that
     * happens.
     */
    public ZoomRelativeLayout currentView;
    /**
     * Position of the page being entered, with -1 meaning none; it is cleared once that page is
     * instantiated after the enter transition has finished.
     */
    public int pendingPosition = -1;
    /**
     * Only stored and returned through setMode and getMode; this class reads it nowhere else.
     */
    public int mode = 1;
    public boolean needsRefresh = false;
    public boolean enterFinished = false;
    public ImageActionListener<Image> listener;


    public ProfileBrowseAdapter(Context context, ArrayList<Image> images) {
        this.context = context;
        this.images.addAll(images);
    }

    private void notifyItemExit(int position, Image image) {
        if (listener != null) {
            listener.onExit(position, image);
        }
    }

    /**
     * Forwards to onShare; the view argument is not passed on.
     */
    private void notifyActionClick(int position, Image image, View view) {
        if (listener != null) {
            listener.onShare(position, image);
        }
    }

    /**
     * Forwards to onSave; the view argument is not passed on.
     */
    private void notifyOriginClick(int position, Image image, View view) {
        if (listener != null) {
            listener.onSave(position, image);
        }
    }

    /**
     * Reads the photo view's current scale rather than the factor passed in. At 1.0 or below the
     * bar is shown, and above 1.0 it is hidden, so zooming to 2.0 hides it and returning to 1.0
     * restores it. Images without an origin URL are skipped, so their bar stays hidden.
     */
    public static void onScaleChanged(Image image, LayoutProfileBrowseItemBinding binding, float scaleFactor, float focusX, float focusY) {
        if (TextUtils.isEmpty(image.originUrl)) {
            return;
        }
        float scale = binding.photoView.getScale();
        HmLog.logI(TAG, "scale: " + scale);
        if (scale <= 1.0f) {
            binding.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            binding.bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are keyed by their root view, which instantiateItem returns as the page object.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        HmLog.logI(TAG, "destroy " + position);
        // The cast relies on instantiateItem returning the binding's root, which is a
        // ZoomRelativeLayout.
        container.removeView((ZoomRelativeLayout) object);
    }

    /**
     * 返回指定位置的图片，越界时返回 null
     */
    public Image getImage(int position) {
        if (position >= 0 && position <= images.size() - 1) {
            return images.get(position);
        }
        return null;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // While the flag is set, POSITION_NONE makes ViewPager drop and recreate every page on the
        // next notifyDataSetChanged; otherwise the default keeps existing pages.
        if (needsRefresh) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    public ZoomRelativeLayout getCurrentView() {
        return currentView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final Image image = images.get(position);
        // Inflated without a parent; the root is added to the container at the end of this method.
        final LayoutProfileBrowseItemBinding binding = LayoutProfileBrowseItemBinding.inflate(LayoutInflater.from(context));
        binding.photoView.setZoomParentView(binding.getRoot());
        if (!TextUtils.isEmpty(image.originUrl)) {
            binding.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            binding.bottomLayout.setVisibility(View.GONE);
        }
        // During an unfinished enter transition the entry page's bar is INVISIBLE rather than
        // GONE, so it keeps its layout space while hidden.
        if (pendingPosition == position && !enterFinished && !TextUtils.isEmpty(image.originUrl)) {
            binding.bottomLayout.setVisibility(View.INVISIBLE);
        }
        // The listener removes itself on its first call, so each page starts the postponed enter
        // transition once. The context must be an AppCompatActivity, or the cast throws.
        binding.getRoot().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){
            @Override
            public boolean onPreDraw() {
                binding.getRoot().getViewTreeObserver().removeOnPreDrawListener(this);
                ((AppCompatActivity) context).supportStartPostponedEnterTransition();
                return true;
            }
        });
        binding.getRoot().setOnExitListener(() -> notifyItemExit(position, image));
        binding.photoView.setOnScaleChangeListener((scaleFactor, focusX, focusY) -> onScaleChanged(image, binding, scaleFactor, focusX, focusY));
        binding.getRoot().setOnDragListener(new DragStateListener() {
            @Override
            public void onDragEnd() {
                if (TextUtils.isEmpty(image.originUrl)) {
                    return;
                }
                binding.bottomLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDragStart() {
                if (TextUtils.isEmpty(image.originUrl)) {
                    return;
                }
                binding.bottomLayout.setVisibility(View.GONE);
            }
        });
        // If the entry page is instantiated after the transition has finished, its bar is shown
        // and pendingPosition is reset, so later pages at that index follow the normal rule.
        if (pendingPosition == position && enterFinished) {
            if (!TextUtils.isEmpty(image.originUrl)) {
                binding.bottomLayout.setVisibility(View.VISIBLE);
            }
            pendingPosition = -1;
        }
        // The thumbnail request is displayed until the full image at url has loaded.
        Glide.with(context).load(image.url)
                .thumbnail(Glide.with(binding.photoView.getContext()).load(image.thumbnailUrl))
                .into(binding.photoView);
        binding.saveText.setOnClickListener(v -> notifyOriginClick(position, image, v));
        binding.shareText.setOnClickListener(v -> notifyActionClick(position, image, v));
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    /**
     * 设置准备进入的位置
     *
     * @param position
     */
    public void setPendingPosition(int position) {
        this.pendingPosition = position;
    }

    public void setEnterFinished() {
        this.enterFinished = true;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 标记是否要求刷新页面
     *
     * @param needsRefresh
     */
    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    public void setListener(ImageActionListener<Image> listener) {
        this.listener = listener;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Records the page ViewPager currently treats as primary, so getCurrentView can return it.
        currentView = (ZoomRelativeLayout) object;
    }
}
