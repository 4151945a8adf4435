/*
 * The enter transition is postponed in onCreate and resumed from the first page's pre-draw, so the
 * shared element animates onto a laid-out image. The adapter holds the same list object as the
 * activity, so a check toggled in the click handler changes the objects that are returned. A
 * toggle forces live pages to rebuild by having getItemPosition answer POSITION_NONE for one
 * notify pass. A page listener shifts spaceView's start margin as the pager scrolls.
 */
package com.privilin.lumos.activity;

import android.annotation.TargetApi;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import zoom.ZoomParent;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutCheckImageBrowseBinding;
import art.xlens.lumos.databinding.ViewGalleryBrowseItemBinding;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnScaleChangedListener;
import com.privilin.lumos.data.CheckableGalleryImage;
import com.privilin.lumos.util.DisplayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pager over checkable images, entered through a shared-element transition. Taps flip check on the
 * listed objects, and on exit the current page index and the images are returned.
 */
public class CheckPictureBrowseActivity extends BaseActivity {
    public static final String KEY_IMAGES = "images";
    public static final String KEY_INDEX = "index";
    public ArrayList<CheckableGalleryImage> images;
    public int initialIndex;
    public CheckBrowseAdapter adapter;
    public LayoutCheckImageBrowseBinding binding;

    public static Intent createIntent(Context context, ArrayList<CheckableGalleryImage> images, int index) {
        Intent intent = new Intent(context, CheckPictureBrowseActivity.class);
        intent.putExtra(KEY_IMAGES, images);
        intent.putExtra(KEY_INDEX, index);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutCheckImageBrowseBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        // Resumed by the pre-draw listener registered in instantiateItem. Without that call the
        // screen would stay on the postponed transition.
        supportPostponeEnterTransition();
        // The order matters: the adapter needs images and initialIndex, and the shared-element
        // callback reads from the adapter.
        loadImages();
        setupAdapter();
        setupSharedElementCallback();
        setupPageListener();
    }

    @Override
    public void onBackPressed() {
        // Returns the visible page index and the list with its updated check flags. It calls
        // super's supportFinishAfterTransition directly, so the override below does not set the
        // result a second time.
        Intent intent = new Intent();
        intent.putExtra(KEY_INDEX , binding.viewPager.getCurrentItem());
        intent.putExtra(KEY_IMAGES , images);
        setResult(RESULT_OK , intent);
        super.supportFinishAfterTransition();
    }

    @Override
    public void supportFinishAfterTransition() {
        // Overridden so that finishing through the transition also returns the current index and
        // images.
        Intent intent = new Intent();
        intent.putExtra(KEY_INDEX , binding.viewPager.getCurrentItem());
        intent.putExtra(KEY_IMAGES , images);
        setResult(RESULT_OK , intent);
        super.supportFinishAfterTransition();
    }

    public final void loadImages() {
        // images is never null after this; with no intent it stays empty and initialIndex keeps 0.
        images = new ArrayList<>();
        Intent intent = getIntent();
        if(intent == null) {
            return;
        }
        Serializable object = intent.getSerializableExtra(KEY_IMAGES);
        if (object instanceof ArrayList) {
            // Unchecked cast: the element type of the deserialized list is not verified here.
            ArrayList<CheckableGalleryImage> sharedImages = (ArrayList<CheckableGalleryImage>) object;
            if(sharedImages != null || !sharedImages.isEmpty()) {
                images.addAll(sharedImages);
            }
        }
        initialIndex = intent.getIntExtra(KEY_INDEX, 0);
    }

    public final void setupAdapter() {
        adapter = new CheckBrowseAdapter(CheckPictureBrowseActivity.this, images);
        adapter.setZoomParentView(binding.zoomLayout);
        adapter.setListener(new CheckBrowseAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, CheckableGalleryImage image) {
                // Mutates the shared object, so the change reaches the returned list. dataChanged
                // is set only around notifyDataSetChanged, during which ViewPager queries
                // getItemPosition synchronously. Each live page then gets POSITION_NONE and is
                // re-instantiated with the new check icon. Resetting the flag keeps later position
                // queries at the default.
                image.check = !image.check;
                adapter.setDataChanged(true);
                adapter.notifyDataSetChanged();
                adapter.setDataChanged(false);
            }

            @Override
            public void onItemScale(int position, float scale, CheckableGalleryImage image) {
            }
        });
        binding.viewPager.setAdapter(adapter);
        // Chooses the page the user tapped in the caller, taken from the KEY_INDEX extra.
        binding.viewPager.setCurrentItem(initialIndex);
    }

    @TargetApi(21)
    public final void setupSharedElementCallback() {
        // The mapped elements are replaced with the current page's root view, keyed by its image
        // uri. After paging, the return transition therefore targets the image in view, not the
        // one originally opened.
        setEnterSharedElementCallback(new android.app.SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                String key = images.get(binding.viewPager.getCurrentItem()).file.uri;
                sharedElements.clear();
                sharedElements.put(key, adapter.getCurrentView());
            }
        });
    }

    public final void setupPageListener() {
        // The params are copied once and the same object is mutated on every scroll callback.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(binding.spaceView.getLayoutParams());
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Worked example: screen width 1080, spaceView width 200, offset 0.5 and
                // offsetPixels 540 give move = 100 and margin = 1080 - 540 - 100 = 440.
                int move = (int) (binding.spaceView.getMeasuredWidth() * positionOffset);
                int margin = DisplayUtil.screenWidth(mContext) - positionOffsetPixels - move;
                layoutParams.setMarginStart(margin);
                binding.spaceView.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Each page is the RelativeLayout root of an inflated item binding. instantiateItem returns
     * that view as the key object, which is why isViewFromObject compares by identity.
     */
    public static class CheckBrowseAdapter extends PagerAdapter {
        public ArrayList<CheckableGalleryImage> images;
        public Context context;
        public boolean dataChanged = false;

        public CheckBrowseAdapter(Context context, ArrayList<CheckableGalleryImage> images) {
            this.context = context;
            this.images = images;
        }

        public CheckableGalleryImage getItem(int position) {
            return images.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((RelativeLayout)object);
        }

        public RelativeLayout currentView;

        public RelativeLayout getCurrentView() {
            return currentView;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Records the page ViewPager treats as current, which the shared-element callback
            // uses. It stays null until ViewPager first calls this.
            currentView = (RelativeLayout) object;
        }

        @NonNull
        @Override
        public View instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page shows the check icon for its current flag and loads the uri with Glide. It
            // also registers a one-shot pre-draw listener that resumes the postponed enter
            // transition. The context must be an AppCompatActivity for that cast.
            CheckableGalleryImage checkableGalleryImage = images.get(position);
            final ViewGalleryBrowseItemBinding itemBinding = ViewGalleryBrowseItemBinding.inflate(LayoutInflater.from(context));
            itemBinding.checkImage.setImageResource(checkableGalleryImage.check ? R.mipmap.icon_img_select : R.mipmap.icon_img_unselect);
            itemBinding.photoView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed before returning, so the listener fires once per page view.
                    itemBinding.photoView.getViewTreeObserver().removeOnPreDrawListener(this);
                    ((AppCompatActivity) context).supportStartPostponedEnterTransition();
                    return true;
                }
            });
            Glide.with(context).load(checkableGalleryImage.file.uri).
                    into(itemBinding.photoView);
            // setupAdapter sets zoomParentView before setAdapter, so pages created afterwards
            // receive it.
            itemBinding.photoView.setZoomParentView(zoomParentView);
            itemBinding.photoView.setOnScaleChangeListener(new OnScaleChangedListener() {
                @Override
                public void onScaleChange(float scaleFactor, float focusX, float focusY) {
                    if(listener != null) {
                        // Reports the photo view's total scale, not the incremental scaleFactor
                        // passed in.
                        listener.onItemScale(position ,itemBinding.photoView.getScale(), checkableGalleryImage);
                    }
                }
            });
            // position and image are captured at instantiation. A toggle rebuilds the page, so the
            // captured pair stays current.
            itemBinding.checkContainer.setOnClickListener(view -> notifyItemClick(position, checkableGalleryImage, view));

            container.addView(itemBinding.getRoot());
            return itemBinding.getRoot();
        }

        @Override
        public int getCount() {
            return images.size();
        }

        public OnItemActionListener listener;

        public void setListener(OnItemActionListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes ViewPager drop and recreate the page; the default answer keeps
            // it.
            if(dataChanged) {
                return PagerAdapter.POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        public void setDataChanged(boolean dataChanged) {
            this.dataChanged = dataChanged;
        }

        public ZoomParent zoomParentView;
        public void setZoomParentView(ZoomParent zoomParentView) {
            this.zoomParentView = zoomParentView;
        }

        public interface OnItemActionListener {
            public void onItemClick(int position, CheckableGalleryImage image);
            public void onItemScale(int position, float scale, CheckableGalleryImage image);
        }

        private void notifyItemClick(int position, CheckableGalleryImage image , View view) {
            if(listener != null) {
                listener.onItemClick(position, image);
            }
        }
    }
}
