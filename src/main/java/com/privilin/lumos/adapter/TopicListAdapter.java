/*
 * Binds each string row to a pull-to-refresh layout that holds a nested two-column staggered
 * RecyclerView backed by a new TopicPageAdapter. Header refresh resets the row's page to 1 and
 * footer load-more advances it. Both, like the first bind, call loadData with that page. loadData
 * sleeps 500 ms on the calling thread, builds ten labels for the page and then finishes the
 * refresh or load-more on the layout.
 */
package com.privilin.lumos.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import art.xlens.lumos.R;

import com.privilin.lumos.util.RecycleViewUtil;
import com.newolf.library.adapt.base.BaseQuickAdapter;
import com.newolf.library.adapt.base.viewholder.BaseViewHolder;
import com.newolf.rereshlayout.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import refresh.HeaderAdapter;
import refresh.LoadMoreFooterAdapter;
import refresh.OnFooterLoadMoreListener;
import refresh.OnHeaderRefreshListener;

public class TopicListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The page last loaded by any row's refresh or load-more; each row pages with its own counter.
     */
    public int pageNum = 1;

    public TopicListAdapter(@Nullable List<String> data) {
        super(R.layout.adapter_topic_list, data);
    }

    @Override
    public void convert(BaseViewHolder holder, String s) {
        holder.setText(R.id.tv_show, s);
        // Header and footer adapters are recreated on every bind, and the header is given this
        // row's string.
        final RefreshLayout refreshLayout = (RefreshLayout) holder.findView(R.id.refresh_layout);
        refreshLayout.setBaseHeaderAdapter(new HeaderAdapter(holder.itemView.getContext(), s));
        refreshLayout.setBaseFooterAdapter(new LoadMoreFooterAdapter(holder.itemView.getContext()));

        // Each bind creates a new page adapter and counter, so a recycled row starts again at page
        // 1.
        final TopicPageAdapter recyclerAdapter = new TopicPageAdapter(null);
        // A one-element array lets the anonymous listeners change the counter, because captured
        // locals must be effectively final.
        final int[] rowPage = {1};
        refreshLayout.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = rowPage[0] = 1;
                loadData(rowPage[0], refreshlayout, recyclerAdapter);
            }
        });
        //设置加载更多刷新的监听事件
        refreshLayout.setOnFooterLoadMoreListener(new OnFooterLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Pre-increment: from page 1, the first load-more asks for page 2.
                pageNum = ++rowPage[0];
                loadData(rowPage[0], refreshlayout, recyclerAdapter);
            }
        });

        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.rv_list);
        // Without a list view the row keeps its listeners but gets no layout manager, no adapter
        // and no first load.
        if (recyclerView == null) {
            return;
        }
        RecycleViewUtil.INSTANCE.fixTouchSlop(recyclerView, 5);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(recyclerAdapter);
        // The first load uses this row's own page counter, which starts at 1 on every bind.
        loadData(rowPage[0], refreshLayout, recyclerAdapter);
    }

    public final void loadData(int page, RefreshLayout refreshLayout, TopicPageAdapter recyclerAdapter) {
        // 生成当前页的模拟数据
        List<String> mList = new ArrayList<String>();
        try {
            Thread.sleep(500);
            // Page 1 yields Item :1 to Item :10 and ends a refresh; any other page ends a
            // load-more.
            if (page == 1) {
                for (int i = 1; i < 11; i++) {
                    mList.add("Item :" + i);
                }
                refreshLayout.finishRefresh();
            } else {
                mList.clear();

                // Ten labels per page: for page 3, i runs from 21 to 30.
                for (int i = (page - 1) * 10 + 1; i < page * 10 + 1; i++) {
                    mList.add("Item :" + i);
                }
                refreshLayout.finishLoadMore(false);
            }
        } catch (InterruptedException e) {
            // An interrupt during the sleep skips both the labels and the finish call.
            e.printStackTrace();
        }
    }
}
