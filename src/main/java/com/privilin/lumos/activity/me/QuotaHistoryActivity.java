/*
 * Lists quota usage history for one of two kinds, profile or photo, chosen by an int extra read
 * when the screen is created. That kind decides which adapter is built, which view-model requests
 * run, and which title and empty-state text and image are shown. A pull-to-refresh header reloads
 * the first page and a footer loads further pages. The view model answers through LiveData that
 * either replaces the list, appends to it, or reports a failure. Each time the screen starts, the
 * first page is requested again.
 */
package com.privilin.lumos.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutQuotaHistoryBinding;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.adapter.PhotoQuotaHistoryAdapter;
import com.privilin.lumos.adapter.ProfileQuotaHistoryAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.photo.PhotoQuotaDetail;
import com.privilin.lumos.data.entities.profile.ProfileQuotaDetail;
import com.privilin.lumos.viewmode.QuotaHistoryViewMode;
import com.newolf.rereshlayout.RefreshLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import refresh.HeaderAdapter;
import refresh.LoadMoreFooterAdapter;

public class QuotaHistoryActivity extends BaseActivity {


    /**
     * Retained only in source, so the 1..2 range is a lint check on annotated ints, not a runtime
     * guard.
     */
    @IntRange(from = 1, to = 2)
    @Retention(RetentionPolicy.SOURCE)
    public @interface QuotaType {
    }

    public static final int TYPE_PROFILE = 1;
    public static final int TYPE_PHOTO = 2;
    public static final String KEY_QUOTA_TYPE = "key_quota_type";
    public LayoutQuotaHistoryBinding binding;
    public QuotaHistoryViewMode viewMode;
    public ProfileQuotaHistoryAdapter profileAdapter;
    public PhotoQuotaHistoryAdapter photoAdapter;
    @QuotaType
    public int quotaType;

    public static void start(Context context, @QuotaType int quotaType) {
        Intent intent = new Intent(context, QuotaHistoryActivity.class);
        intent.putExtra(KEY_QUOTA_TYPE, quotaType);
        context.startActivity(intent);
    }

    /**
     * The View parameter exists only so this method fits the click-listener method reference.
     */
    private void onBackClicked(View view) {
        finish();
    }

    /**
     * These take RefreshLayout only to fit the layout's listener method references. Both delegate
     * by quota type.
     */
    private void onRefreshLogs(RefreshLayout refreshLayout) {
        loadLogs();
    }

    private void onLoadMoreLogs(RefreshLayout refreshLayout) {
        loadMoreLogs();
    }

    public final void hideEmptyView() {
        binding.emptyLayout.setVisibility(View.GONE);
        binding.refreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Must run after readQuotaType, because the title and the adapter both depend on quotaType.
     */
    public final void setupViews() {
        binding.actionBar.title.setText(getTitleText());
        binding.actionBar.backLayout.setOnClickListener(this::onBackClicked);
        binding.refreshLayout.setBaseHeaderAdapter(new HeaderAdapter(LumosApplication.getInstance(), BuyHistoryActivity.class.getSimpleName()));
        binding.refreshLayout.setBaseFooterAdapter(new LoadMoreFooterAdapter(LumosApplication.getInstance()));
        binding.refreshLayout.setOnHeaderRefreshListener(this::onRefreshLogs);
        binding.refreshLayout.setOnFooterLoadMoreListener(this::onLoadMoreLogs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        binding.historyRecyclerView.setLayoutManager(layoutManager);
        binding.historyRecyclerView.setAdapter(createAdapter());
    }

    public final void setupViewModel() {
        viewMode = createViewMode(QuotaHistoryViewMode.class);
        viewMode.getProfileLogsLiveData().observe(this, this::onProfileLogs);
        viewMode.getProfileMoreLogsLiveData().observe(this, this::onProfileMoreLogs);
        viewMode.getPhotoLogsLiveData().observe(this, this::onPhotoLogs);
        viewMode.getPhotoMoreLogsLiveData().observe(this, this::onPhotoMoreLogs);
        viewMode.getLogsFailLiveData().observe(this, this::onLogsFailed);
    }

    public final void loadLogs() {
        // Any value other than TYPE_PROFILE takes the photo branch.
        if (quotaType == TYPE_PROFILE) {
            viewMode.profileLogs();
        } else {
            viewMode.photoLogs();
        }
    }

    public final void loadMoreLogs() {
        if (quotaType == TYPE_PROFILE) {
            viewMode.profileMoreLogs();
        } else {
            viewMode.photoMoreLogs();
        }
    }

    /**
     * Both the refresh and the load-more states are closed, with false meaning more may still be
     * loaded, because the failure LiveData does not say which request failed.
     */
    public final void onLogsFailed(ErrorInfo errorInfo) {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore(false);
        Toast.makeText(LumosApplication.getInstance(), errorInfo.message, Toast.LENGTH_SHORT).show();
    }


    public final void onPhotoMoreLogs(List<PhotoQuotaDetail> items) {
        // A null or empty page passes true to finishLoadMore. A non-empty page passes false, then its items are
        // appended.
        if (items == null || items.isEmpty()) {
            binding.refreshLayout.finishLoadMore(true);
            return;
        }
        binding.refreshLayout.finishLoadMore(false);
        photoAdapter.appendDetails(items);
    }

    public final void onProfileMoreLogs(List<ProfileQuotaDetail> items) {
        // Follows the same rule as onPhotoMoreLogs.
        if (items == null || items.isEmpty()) {
            binding.refreshLayout.finishLoadMore(true);
            return;
        }
        binding.refreshLayout.finishLoadMore(false);
        profileAdapter.appendDetails(items);
    }

    public final void onPhotoLogs(List<PhotoQuotaDetail> items) {
        // The refresh is finished before the empty check, so the header stops spinning even when
        // no items come back.
        binding.refreshLayout.finishRefresh();
        if (items == null || items.isEmpty()) {
            showEmptyView();
            return;
        }
        hideEmptyView();
        photoAdapter.setData(items);
    }

    public final void onProfileLogs(List<ProfileQuotaDetail> items) {
        binding.refreshLayout.finishRefresh();
        if (items == null || items.isEmpty()) {
            showEmptyView();
            return;
        }
        hideEmptyView();
        profileAdapter.setData(items);

    }

    /**
     * The refresh layout is hidden here, so while the empty view shows, the only reload is the one
     * onStart makes.
     */
    public final void showEmptyView() {
        if (quotaType == TYPE_PROFILE) {
            binding.emptyText.setText(R.string.profile_quota_empty);
            binding.emptyImage.setImageResource(R.mipmap.img_profile_quota_empty);
        } else {
            binding.emptyText.setText(R.string.photo_quota_empty);
            binding.emptyImage.setImageResource(R.mipmap.img_photo_quota_empty);
        }
        binding.emptyLayout.setVisibility(View.VISIBLE);
        binding.refreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutQuotaHistoryBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        readQuotaType();
        setupViewModel();
        setupViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so returning to the screen requests the first
        // page again.
        loadLogs();
    }

    public final void readQuotaType() {
        Intent intent = getIntent();
        // With no intent, quotaType keeps its field default of 0, which every TYPE_PROFILE check
        // sends down the photo branch.
        if (intent == null) {
            return;
        }
        // Defaults to TYPE_PROFILE when the extra is absent.
        quotaType = intent.getIntExtra(KEY_QUOTA_TYPE, TYPE_PROFILE);
    }


    /**
     * Only the adapter matching quotaType is built, leaving the other adapter field null. The data
     * callbacks then call methods on whichever adapter matches the kind they handle.
     */
    public final RecyclerView.Adapter<? extends RecyclerView.ViewHolder> createAdapter() {
        RecyclerView.Adapter<? extends RecyclerView.ViewHolder> result;
        if (quotaType == TYPE_PROFILE) {
            profileAdapter = new ProfileQuotaHistoryAdapter();
            result = profileAdapter;
        } else {
            photoAdapter = new PhotoQuotaHistoryAdapter();
            result = photoAdapter;
        }
        return result;
    }

    public final String getTitleText() {
        return quotaType == TYPE_PROFILE ? getString(R.string.profile_quota_history_title) : getString(R.string.photo_quota_history_title);
    }
}
