/*
 * Runs the subscription purchase screen: it loads products from the view model, shows them in a
 * horizontal list over a looping background video, and takes the user through a Google Play
 * purchase. onCreate wires the LiveData observers and then requests products for code "SUBSCRIBE".
 * onProductsLoaded fills the adapter and then asks for the current subscription, which highlights
 * the subscribed product and disables the buy button while that product is selected. A purchase
 * click creates an order, and onGoogleOrderCreated starts billing through googlePayManager. The
 * payListener callbacks save the token and request verification, and onGooglePayVerified retries
 * or finishes. Throughout, the fields selectedProduct, selectedPurchase, orderNo, productId,
 * checkToken and retryCount carry the state between these callbacks.
 */
package com.privilin.lumos.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.ActivityVipbuyBinding;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.activity.me.BuyHistoryActivity;
import com.privilin.lumos.adapter.VipBuyAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.pay.CreatedOrder;
import com.privilin.lumos.data.entities.pay.GooglePayOrder;
import com.privilin.lumos.data.entities.pay.UnCheckOrder;
import com.privilin.lumos.data.entities.pay.WeChatPayReq;
import com.privilin.lumos.data.entities.product.Product;
import com.privilin.lumos.data.entities.product.Products;
import com.privilin.lumos.data.entities.product.SubscribedProduct;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.fragment.PackagePaymentFragment;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.GooglePayManager;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.HmTimeUtil;
import com.privilin.lumos.util.ToastUtils;
import com.privilin.lumos.util.Util;
import com.privilin.lumos.view.LumosExoVideoView;
import com.privilin.lumos.viewmode.VipBuyViewModel;

import java.util.ArrayList;
import java.util.List;

import broadcast.EventBus;

import payment.PayResultListener;

import com.google.android.exoplayer2.video.VideoSize;

//购买会员页面
public class VipBuyActivity extends BaseActivity implements PayResultListener {
    /**
     * Intent extra read in onCreate. A missing or empty value falls back to "NORMAL", and
     * "NEW_USER_PACKAGE" changes the result extra in finishWithResult.
     */
    public static final String PACKAGE_TYPE_KEY = "package_type";
    public final String         tag             = "VipBuyActivity";
    public ActivityVipbuyBinding binding;

    public LoadingDialog             loadingDialog;
    public PackagePaymentFragment.WxPaymentBroadcastReceiver wxPaymentReceiver;
    public VipBuyViewModel           viewModel;
    public VipBuyAdapter             adapter;
    public LumosExoVideoView         videoView;
    public ExoPlayer                 player;
    /**
     * Item width in pixels, computed once in onCreate and handed to the adapter before it gets
     * data.
     */
    public int                       itemWidth            = 0;
    public Product                   selectedProduct;
    /**
     * Holder from the latest order-creation result. The billing callbacks and verification retries
     * read its product and googleOrder.
     */
    public VipBuyActivity.PurchaseHolder     selectedPurchase;
    public GooglePayManager          googlePayManager;
    public String                    packageType;
    /**
     * Purchase token from the billing callbacks, kept so delayed verification retries can send it
     * again.
     */
    public String                    checkToken;
    /**
     * Verification retries so far. It is counted for the life of this activity and compared
     * against 3 in onGooglePayVerified.
     */
    public int                       retryCount           = 0;
    /**
     * Order number used in reports. It holds the text "null" until onGoogleOrderCreated sets it.
     */
    public String                    orderNo              = "null";
    /**
     * Product id used in reports. It holds the text "null" until onPurchaseClick sets it.
     */
    public String                    productId            = "null";

    public static void start(Context context) {
        context.startActivity(new Intent(context, VipBuyActivity.class));
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, VipBuyActivity.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty or absent extra is treated as "NORMAL", so packageType is never empty after
        // this.
        packageType = getIntent().getStringExtra(PACKAGE_TYPE_KEY);
        if (TextUtils.isEmpty(packageType)) {
            packageType = "NORMAL";
        }
        binding = ActivityVipbuyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Screen width times a fixed factor, cast down to whole pixels: a 1080-pixel-wide screen
        // gives 469.
        itemWidth = (int) (DisplayUtil.screenWidth(this) * 0.43466666666666665);
        // initViewModel must run before initViews and initData, because both read viewModel.
        initViewModel();
        initViews();
        initData();
        registerWxPaymentReceiver();
        List<String> productCodes = new ArrayList<>();
        productCodes.add("SUBSCRIBE");
        viewModel.products(productCodes);
        // Created after products are requested, but before any purchase can start, since
        // onGoogleOrderCreated only follows a purchase click.
        googlePayManager = new GooglePayManager(this, payListener);
    }

    /**
     * 填充信息
     */
    public final void initData() {
        // With no local user the expiry text keeps its layout default. A VIP sees the formatted
        // expiry time, and other users have the text hidden.
        UserInfo userInfo = viewModel.getLocalUserInfo();
        if (userInfo != null) {
            if (userInfo.isVip()) {
                binding.vipTimeText.setText(
                        String.format(getString(R.string.vipbuy_viptime),
                                HmTimeUtil.timestamp2String(userInfo.vipExpireTimeTimestamp, "yyyy-MM-dd HH:mm:ss"))
                );
            } else {
                binding.vipTimeText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化 viewmodel
     */
    public final void initViewModel() {
        // The factory's create builds a new VipBuyViewModel directly, so the instance is held only
        // by this activity's field, not by a ViewModelStore.
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(LumosApplication.getInstance()).create(VipBuyViewModel.class);
        // Each observer is bound to this activity's lifecycle, so callbacks run on the main thread
        // only while it is started and stop after destroy.
        viewModel.getProductLiveData().observe(this, this::onProductsLoaded);
        viewModel.getProductFailLiveData().observe(this, this::onProductLoadFailed);

        viewModel.getWxOrderCreatedLiveData().observe(this, this::onWxPaymentCreated);
        viewModel.getOrderCreateFailLiveData().observe(this, this::onOrderCreateFailed);
        viewModel.getWxOrderCreateFailLiveData().observe(this, this::onWxOrderCreateFailed);
        viewModel.getGoogleCreatedLiveData().observe(this, this::onGoogleOrderCreated);
        viewModel.getGooglePayVerifyLiveData().observe(this, this::onGooglePayVerified);
        viewModel.getSyncUserInfoLiveData().observe(this, this::onPaySynced);
        viewModel.report("E1001-204");

        // Fed by viewModel.getSubscribedProducts, which onProductsLoaded calls after filling the
        // adapter.
        viewModel.subscribedProductLiveData.observe(this, this::onSubscribedProductChanged);
    }

    public final void initViews() {
        binding.vipRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false));
        // Selecting an item updates both the adapter's selection and selectedProduct, then
        // refreshes the button so a product that is already subscribed shows as disabled.
        adapter = new VipBuyAdapter(product -> {
            adapter.setSelectedProductId(product.id);
            selectedProduct = product;
            adapter.notifyDataSetChanged();
            updatePurchaseButton();
        });
        adapter.setItemWidth(itemWidth);
        binding.vipRecyclerView.setAdapter(adapter);

        videoView = new LumosExoVideoView(this);
        // The first height is 1.333 times the screen width (1080 gives 1439), used until the real
        // video size arrives in onVideoSizeChanged.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtil.screenWidth(this), (int) (DisplayUtil.screenWidth(this) * 1.333));
        videoView.setLayoutParams(layoutParams);
        videoView.setScaleType(0);
        binding.videoContainer.addView(videoView);
        videoView.prepare("https://static.example/static/EA/vip_subscribe.mp4");
        HmLog.logI(tag, "VipVideoAddr = " + viewModel.getVipVideoUrl());
        // The listener that resizes the view to the video's aspect is attached only when a player
        // exists.
        player = (ExoPlayer) videoView.player(null);
        if (player != null) {
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            player.addListener(new Player.Listener() {
                @Override
                public void onVideoSizeChanged(VideoSize videoSize) {
                    Player.Listener.super.onVideoSizeChanged(videoSize);
                    //视频适配
                    if (videoSize != null) {
                        HmLog.logI(tag, "onVideoSizeChanged:" + videoSize.width + ";" + videoSize.height + "; view width = " + videoView.getWidth() + ";height = " + videoView.getHeight());
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
                        layoutParams.gravity = Gravity.TOP;
                        // Height keeps the video's aspect at full screen width: screen width times
                        // videoSize.height over videoSize.width. For example, 1080 with width 720 and height 960
                        // gives 1440.
                        layoutParams.height = (int) (DisplayUtil.screenWidth(VipBuyActivity.this) * 1.0f / videoSize.width * videoSize.height);
                        videoView.setLayoutParams(layoutParams);

                        ConstraintLayout.LayoutParams shadowparams = (ConstraintLayout.LayoutParams) binding.shadowView.getLayoutParams();
                        // The margin is root height minus video height minus 10. For example, a
                        // root of 2200 and a video height of 1440 give 750.
                        shadowparams.bottomMargin = binding.getRoot().getHeight() - layoutParams.height - 10;
                        binding.shadowView.setLayoutParams(shadowparams);
                        HmLog.logI(tag, "onVideoSizeChanged after = " + videoView.getWidth() + " ;" + videoView.getHeight() + ";" + layoutParams.height + ";shadow margin=" + shadowparams.bottomMargin);
                    }
                }
            });
        }
        binding.backImage.setOnClickListener(this::onBackClick);
        binding.orderImage.setOnClickListener(this::onHistoryClick);
        binding.buyText.setOnClickListener(this::onPurchaseClick);
        binding.dialogBuyContainer.setOnClickListener(this::onCloseClick);
        // These empty static handlers make the views clickable, so taps on them are consumed here
        // rather than handled by views beneath.
        binding.dialogBuyLayout.setOnClickListener(VipBuyActivity::onHeaderClick);
        binding.dialogAgreementText.setOnClickListener(VipBuyActivity::onIntroClick);
        int color = getResources().getColor(R.color.color_21B4FF);
        ForegroundColorSpan colnTg = new ForegroundColorSpan(color);
        String text = getString(R.string.vipbuy_purchase_dialog_intro);
        String agree = getString(R.string.vipbuy_purchase_dialog_intro_agreement);

        SpannableString span = new SpannableString(text);
        // The colour and click spans cover only the agreement phrase. When the phrase is not
        // found, index is -1 and the text stays plain.
        int index = text.indexOf(agree);
        int last = index + agree.length();
        if (index >= 0) {
            span.setSpan(colnTg, index, last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    //处理点击事件
                    startActivity(AgreementActivity.createIntent(mContext, 2));
                }
            };
            span.setSpan(clickableSpan, index, last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A ClickableSpan only receives taps when the TextView has LinkMovementMethod.
        binding.dialogAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.dialogAgreementText.setText(span);
        binding.tipLayout.setOnClickListener(VipBuyActivity::onFooterClick);
    }

    public static void onFooterClick(final View v) {
    }

    public static void onIntroClick(final View v) {
    }

    public static void onHeaderClick(final View v) {
    }

    private void onCloseClick(final View v) {
        binding.dialogBuyContainer.setVisibility(View.GONE);
    }

    private void onPurchaseClick(View v) {
        // Nothing happens before products load, because selectedProduct is set only by
        // onProductsLoaded or an item click.
        if (selectedProduct == null) {
            return;
        }
        showLoading();
        viewModel.report("W2001-001", String.valueOf(selectedProduct.id));
        viewModel.report("E1001-001", String.valueOf(selectedProduct.id));
        // Stored for the reports sent later from onGoogleOrderCreated, the verification path and
        // the billing callbacks.
        productId = String.valueOf(selectedProduct.id);
        viewModel.createOrderGoogle(4, selectedProduct);
    }

    private void onHistoryClick(View v) {
        viewModel.report("A1004-300");
        startActivity(BuyHistoryActivity.newIntent(mContext));
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    public final void onWxOrderCreateFailed(ErrorInfo err) {
        // The report gets an empty id when no order holder has arrived yet.
        String productId = "";
        if (selectedPurchase != null && selectedPurchase.product != null) {
            productId = String.valueOf(selectedPurchase.product.id);
        }
        viewModel.report("E1001-003", productId);
        hideLoadingDialog();
        showError(err);
    }

    public final void onWxPaymentCreated(PackagePaymentFragment.PendingOrder pendingOrder) {
    }

    public final void onGoogleOrderCreated(VipBuyActivity.PurchaseHolder purchase) {
        // Stored before the checks, so later billing callbacks see this holder even if this call
        // returns early.
        selectedPurchase = purchase;
        String googlePid = purchase.product.googlePid;
        // A missing Google product id or Google order aborts before billing and closes the loading
        // dialog.
        if (TextUtils.isEmpty(googlePid) || purchase.googleOrder == null) {
            hideLoadingDialog();
            showToast("Google pid is empty");
            viewModel.report("W2001-007", orderNo, "GooglePid is empty", productId);
            return;
        }
        orderNo = purchase.googleOrder.orderNo;
        viewModel.report("E1001-002", purchase.googleOrder.orderNo, String.valueOf(purchase.product.id));
        viewModel.report("W2001-002", purchase.googleOrder.orderNo, String.valueOf(purchase.product.id));
        // Starts the billing flow for a subscription. Its result comes back through payListener.
        googlePayManager.bugGoods(googlePid, "subs");
    }

    @Override
    public void onPayResult(int retCode, String retMsg) {
        binding.dialogBuyContainer.setVisibility(View.GONE);
        // Empty strings are reported when no purchase holder exists.
        String orderNo = (selectedPurchase != null) ? selectedPurchase.googleOrder.orderNo : "";
        String productId = (selectedPurchase != null) ? String.valueOf(selectedPurchase.product.id) : "";

        String toastText;
        // Code 0 is success, -2 is failure, and any other code counts as a cancel.
        if (retCode == 0) {
            viewModel.report("E1001-005", orderNo, productId);
            toastText = getString(R.string.pay_success);
        } else if (retCode == -2) {
            viewModel.report("E1001-006", orderNo, productId);
            toastText = getString(R.string.pay_fail);
        } else {
            viewModel.report("E1001-007", orderNo, productId);
            toastText = getString(R.string.pay_cancel);
        }
        if (retCode != 0) {
            hideLoadingDialog();
            ToastUtils.INSTANCE.showToast(toastText);
        } else {
            // On success the loading dialog stays up until onPaySynced hides it.
            viewModel.syncUserInfo();
        }
    }

    /**
     * 调起支付成功后
     * <p>
     * 调用sync接口同步信息
     */
    private void onPaySynced(UserInfo userInfo) {
        // The returned userInfo is not read. Any sync result simply completes the purchase.
        hideLoadingDialog();
        ToastUtils.INSTANCE.showToast(getString(R.string.pay_success));
        finishWithResult();
    }

    /**
     * 加载产品信息失败
     */
    public final void onProductLoadFailed(ErrorInfo err) {
        hideLoadingDialog();
        showError(err);
    }

    /***
     * price 回调
     */
    public final void onProductsLoaded(List<Products> products) {
        // Null or empty results, or a first group with no products, leave the list and the
        // selection unchanged.
        if (products == null || products.isEmpty()) {
            return;
        }
        if (products.get(0).products == null
                || products.get(0).products.isEmpty()) {
            HmLog.logI("VipBuyActivity", "server return  pay data is empty");
            return;
        }
        // 只会采用第一个套餐的内容的信息
        selectedProduct = products.get(0).products.get(0);
        adapter.setData(products.get(0).products);
        adapter.setSelectedProductId(selectedProduct.id);
        // The subscription lookup runs only after the adapter has data, so
        // onSubscribedProductChanged can match against it.
        viewModel.getSubscribedProducts();
    }

    /**
     * @param googlePayVerify 订单校验结果，为 0 时重试校验
     */
    public final void onGooglePayVerified(int googlePayVerify) {
        // A value of 0 means the order is not verified yet. Any other value is treated as success.
        if (googlePayVerify == 0) {
            // The first check plus three retries spaced 500 ms apart makes four checks. When the
            // fourth also returns 0, a network error is shown.
            if (retryCount >= 3) {
                hideLoadingDialog();
                Util.ShowToast(VipBuyActivity.this,
                        VipBuyActivity.this.getString(R.string.normal_network_error));
                viewModel.report("W2001-202", orderNo, productId);
            } else {
                retryCount++;
                binding.getRoot().postDelayed(() -> {
                    // Each retry sends the same Google product id, order number and checkToken as
                    // the first check.
                    viewModel.verifyGoogleOrder(selectedPurchase.product.googlePid, selectedPurchase.googleOrder.orderNo, checkToken);
                }, 500);
            }
            return;
        }
        // Saving null clears the stored unchecked order, which OnTokenReceive saved before
        // verification.
        viewModel.saveUnCheckOrder(null);
        hideLoadingDialog();
        Util.ShowToast(VipBuyActivity.this, getString(R.string.pay_success));
        finishWithResult();
    }

    /***
     * 创建订单失败回调
     */
    public final void onOrderCreateFailed(ErrorInfo detail) {
        hideLoadingDialog();
        showError(detail);
        // The product id is empty when the failure comes before any order holder exists.
        String productId = "";
        if (selectedPurchase != null && selectedPurchase.product != null) {
            productId = String.valueOf(selectedPurchase.product.id);
        }
        viewModel.report("W2001-003", productId);
    }

    public final void finishWithResult() {
        // The result extra key_user_type is 1 for "NEW_USER_PACKAGE" and 2 for every other package
        // type.
        boolean isNewUserUpgrade = TextUtils.equals("NEW_USER_PACKAGE",
                packageType);
        // The result is set and the activity finished 1000 ms after this call, on the main thread.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                data.putExtra("key_user_type",
                        isNewUserUpgrade ? 1 : 2);
                setResult(RESULT_OK, data);
                finish();
            }
        }, 1000);
    }

    public void registerWxPaymentReceiver() {
        // Any earlier receiver is detached and unregistered first, so repeated calls leave just
        // one receiver attached to this activity.
        if (wxPaymentReceiver != null) {
            unregisterLocalBroadcast();
            wxPaymentReceiver.setListener(null);
            wxPaymentReceiver = null;
        }
        wxPaymentReceiver = new PackagePaymentFragment.WxPaymentBroadcastReceiver();
        // Broadcasts for "action_pay" reach onPayResult through this listener.
        wxPaymentReceiver.setListener(this);
        String[] actions = {"action_pay"};
        EventBus.getInstance().register(wxPaymentReceiver, actions);
    }

    public void showError(ErrorInfo err) {
        // A null error or an empty message shows nothing. Otherwise a short toast shows, using the
        // application context.
        if (err == null) {
            return;
        }
        if (TextUtils.isEmpty(err.message)) {
            return;
        }
        Toast.makeText(LumosApplication.getInstance(), err.message, Toast.LENGTH_SHORT).show();
    }

    public final void showLoading() {
        // The dialog is built once and added as a lifecycle observer. Later calls only show it
        // again.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setMessage(getString(R.string.loading_payment));
            getLifecycle().addObserver(loadingDialog);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    public final void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public final void weChatPayReq(WeChatPayReq payReq) {
        // A null request is ignored. A non-null one only shows the loading dialog.
        if (payReq == null) {
            return;
        }
        showLoading();
    }

    private void onSubscribedProductChanged(SubscribedProduct subscribed) {
        if (subscribed != null) {
            // Only a product in the current list can be highlighted. When none matches, the
            // highlighted id stays as it was.
            for (Product product : adapter.getData()) {
                if (product.id == subscribed.productId) {
                    adapter.setHighlightedProductId(product.id);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
            updatePurchaseButton();
        } else {
            // With no subscription the list is redrawn, but the button keeps its state.
            adapter.notifyDataSetChanged();
        }
    }

    public final void updatePurchaseButton() {
        // A negative highlighted id means nothing is subscribed, so the button is always enabled.
        if (adapter.getHighlightedProductId() < 0) {
            binding.buyText.setAlpha(1f);
            binding.buyText.setText(R.string.vipbuy_purchase);
            binding.buyText.setEnabled(true);
            return;
        }
        // The button is dimmed and disabled only when the selected product is the subscribed one.
        // For example, with highlighted 7 and selected 7 it is disabled, and selecting 8 enables
        // it.
        if (adapter.getHighlightedProductId() == adapter.getSelectedProductId()) {
            binding.buyText.setAlpha(0.5f);
            binding.buyText.setText(R.string.aty_vip_subscribed);
            binding.buyText.setEnabled(false);
        } else {
            binding.buyText.setAlpha(1f);
            binding.buyText.setText(R.string.vipbuy_purchase);
            binding.buyText.setEnabled(true);
        }
    }

    @Override
    public void unregisterLocalBroadcast() {
        super.unregisterLocalBroadcast();
        // The listener is cleared before unregistering, so the receiver no longer points at this
        // activity.
        if (wxPaymentReceiver != null) {
            wxPaymentReceiver.setListener(null);
            EventBus.getInstance().unregister(wxPaymentReceiver);
        }
    }

    @Override
    public void onDestroy() {
        // The report is sent before super.onDestroy, and the video player is released after it.
        viewModel.report("E1001-205");
        super.onDestroy();
        videoView.release();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The video pauses whenever the screen is hidden and resumes in onResume.
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.resume(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The result is marked canceled after the back handling, and finish is called directly
        // here.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * GP pay listener
     */

    public GooglePayManager.PayListener payListener = new GooglePayManager.PayListener() {
        @Override
        public void OnConnected() {
            HmLog.logI(tag, " google pay Connected");
        }

        @Override
        public void OnConnectedError(int errorCode) {
            HmLog.logE(tag, "google pay connect Error");
        }

        @Override
        public void OnPayFailure(int errorCode, String msg) {
            binding.getRoot().post(() -> {
                hideLoadingDialog();
                // Error code 1 is reported and shown as a cancel. Every other code is reported and
                // shown as a failure.
                if (errorCode == 1) {
                    viewModel.report("W2001-006", orderNo, productId);
                    Util.ShowToast(VipBuyActivity.this, VipBuyActivity.this.getString(R.string.pay_cancel));
                } else {
                    viewModel.report("W2001-007", orderNo, productId);
                    Util.ShowToast(VipBuyActivity.this, VipBuyActivity.this.getString(R.string.pay_fail));
                }
            });
        }

        @Override
        public void OnTokenReceive(String mtoken) {
            binding.getRoot().post(() -> {
                // The token is kept even when the order info is missing, so checkToken always
                // holds the latest token received.
                checkToken = mtoken;
                UnCheckOrder unVerifyOrder = new UnCheckOrder();
                if (selectedPurchase == null || selectedPurchase.googleOrder == null
                        || selectedPurchase.product == null) {
                    HmLog.logE(tag, "OnTokenReceive   order info is empty");
                    return;
                }
                unVerifyOrder.orderNo = selectedPurchase.googleOrder.orderNo;
                unVerifyOrder.googlePid = selectedPurchase.product.googlePid;
                unVerifyOrder.checkToken = checkToken;
                // The order number, Google product id and token are saved through the view model.
                // onGooglePayVerified clears this record on success.
                viewModel.saveUnCheckOrder(unVerifyOrder);
            });
        }

        @Override
        public void OnPaySuccess(String mtoken) {
            HmLog.logE(tag, "google pay OnPaySuccess");
            binding.getRoot().post(() -> {
                viewModel.report("W2001-005", orderNo, productId);
                // Without a complete purchase holder no verification is attempted, and the loading
                // dialog closes.
                if (selectedPurchase == null || selectedPurchase.product == null
                        || selectedPurchase.googleOrder == null) {
                    hideLoadingDialog();
                    Util.ShowToast(VipBuyActivity.this, "product info is empty");
                    return;
                }
                checkToken = mtoken;
                // Starts verification. onGooglePayVerified handles the result and may retry with
                // the same values.
                viewModel.verifyGoogleOrder(selectedPurchase.product.googlePid, selectedPurchase.googleOrder.orderNo, checkToken);
            });
        }
    };

    /**
     * Pairs the created order, the chosen product and its Google order from one order-creation
     * result. This activity reads only product and googleOrder.
     */
    public static class PurchaseHolder {
        public CreatedOrder createdOrder;
        public Product      product;
        public GooglePayOrder googleOrder;
    }
}
