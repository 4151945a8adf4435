/*
 * Shows scenes in a two-column staggered grid and pages through them. The fragment registers
 * itself as a lifecycle observer: ON_CREATE resets the paging counters and ON_START requests the
 * current page. The view model answers through two LiveData streams, one for fresh pages and one
 * for cached ones. Fresh pages are always appended, and cached pages are appended only when
 * non-empty; either one then advances the page and asks for the following page from the cache.
 * Settling at the bottom of the list asks the view model to append the current page, and the page
 * field is shared by all these paths.
 */
package com.privilin.lumos.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import art.xlens.lumos.databinding.FragmentSceneBinding;

import com.privilin.lumos.activity.me.FullyStaggeredGridLayoutManager;
import com.privilin.lumos.adapter.RVAdapter;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.viewmode.scene.SceneViewMode;
import com.privilin.lumos.viewmode.scene.SceneViewModeImpl;

import java.util.ArrayList;
import java.util.List;

public class SceneFragment extends BaseFragment implements SceneLifecycleObserver {
    public FragmentSceneBinding binding;
    public SceneViewMode viewMode;
    public RVAdapter adapter;
    public FullyStaggeredGridLayoutManager layoutManager;

    /**
     * Next page number to request. It starts at 1, and each received page advances it before the
     * next cache request.
     */
    public int page;
    public int pageSize;
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void initData() {
        HmLog.logI("to init data");
        page = 1;
        pageSize = 10;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets the annotated initData and scenesDataLoad run on ON_CREATE and
        // ON_START. It must happen before ON_START for the first load to fire.
        getLifecycle().addObserver(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSceneBinding.inflate(inflater, container, false);


        // Two columns with items stacked vertically. It is kept in a field because the scroll
        // listener calls invalidateSpanAssignments on it.
        layoutManager = new FullyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(layoutManager);
        // Turning off change animations and setting the change duration to 0 makes updated items
        // redraw in place without a cross-fade.
        RecyclerView.ItemAnimator itemAnimator = binding.recycler.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        if (itemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        binding.recycler.getItemAnimator().setChangeDuration(0);
        // Tells RecyclerView that adapter content changes do not change its own size, so it skips
        // re-measuring on them.
        binding.recycler.setHasFixedSize(true);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The factory's create builds a new view model instance each time the view is created,
        // rather than fetching one from the fragment's store.
        viewMode = getDefaultViewModelProviderFactory().create(SceneViewModeImpl.class);
        // Observers tied to the view lifecycle deliver only once the view is started, which is
        // after initRecyclerView below has set the adapter that these callbacks append to.
        viewMode.getSceneLiveData().observe(getViewLifecycleOwner(), this::onSceneDataReceived);
        viewMode.getSceneCacheLiveData().observe(getViewLifecycleOwner(), this::appendCachedScenes);
        initRecyclerView();
    }

    public final void initRecyclerView() {
        adapter = new RVAdapter(getActivity(), new ArrayList<>());
        // A new empty adapter starts again from the first page.
        page = 1;


        binding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //因为recyclerView的滚动方向没有水平 所以参数为1 表示往下滚动
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    HmLog.logI("need load data");
                    appendScenes(page, pageSize);
                }
                //因为recyclerView的滚动方向没有水平 所以参数为-1，表示向上滚动
                if (!recyclerView.canScrollVertically(-1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    HmLog.logI("need reload data");
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //不要删除此方法
                layoutManager.invalidateSpanAssignments();
            }
        });


        binding.recycler.setAdapter(adapter);
    }
    /**
     * A fresh page is appended without an empty check. Then page is pre-incremented, so the cache
     * request asks for the following page: with page 1, the cache call uses 2.
     */
    public final void onSceneDataReceived(List<Scene> scenes){
        HmLog.logI("SceneFragment receive scene data");
        adapter.appendScenes(scenes);
        cacheScenes(++ page, pageSize);
    }

    /**
     * Chains cache reads. Each non-empty cached page is appended and asks for the next one (pages
     * 2, 3, 4 and so on) until an empty list ends the chain and leaves page unchanged.
     */
    public final void appendCachedScenes(List<Scene> scenes){
        if (scenes.size() > 0){
            adapter.appendScenes(scenes);
            cacheScenes(++ page, pageSize);
        }
    }

    /**
     * The parameter shadows the field; the scroll listener passes the field's current value.
     */
    public final void appendScenes(int page, int pageSize){
        viewMode.appendScenes(page, pageSize);
    }

    public final void cacheScenes(int page, int pageSize){
        viewMode.cacheScenes(page, pageSize, -1);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @Override
    public void scenesDataLoad() {
        HmLog.logI("to query scene data");
        viewMode.scenes(page, pageSize, -1);
    }
}
