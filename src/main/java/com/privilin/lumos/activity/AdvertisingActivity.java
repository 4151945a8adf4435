/*
 * Splash screen that sets the shared launched flag, goes full screen and leaves for MainActivity.
 * It leaves when the view model's config arrives or after a five-second timeout, whichever comes
 * first. The navigated flag makes that race navigate only once, and goToMain finishes this
 * activity so back does not return here. An optional guide pager with a dot indicator shows a
 * start button only on its last page, and that button also leads to MainActivity.
 */
package com.privilin.lumos.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutAdvertisingBinding;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.adapter.GuidePageAdapter;
import com.privilin.lumos.util.LanguageManager;
import com.privilin.lumos.viewmode.AdvertisingViewMode;

import java.util.ArrayList;
import java.util.List;

public class AdvertisingActivity extends BaseActivity{
    public static final String TAG = "AdvertisingActivity";

    public LayoutAdvertisingBinding binding;
    public AdvertisingViewMode viewMode;

    /**
     * Guards skipSplash so the timeout and the config callback start MainActivity only once
     * between them.
     */
    public boolean navigated = false;

    private void onSkipClicked(View v) {
        viewMode.showSplashGuideFinish();
        goToMain();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Must be set before super.onCreate, because BaseActivity.onCreate checks this flag and
        // would otherwise finish every tracked activity and relaunch the app.
        LumosApplication.launched = true;
        super.onCreate(savedInstanceState);
        LanguageManager.Get().SyncAppLanguage(this);

        binding = LayoutAdvertisingBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        viewMode = getViewModelProvider().get(AdvertisingViewMode.class);
        // Each config value the LiveData emits triggers navigation; the boolean value itself is
        // ignored.
        viewMode.getConfigLiveData().observe(this, this::onConfigChanged);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The SHORT_EDGES cutout mode exists only from API 28, so older devices keep the default
        // cutout handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // Fallback timeout: 5 * 1000 = 5000 ms after creation the splash leaves even if no config
        // has arrived.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                skipSplash();
            }
        }, 5 * 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, so coming back to this activity requests the config again.
        viewMode.getConfig();

        viewMode.report("A1000");
    }


    public final void onConfigChanged(boolean showGuide) {
        // Posted rather than called directly, so navigation runs on a later main-thread pass and
        // not inside the observer callback.
        binding.getRoot().post(() -> skipSplash());
    }

    public final void setupGuidePages() {
        List<Integer> guides = new ArrayList<>();
        binding.viewPager2.setAdapter(new GuidePageAdapter(guides));
        binding.indicator.setCount(guides.size())
                .setMargin(10)
                .setNormalDotSize(8, 8)
                .setNormalDotColor(getResources().getColor(R.color.color_4DFFFFFF))
                .setScrollDotWidth(16, 8)
                .setScrollDotColor(getResources().getColor(R.color.white))
                .show();
        binding.viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                binding.indicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                binding.indicator.onPageSelected(position);
                // The start button shows only when the selected page is the last one; with three
                // guides that is position 2.
                if (position == guides.size() - 1) {
                    binding.llStart.setVisibility(View.VISIBLE);
                } else {
                    binding.llStart.setVisibility(View.GONE);
                }
            }
        });

        binding.llStart.setOnClickListener(v -> onSkipClicked(v));
    }

    public final void skipSplash() {
        // Second and later calls return here, so a timeout that fires after the config has already
        // navigated does nothing.
        if (navigated) {
            return;
        }
        navigated = true;
        goToMain();
    }

    public final void goToMain() {
        MainActivity.launch(mContext);
        finish();
    }
}
