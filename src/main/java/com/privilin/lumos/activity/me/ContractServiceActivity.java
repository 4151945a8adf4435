/*
 * Lists feedback threads with their replies and lets the user submit new feedback. Both onStart
 * and pull-down call feedbackWithReply(), and that result replaces the adapter data or shows
 * emptyLayout. Pull-up calls getMoreData(), and that page arrives on the cache-reply LiveData and
 * is appended. The title's second text and the empty-state text both launch FeedbackSubmitActivity
 * through submitLauncher. An OK result carrying a non-empty "submit_success" string triggers a
 * reload. registerSubmitLauncher runs in onCreate because an activity result launcher has to be
 * registered before the activity reaches the started state.
 */
package com.privilin.lumos.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutContractServiceBinding;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.adapter.FeedbackWithReplyAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.feedback.FeedbackWithReply;
import com.privilin.lumos.viewmode.ContractServiceViewMode;
import com.newolf.rereshlayout.RefreshLayout;

import java.util.List;

import refresh.HeaderAdapter;
import refresh.LoadMoreFooterAdapter;

/**
 * 联系客服的页面
 */
public class ContractServiceActivity extends BaseActivity {
    public LayoutContractServiceBinding binding;
    public ContractServiceViewMode viewMode;
    public FeedbackWithReplyAdapter adapter;
    /**
     * Set in registerSubmitLauncher during onCreate; only click handlers use it, and those can
     * fire only after the screen is shown.
     */
    public ActivityResultLauncher<Intent> submitLauncher;

    public static Intent newIntent(Context context) {
        return new Intent(context, ContractServiceActivity.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutContractServiceBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        observeViewModel();
        initViews();
        registerSubmitLauncher();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the first page each time the screen becomes visible, including on return from
        // FeedbackSubmitActivity.
        viewMode.feedbackWithReply();
    }

    public final void initViews(){
        binding.titleText.setText(R.string.feedback_with_reply_title);
        binding.secondTitleText.setOnClickListener(this::onAddFeedbackClick);
        binding.backLayout.setOnClickListener(this::onBackClick);

        binding.refreshLayout.setBaseHeaderAdapter(new HeaderAdapter(LumosApplication.getInstance(), BuyHistoryActivity.class.getSimpleName()));
        binding.refreshLayout.setBaseFooterAdapter(new LoadMoreFooterAdapter(LumosApplication.getInstance()));
        binding.refreshLayout.setOnHeaderRefreshListener(this::onHeaderRefresh);
        binding.refreshLayout.setOnFooterLoadMoreListener(this::onFooterLoadMore);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        binding.list.setLayoutManager(layoutManager);
        adapter = new FeedbackWithReplyAdapter(mContext, null);
        binding.list.setAdapter(adapter);

        binding.emptyFeedbackText.setOnClickListener(this::onEmptyStateClick);
    }

    public final void observeViewModel() {
        // Here the observers are attached before initViews, the reverse of BuyHistoryActivity;
        // LiveData delivers only once the activity is started, so the adapter exists by the time
        // callbacks run.
        viewMode = getViewModelProvider().get(ContractServiceViewMode.class);
        viewMode.getFeedbackWithReplyLiveData().observe(this, this::onFeedbacksLoaded);
        viewMode.getFeedbackWithReplyFailLiveData().observe(this, this::onFeedbacksFailed);
        viewMode.getCacheReplyLiveData().observe(this, this::onCacheReplyLoaded);
    }

    private void onAddFeedbackClick(View view){
        submitLauncher.launch(FeedbackSubmitActivity.newIntent(mContext));
    }

    private void onBackClick(View view){
        finish();
    }

    private void onHeaderRefresh(RefreshLayout layout){
        viewMode.feedbackWithReply();
    }

    private void onFooterLoadMore(RefreshLayout layout){
        viewMode.getMoreData();
    }

    private void onEmptyStateClick(View view){
        submitLauncher.launch(FeedbackSubmitActivity.newIntent(mContext));
    }

    /**
     * First-page handler. A null or empty list hides the refresh layout and shows emptyLayout,
     * whose text offers a way to submit feedback. Otherwise the empty view is hidden and the
     * adapter data is replaced.
     */
    public final void onFeedbacksLoaded(List<FeedbackWithReply> feedbacks) {
        binding.refreshLayout.finishRefresh();
        if (feedbacks == null || feedbacks.isEmpty()) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.refreshLayout.setVisibility(View.GONE);
        } else {
            binding.emptyLayout.setVisibility(View.GONE);
            binding.refreshLayout.setVisibility(View.VISIBLE);
            binding.refreshLayout.finishLoadMore(false);
            adapter.setData(feedbacks);
        }
    }

    public final void onFeedbacksFailed(ErrorInfo errorInfo) {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore(false);
        Toast.makeText(LumosApplication.getInstance(), errorInfo.message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Load-more results come through the cache-reply stream. A null or empty page passes true to
     * finishLoadMore and adds nothing; otherwise it passes false and adds the rows after the
     * existing ones.
     */
    public final void onCacheReplyLoaded(List<FeedbackWithReply> feedbacks) {
        if (feedbacks == null || feedbacks.isEmpty()){
            binding.refreshLayout.finishLoadMore(true);
        } else {
            binding.refreshLayout.finishLoadMore(false);
            adapter.addData(feedbacks);
        }
    }

    /**
     * Receives the string produced by SubmitResultContract. It is null for a non-OK result and may
     * be empty, and in either case no reload happens.
     */
    public final void onSubmitResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        viewMode.feedbackWithReply();
    }

    public final void registerSubmitLauncher() {
        submitLauncher = registerForActivityResult(new SubmitResultContract(), this::onSubmitResult);
    }

    /**
     * Contract that passes the caller's Intent through unchanged and turns the returned result
     * into the "submit_success" string extra.
     */
    public static class SubmitResultContract extends ActivityResultContract<Intent, String> {
        @Override
        public String parseResult(int resultCode, @Nullable Intent intent) {
            // Only RESULT_OK reads the extra. Any other code, such as RESULT_CANCELED when the
            // user backs out, yields null, which onSubmitResult ignores.
            return resultCode == Activity.RESULT_OK ? intent.getStringExtra("submit_success") : null;
        }

        @Override
        @NonNull
        public Intent createIntent(@NonNull Context context, Intent input) {
            // The launcher is already given a complete Intent from
            // FeedbackSubmitActivity.newIntent, so no wrapping is needed.
            return input;
        }
    }
}
