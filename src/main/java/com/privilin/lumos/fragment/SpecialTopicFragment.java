/*
 * Lists special topics vertically, with video items and pull-to-refresh. On view creation it
 * observes the view model's success and failure streams, builds the list and its listeners, then
 * requests topics; refreshing repeats the same request, and both outcomes end the refresh
 * animation. Video playback follows visibility: it is released when the fragment is hidden or
 * stopped and resumed when it is shown or resumed. During scrolling, playback is paused on drag
 * and resumed when the list comes to rest. Tapping a topic that has jump parameters opens its
 * detail screen.
 */
package com.privilin.lumos.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.databinding.FragSpecialTopicBinding;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.activity.SpecialTopicDetailActivity;
import com.privilin.lumos.adapter.SpecialTopicAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.cos.SpecialTopic;
import com.privilin.lumos.data.entities.cos.TopicJump;
import com.privilin.lumos.viewmode.SpecialTopicViewMode;
import com.newolf.rereshlayout.RefreshLayout;

import java.util.List;

import refresh.HeaderAdapter;

public class SpecialTopicFragment extends BaseFragment {
    public static final String TAG = SpecialTopicFragment.class.getSimpleName();

    public FragSpecialTopicBinding binding;
    public SpecialTopicViewMode viewMode;
    public SpecialTopicAdapter adapter;
    /**
     * Makes a drag pause videos only once per gesture. It is cleared on the first dragging state
     * and set again when scrolling goes idle.
     */
    public boolean canLoadMore = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragSpecialTopicBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
        initViews();
        loadTopics();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Hiding and showing a fragment do not stop or resume it, so playback is switched here. The
     * item-count check skips an adapter that is missing or empty.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (adapter != null && adapter.getItemCount() > 0) {
                adapter.releaseVideos();
            }
        } else {
            if (adapter != null && adapter.getItemCount() > 0) {
                adapter.resumeVideos();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden, since onHiddenChanged controls playback in that state.
        if (adapter != null && (adapter.getItemCount() > 0) && !isHidden()) {
            adapter.resumeVideos();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A hidden fragment already released its videos in onHiddenChanged, so only a visible one
        // releases them here.
        if (adapter != null && (adapter.getItemCount() > 0) && !isHidden()) {
            adapter.releaseVideos();
        }
    }

    public final void initViewModel() {
        viewMode = createViewModel(SpecialTopicViewMode.class);
        viewMode.getTopicLiveData().observe(getViewLifecycleOwner(), this::showTopics);
        viewMode.getTopicFailLiveData().observe(getViewLifecycleOwner(), this::showTopicError);
    }

    public final void initViews() {
        binding.refreshLayout.setBaseHeaderAdapter(new HeaderAdapter(LumosApplication.getInstance(), PhotographFragment.class.getSimpleName()));
        binding.refreshLayout.setOnHeaderRefreshListener(this::onRefresh);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        binding.topics.setLayoutManager(layoutManager);
        adapter = new SpecialTopicAdapter();
        adapter.setOnTopicClickListener(new SpecialTopicAdapter.OnTopicClickListener() {
            @Override
            public void onTopicClick(int position, SpecialTopic topic) {
                // Topics without jump parameters ignore the tap.
                TopicJump jumpParams = topic.getJumpParams();
                if (jumpParams != null){
                    openTopicDetail(topic.id, topic.title, jumpParams.id);
                }
            }
        });
        binding.topics.setAdapter(adapter);
        binding.topics.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Pauses only on the first DRAGGING state of a gesture. SETTLING matches neither
                // branch, so playback is left as it is.
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    if (canLoadMore){
                        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter instanceof SpecialTopicAdapter){
                            ((SpecialTopicAdapter) adapter).pauseVideos();
                        }
                        canLoadMore = false;
                    }
                }else if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    // Going idle re-arms the flag and resumes videos, but only when the attached
                    // adapter is a SpecialTopicAdapter.
                    final RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter instanceof SpecialTopicAdapter){
                        canLoadMore = true;
                        ((SpecialTopicAdapter) adapter).resumeVideos();
                    }
                }
            }
        });
    }

    public final void loadTopics() {
        viewMode.topics();
    }

    //刷新监听
    private void onRefresh(RefreshLayout refreshLayout) {
        loadTopics();
    }

    public final void showTopics(List<SpecialTopic> topicVos) {
        // The refresh indicator ends whatever the payload. A null or empty list keeps the topics
        // already shown instead of clearing them.
        binding.refreshLayout.finishRefresh();
        if (topicVos != null && !topicVos.isEmpty()) {
            adapter.setData(topicVos);
        }
    }

    public final void showTopicError(ErrorInfo errorInfo) {
        // A failure also ends the refresh, so the header does not keep spinning.
        binding.refreshLayout.finishRefresh();
        showErrorToast(errorInfo);
    }

    public final void openTopicDetail(long topicId, String topicName, long jumpId) {
        // The detail intent is built from the topic id and name.
        startActivity(SpecialTopicDetailActivity.newIntent(mContext, topicId, topicName));
    }

}
