/*
 * Shows a list of images full screen in a swipeable pager, with a shared-element transition in and
 * out. Callers build the launch intent with createIntent, which carries the image list and the
 * starting page. onCreate postpones the enter transition, reads the extras, and then builds the
 * adapter on the same list. The first page to reach its pre-draw pass resumes the transition. The
 * adapter tracks the page on screen, and the shared-element callback maps the current image's url
 * to that view so the return animation targets the page being shown. Leaving by back or by
 * finishing after the transition returns the current page index as an OK result.
 */
package com.privilin.lumos.activity.me;

import android.annotation.TargetApi;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import art.xlens.lumos.databinding.LayoutProfileBrowseBinding;
import art.xlens.lumos.databinding.ViewProfileBrowseItemBinding;

import com.bumptech.glide.Glide;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.data.entities.photo.Image;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.view.drag.zoomlayout.ZoomRelativeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SimplePictureBrowseActivity extends BaseActivity {

    /**
     * Carries the image list into the activity as a Serializable extra, which loadIntentData reads
     * back with getSerializableExtra.
     */
    public static final String URLS_DATA_KEY = "urls_data";
    /**
     * Used both for the incoming starting page and for the page index sent back in the result.
     */
    public static final String INDEX_KEY = "index";
    public static final String URLS_KEY = "urls";
    public LayoutProfileBrowseBinding binding;
    public ProfileBrowseAdapter adapter;
    public ArrayList<Image> images;
    public int initialIndex;

    public static Intent createIntent(Context context, ArrayList<Image> data, int index) {
        Intent intent = new Intent(context, SimplePictureBrowseActivity.class);
        // The list goes in as a Serializable extra, so each Image it holds must be serializable
        // for the intent to be delivered.
        intent.putExtra(URLS_DATA_KEY, data);
        intent.putExtra(INDEX_KEY, index);
        return intent;
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // Reports the page the user ended on, not the page the activity opened with.
        data.putExtra(INDEX_KEY, binding.viewPager.getCurrentItem());
        setResult(RESULT_OK, data);
        // This calls the superclass method directly, so the override below is not entered again
        // and the result is set only once on this path.
        super.supportFinishAfterTransition();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutProfileBrowseBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());

        // Delays the enter transition until an image view is about to draw; instantiateItem
        // resumes it. Otherwise the shared element would animate toward a view that has not been
        // laid out yet.
        supportPostponeEnterTransition();

        // Must run before setupAdapter, because the adapter keeps a reference to images and the
        // pager is moved to initialIndex.
        loadIntentData();

        setupAdapter();

        setupSharedElementCallback();

        setupPageChangeListener();
    }

    @Override
    public void supportFinishAfterTransition() {
        Intent data = new Intent();
        data.putExtra(INDEX_KEY, binding.viewPager.getCurrentItem());
        setResult(RESULT_OK, data);
        super.supportFinishAfterTransition();
    }

    public final void loadIntentData() {
        //数据准备
        images = new ArrayList<>();
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Serializable data = intent.getSerializableExtra(URLS_DATA_KEY);
        if (data instanceof ArrayList) {
            ArrayList<Image> dataList = (ArrayList<Image>) data;
            if (dataList != null && !dataList.isEmpty()) {
                this.images.addAll(dataList);
            }
        }

        // Falls back to the first page when no index was passed.
        initialIndex = intent.getIntExtra(INDEX_KEY, 0);
    }

    public final void setupPageChangeListener() {
        // A single params object copied from spaceView is reused and changed on every scroll
        // callback.
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(binding.spaceView.getLayoutParams());
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                float offset = binding.spaceView.getMeasuredWidth() * positionOffset;
                // The margin shrinks as the pager scrolls. For example, with a 1080 px screen, a
                // 200 px spaceView and a half-way offset (0.5, 540 px), the margin is 1080 - 540 -
                // 100 = 440. At offset 0 the margin equals the screen width.
                int margin = DisplayUtil.screenWidth(mContext) - positionOffsetPixels - (int) offset;
                params.setMarginStart(margin);

                binding.spaceView.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void setupSharedElementCallback() {
        //当共享元素存在时，系统会调用此回调，在返回时，重新定位
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // Needs a non-empty list and a primary item already set by the adapter. Clearing
                // the map first means only the page now on screen is matched under its url.
                String shareElementName = images.get(binding.viewPager.getCurrentItem()).url;
                sharedElements.clear();
                sharedElements.put(shareElementName, adapter.getCurrentView());
            }
        });
    }

    public final void setupAdapter() {
        adapter = new ProfileBrowseAdapter(this, images);
        binding.viewPager.setAdapter(adapter);
        // ViewPager clamps an index that is out of range into the adapter's range.
        binding.viewPager.setCurrentItem(initialIndex);
    }

    /**
     * Shares the activity's image list rather than copying it, so both see the same contents.
     */
    public static class ProfileBrowseAdapter extends PagerAdapter {

        public Context context;
        public ArrayList<Image> images;
        public ZoomRelativeLayout currentView;

        public ProfileBrowseAdapter(Context context, ArrayList<Image> images) {
            this.context = context;
            this.images = images;
        }

        public ZoomRelativeLayout getCurrentView() {
            return currentView;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Each page object is its own root view, so identity is the match.
            return view == o;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the root returned by instantiateItem; the cast requires that root to
            // be a ZoomRelativeLayout.
            currentView = (ZoomRelativeLayout) object;
        }

        @NonNull
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            final Image image = images.get(position);
            final ViewProfileBrowseItemBinding itemBinding = ViewProfileBrowseItemBinding.inflate(LayoutInflater.from(context));

            itemBinding.pv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing the listener first makes it fire only once per page. The cast
                    // requires the adapter's context to be an AppCompatActivity.
                    itemBinding.pv.getViewTreeObserver().removeOnPreDrawListener(this);
                    ((AppCompatActivity) context).supportStartPostponedEnterTransition();
                    return true;
                }
            });

            Glide.with(context).load(image.url).into(itemBinding.pv);

            itemBinding.pv.setZoomParentView(itemBinding.getRoot());
            // The item is inflated without a parent and attached here, so the pager owns it until
            // destroyItem removes it.
            container.addView(itemBinding.getRoot());
            return itemBinding.getRoot();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            container.removeView((ZoomRelativeLayout) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }
    }

}
