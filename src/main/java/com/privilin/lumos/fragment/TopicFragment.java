/*
 * Shows a tag bar above a pager of topic pages, both driven by one tag list from the view model.
 * After the view is created, it builds the views and listeners, observes the tag and error
 * streams, and requests the tags; a retry button on the network-error view repeats that request.
 * Pager movement is forwarded to the tag bar so its indicator tracks the page. Each page selection
 * is reported with that tag's id, and tapping a title moves the pager. Errors in one code range
 * show the error view, and other errors become a toast.
 */
package com.privilin.lumos.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.FragmentTopicBinding;

import com.privilin.lumos.adapter.TopicViewPagerAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.ErrorMsg;
import com.privilin.lumos.data.entities.scene.Tag;
import com.privilin.lumos.util.ScreenUtil;
import com.privilin.lumos.viewmode.TopicViewModel;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TopicFragment extends BaseFragment {

    public static final String TAG = "TopicFragment";
    public FragmentTopicBinding binding;

    public TagNavigatorAdapter navigatorAdapter;
    public TopicViewPagerAdapter pagerAdapter;

    public TopicViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Obtained through ViewModelProvider with this fragment as owner, so the same instance is
        // returned when the view is recreated.
        viewModel = new ViewModelProvider(this).get(TopicViewModel.class);
        binding = FragmentTopicBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed view is not held. Anything that touches binding, including
        // TagNavigatorAdapter's indicator and title callbacks, must run only while a view exists.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        observeViewModel();
        loadTags();
    }

    public final void initViews() {
        binding.tvTitle.setText(R.string.theme_square);
        binding.tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        CommonNavigator commonNavigator = new CommonNavigator(binding.tab.getContext());
        // Adds an 18 dp left inset before the first title.
        commonNavigator.setLeftPadding(UIUtil.dip2px(binding.tab.getContext(), 18));
        navigatorAdapter = new TagNavigatorAdapter();
        commonNavigator.setAdapter(navigatorAdapter);
        binding.tab.setNavigator(commonNavigator);

        // showTags later passes the tag list to this adapter.
        pagerAdapter = new TopicViewPagerAdapter(getChildFragmentManager(), null);

        binding.viewPager.setAdapter(pagerAdapter);
        // The tag bar is not bound to the pager directly, so every pager callback is forwarded to
        // keep the indicator and the selected title in step.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                binding.tab.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Reports the newly selected page's tag id under a fixed event key.
                viewModel.report("A1002-100", String.valueOf(navigatorAdapter.getTag(position).id));
                binding.tab.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                binding.tab.onPageScrollStateChanged(state);
            }
        });

        binding.netError.retryText.setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(View view) {
        loadTags();
    }

    public final void loadTags() {
        viewModel.getAllTopicTags();
    }

    public final void observeViewModel() {
        viewModel.getAllTags().observe(getViewLifecycleOwner(), this::showTags);
        viewModel.getErrorMsg().observe(getViewLifecycleOwner(), this::showErrorMsg);
    }

    /**
     * Hides the error view and hands the same list to both adapters. The cast for the tag adapter
     * requires the delivered list to be an ArrayList.
     */
    private void showTags(List tags) {
        binding.netError.getRoot().setVisibility(View.GONE);
        navigatorAdapter.setTags((ArrayList<Tag>) tags);
        pagerAdapter.setTags(tags);
    }

    private void showErrorMsg(ErrorMsg errorMsg) {
        // Codes 1000 to 1006, both ends included, show the retry view. For example, 1003 shows it,
        // while 999 or 1007 shows a toast with the message instead.
        if (errorMsg.getCode() >= 1000 && errorMsg.getCode() <= 1006) {
            binding.netError.getRoot().setVisibility(View.VISIBLE);
        } else {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.message = errorMsg.getMsg();
            showErrorToast(errorInfo);
        }

    }

    /**
     * Supplies the tag bar's titles and indicator from a tag list stored by reference. An unset
     * list counts as zero titles.
     */
    public class TagNavigatorAdapter extends CommonNavigatorAdapter {
        public ArrayList<Tag> tags;

        public Tag getTag(int index) {
            return tags.get(index);
        }

        public void setTags(ArrayList<Tag> tags) {
            this.tags = tags;
            // Makes the navigator rebuild its titles for the new list.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tags == null ? 0 : tags.size();
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // The white filled shape sits behind the selected title, padded 12 dp sideways and 6
            // dp vertically. This is why the selected text colour is dark while the other titles
            // are white.
            WrapPagerIndicator indicator = new WrapPagerIndicator(context);
            indicator.setFillColor(Color.WHITE);
            int horizontal = UIUtil.dip2px(binding.tab.getContext(), 12);
            int vertical = UIUtil.dip2px(binding.tab.getContext(), 6);
            indicator.setHorizontalPadding(horizontal);
            indicator.setVerticalPadding(vertical);
            return indicator;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            SimplePagerTitleView titleView = new SimplePagerTitleView(context);
            int padding = (int) ScreenUtil.INSTANCE.dp2px(12);
            titleView.setPadding(padding, 0, padding, 0);
            // Uses the tag's tag field as the title text.
            titleView.setText(tags.get(index).tag);
            titleView.setNormalColor(Color.WHITE);
            titleView.setSelectedColor(Color.parseColor("#1F1F1F"));
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is this title's position, so a tap selects the matching page, and the
                    // page listener then updates the tag bar.
                    binding.viewPager.setCurrentItem(index);
                }
            });
            return titleView;
        }
    }
}
