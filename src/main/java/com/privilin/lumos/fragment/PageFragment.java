/*
 * Shows the scenes for one tag as a two-column staggered grid with pull-to-refresh and paging. The
 * tag comes from the constructor or, on recreation, from the arguments; onCreateView then builds
 * the list and observeData subscribes to the view model and loads page 1. Paging state (pageIndex,
 * requesting, hasMore) is shared by the refresh header, the load-more footer, the scroll listener
 * and the two observers. A tapped scene is reported and opens photo generation with the values
 * held by GeneratePhotoParam.
 */
package com.privilin.lumos.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import art.xlens.lumos.databinding.FragmentPageBinding;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.activity.GeneratePhotoActivity;
import com.privilin.lumos.adapter.GeneratePhotoParam;
import com.privilin.lumos.adapter.TopicPageAdapter;
import com.privilin.lumos.data.entities.ErrorMsg;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.data.entities.scene.Tag;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.viewmode.TopicPageViewModel;
import com.newolf.rereshlayout.RefreshLayout;

import refresh.HeaderAdapter;
import refresh.LoadMoreFooterAdapter;

/**
 * 话题页面
 */
public class PageFragment extends BaseFragment {

    public static final String TAG = "PageFragment";
    public static final String KEY_TAG_ID = "key_tag_id";
    public static final String KEY_TAG = "key_tag";

    public FragmentPageBinding binding;

    public TopicPageViewModel viewModel;
    public TopicPageAdapter adapter;

    public Tag tag;
    /**
     * Pages are numbered from 1; page 1 replaces the list and later pages are appended.
     */
    public int pageIndex = 1;
    public boolean loadingMore = false;
    /**
     * Set while a next-page request is in flight so repeated scroll or footer events do not skip
     * pages; both observers clear it.
     */
    private boolean requesting = false;
    /**
     * Taken from the page's more field; when it is false, reaching the bottom by scrolling no
     * longer requests pages.
     */
    private boolean hasMore = true;

    private void onRefresh(RefreshLayout ref) {
        // A refresh always restarts at page 1, so the data observer replaces the adapter contents
        // instead of appending.
        pageIndex = 1;
        loadPage(pageIndex);
    }

    private void onLoadMore(RefreshLayout ref) {
        loadNextPage();
    }

    private void loadNextPage() {
        if (requesting) {
            return;
        }
        requesting = true;
        // The index is advanced before the request; the error observer steps it back so the same
        // page is asked for again next time.
        pageIndex++;
        loadPage(pageIndex);
    }

    private void onSceneClick(int position, Scene scene) {
        //上报点击场景id和activityType
        viewModel.report("A1002-101", String.valueOf(scene.id), Scene.getReportTag(mContext, scene.activitiesType));
        GeneratePhotoActivity.startGeneratePhoto(mContext, scene.name, scene.id, GeneratePhotoParam.INSTANCE.getProfileId(),
                GeneratePhotoParam.INSTANCE.getProfileIdSecond(), GeneratePhotoParam.INSTANCE.getSimilarity(),
                GeneratePhotoParam.INSTANCE.getGenerateNum());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPageBinding.inflate(inflater, container, false);
        // On recreation the no-arg constructor leaves tag null, so it is rebuilt from the
        // arguments the other constructor stored.
        if (tag == null && getArguments() != null) {
            tag = new Tag();
            tag.id = getArguments().getLong(KEY_TAG_ID);
            tag.tag = getArguments().getString(KEY_TAG);
        }
        viewModel = new TopicPageViewModel();
        initRecyclerView();
        observeData();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is released with the view, so it must not be used by callbacks that outlive
        // the view.
        binding = null;
    }

    public final void initRecyclerView() {
        // header & footer
        String id = (tag == null ? String.valueOf(hashCode()) : tag.tag);
        binding.contentRoot.setBaseHeaderAdapter(new HeaderAdapter(LumosApplication.getInstance(), id));
        binding.contentRoot.setBaseFooterAdapter(new LoadMoreFooterAdapter(LumosApplication.getInstance()));
        binding.contentRoot.setOnHeaderRefreshListener(PageFragment.this::onRefresh);
        binding.contentRoot.setOnFooterLoadMoreListener(PageFragment.this::onLoadMore);

        //两列grid
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.list.setLayoutManager(layoutManager);

        //adapter
        adapter = new TopicPageAdapter(null);
        adapter.setItemClickListener(PageFragment.this::onSceneClick);

        binding.list.setAdapter(adapter);

        binding.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page when the list stops at its bottom edge and the last page
                // said more exists.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && hasMore) {
                    loadNextPage();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    int visibleItemCount = recyclerView.computeVerticalScrollExtent();
                    int totalCount = recyclerView.computeVerticalScrollRange();
                    int pastVisibleItemCount = recyclerView.computeVerticalScrollOffset();
                    // When the visible extent plus the scrolled offset reach the total range, the
                    // list is at the bottom, and loadingMore is set; it is cleared when a later
                    // page arrives.
                    if (visibleItemCount + pastVisibleItemCount >= totalCount) {
                        if (!loadingMore) {
                            loadingMore = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * Does nothing without a tag, as when the no-arg constructor ran with no arguments.
     */
    public final void loadPage(int pageIndex) {
        if (tag == null) {
            return;
        }
        viewModel.loadPageList(pageIndex, tag.id);
    }

    public final void observeData() {
        viewModel.getErrorMsg().observe(getViewLifecycleOwner(), new Observer<ErrorMsg>() {
            @Override
            public void onChanged(ErrorMsg errorMsg) {
                // On error, a failed next-page request rolls pageIndex back, e.g. from 3 to 2, so
                // paging resumes at the page that failed; page 1 is never decremented.
                if (requesting && pageIndex > 1) {
                    pageIndex--;
                }
                requesting = false;
                binding.contentRoot.finishRefresh();
                binding.contentRoot.finishLoadMore(false);
            }
        });
        viewModel.getListData().observe(getViewLifecycleOwner(), new Observer<Page<Scene>>() {
            @Override
            public void onChanged(Page<Scene> scenePage) {
                requesting = false;
                hasMore = scenePage.more != 0;
                if (pageIndex == 1) {
                    adapter.setData(scenePage.recordList);
                    binding.contentRoot.finishRefresh();
                    binding.contentRoot.finishLoadMore(false);
                } else {
                    adapter.updateScenes(scenePage.recordList);
                    // Passing true when more is 0 lets the footer show that no further pages
                    // exist.
                    binding.contentRoot.finishLoadMore(scenePage.more == 0);
                    loadingMore = false;
                }
            }
        });

        // Paging state is reset and page 1 requested each time the view is created, since
        // observeData runs from onCreateView.
        pageIndex = 1;
        requesting = false;
        hasMore = true;
        loadPage(pageIndex);
    }


    /**
     * A fragment recreated by the system is built with this constructor. onCreateView then takes
     * the tag's id and text back from the arguments.
     */
    public PageFragment() {

    }

    /**
     * The tag's id and text are also kept in the arguments, so a recreated fragment still knows
     * its tag.
     */
    public PageFragment(@NonNull Tag tag) {
        HmLog.logI(TAG, "tag = " + tag);
        this.tag = tag;
        Bundle args = new Bundle();
        args.putLong(KEY_TAG_ID, tag.id);
        args.putString(KEY_TAG, tag.tag);
        setArguments(args);
    }
}
