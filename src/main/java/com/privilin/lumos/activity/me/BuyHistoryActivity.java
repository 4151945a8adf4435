/*
 * Shows a paged list of orders in a pull-to-refresh list backed by BuyHistoryViewMode. Both
 * onStart and pull-down call orders(), and that result either replaces the adapter data or
 * switches to the empty view. Pull-up calls moreOrders(), and that result is appended. A failure
 * on either stream ends the header or footer animation and shows a toast. onCreate sets up the
 * binding and adapter before it registers the observers, because every callback writes to them.
 */
package com.privilin.lumos.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutBuyHistoryBinding;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.adapter.BuyHistoryAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.order.Order;
import com.privilin.lumos.viewmode.BuyHistoryViewMode;
import com.newolf.rereshlayout.RefreshLayout;

import java.util.List;

import refresh.HeaderAdapter;
import refresh.LoadMoreFooterAdapter;

/**
 * 购买记录
 */
public class BuyHistoryActivity extends BaseActivity {
	/**
	 * Inflated in onCreate and read by every callback, so nothing may touch it before onCreate has
	 * run.
	 */
	public LayoutBuyHistoryBinding binding;
	public BuyHistoryAdapter adapter;
	/**
	 * Obtained in observeViewModel during onCreate; onStart and the refresh listeners rely on it
	 * already being set.
	 */
	public BuyHistoryViewMode viewMode;

	public static Intent newIntent(Context context) {
		return new Intent(context, BuyHistoryActivity.class);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = LayoutBuyHistoryBinding.inflate(LayoutInflater.from(this));
		setContentView(binding.getRoot());
		initViews();
		observeViewModel();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reloads the first page each time the screen becomes visible, so returning from another
		// screen shows current orders.
		viewMode.orders();
	}

	public final void initViews(){
		binding.vPayHistoryActionBar.title.setText(R.string.me_card_bug_history);
		binding.vPayHistoryActionBar.backLayout.setOnClickListener(this::onBackClick);

		binding.refreshLayout.setBaseHeaderAdapter(new HeaderAdapter(LumosApplication.getInstance(), BuyHistoryActivity.class.getSimpleName()));
		binding.refreshLayout.setBaseFooterAdapter(new LoadMoreFooterAdapter(LumosApplication.getInstance()));
		binding.refreshLayout.setOnHeaderRefreshListener(this::onHeaderRefresh);
		binding.refreshLayout.setOnFooterLoadMoreListener(this::onFooterLoadMore);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
		binding.buyHistoryList.setLayoutManager(layoutManager);
		adapter = new BuyHistoryAdapter();
		binding.buyHistoryList.setAdapter(adapter);
	}

	public final void observeViewModel() {
		viewMode = getViewModelProvider().get(BuyHistoryViewMode.class);
		viewMode.getOrdersLiveData().observe(this, this::onOrdersLoaded);
		viewMode.getOrdersFailLiveData().observe(this, this::onOrdersFailed);
		viewMode.getMoreOrdersLiveData().observe(this, this::onMoreOrdersLoaded);
		viewMode.getMoreOrdersFailLiveData().observe(this, this::onMoreOrdersFailed);
	}

	private void onBackClick(View v){
		finish();
	}

	private void onHeaderRefresh(RefreshLayout layout){
		viewMode.orders();
	}

	private void onFooterLoadMore(RefreshLayout layout){
		viewMode.moreOrders();
	}

	/**
	 * First-page handler. A null or empty list hides the whole refresh layout and shows emptyView,
	 * so the user cannot pull to refresh from the empty state.
	 */
	public final void onOrdersLoaded(List<Order> orders) {
		binding.refreshLayout.finishRefresh();
		if (orders == null || orders.isEmpty()) {
			binding.emptyView.setVisibility(View.VISIBLE);
			binding.refreshLayout.setVisibility(View.GONE);
			return;
		}

		binding.emptyView.setVisibility(View.GONE);
		binding.refreshLayout.setVisibility(View.VISIBLE);
		// Passes false, as the non-empty load-more path does, so the footer starts fresh for the
		// new list.
		binding.refreshLayout.finishLoadMore(false);
		adapter.setData(orders);
	}

	public final void onOrdersFailed(ErrorInfo errorInfo) {
		binding.refreshLayout.finishRefresh();
		binding.refreshLayout.finishLoadMore(false);
		// Reads errorInfo.message directly, while the load-more failure path goes through
		// showErrorInfoToast instead.
		Toast.makeText(LumosApplication.getInstance(), errorInfo.message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Next-page handler. A null or empty page passes true to finishLoadMore and leaves the list
	 * unchanged; otherwise it passes false and appends the page after the existing rows.
	 */
	public final void onMoreOrdersLoaded(List<Order> orders) {
		if (orders == null || orders.isEmpty()) {
			binding.refreshLayout.finishLoadMore(true);
		} else {
			binding.refreshLayout.finishLoadMore(false);
			adapter.appendOrders(orders);
		}
	}

	public final void onMoreOrdersFailed(ErrorInfo errorInfo) {
		binding.refreshLayout.finishLoadMore(false);
		showErrorInfoToast(errorInfo);
	}
}
