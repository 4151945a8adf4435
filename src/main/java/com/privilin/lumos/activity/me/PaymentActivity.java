/*
 * Runs the purchase screen for one package type, taken from the launching intent, and returns an
 * activity result saying whether the buyer bought a new-user package. Each onStart asks
 * PaymentViewMode for the products of that type. onProductsLoaded turns the returned groups into a
 * flat list of header and product rows for ProductAdapter. Rows are selected through the shared
 * selectedLiveData. Order-creation results arrive through view-model observers and are stored in
 * pendingOrder. A Google order then goes through GooglePayManager and server verification, and a
 * WeChat order opens a confirmation dialog. onCreate must run parseIntent before anything that
 * reads payType, and initViewModel must run before onStart uses viewMode.
 */
package com.privilin.lumos.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutPaymentBinding;
import art.xlens.lumos.databinding.ViewProductItemBinding;

import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.pay.CreatedOrder;
import com.privilin.lumos.data.entities.pay.GooglePayOrder;
import com.privilin.lumos.data.entities.pay.WeChatPayReq;
import com.privilin.lumos.data.entities.product.Product;
import com.privilin.lumos.data.entities.product.Products;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.dialog.OrderCreatedDialog;
import com.privilin.lumos.util.GooglePayManager;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.Util;
import com.privilin.lumos.viewmode.PaymentViewMode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import broadcast.EventBus;
import loader.ProductLoader;

/**
 * 支付界面
 */
public class PaymentActivity extends BaseActivity implements ProductLoader {

    public static final String TAG = PaymentActivity.class.getSimpleName();

    /**
     * In buildCheckedProducts with payType "NORMAL", the group whose code equals this value is
     * still added, but the groups after it are dropped.
     */
    public static final int PRODUCT_CODE_LIMIT = 4;

    /**
     * Action and extra keys that WxPaymentBroadcastReceiver checks on each event it gets from
     * EventBus.
     */
    public static final String ACTION_PAY = "action_pay";
    public static final String KEY_PAY_TYPE = "key_pay_type";
    public static final String KEY_PAY_CODE = "key_pay_code";
    public static final String KEY_PAY_MESSAGE = "key_pay_message";
    public static final String PAY_RESULT = "pay_result";

    /**
     * Extra key written by createIntent and read by parseIntent into payType.
     */
    public static final String PACKAGE_TYPE = "package_type";

    /**
     * Values written to the "key_user_type" result extra by finishWithResult and
     * finishPaymentSuccess.
     */
    public static final int USER_TYPE_NEW = 1;
    public static final int USER_TYPE_NORMAL = 2;

    public PaymentViewMode viewMode;

    public LayoutPaymentBinding binding;

    public GooglePayManager googlePayManager;
    public ProductAdapter productAdapter;

    public WxPaymentBroadcastReceiver wxReceiver;

    /**
     * Every product row observes this. Setting it to false clears the checked flag on all rows,
     * which gives single selection.
     */
    public MutableLiveData<Boolean> selectedLiveData = new MutableLiveData<>();

    public List<CheckedProduct> checkedProducts = new ArrayList<>();

    public LoadingDialog loadingDialog;

    /**
     * Set when a Google or WeChat order is created. OnPaySuccess reads its googlePid and order
     * number, and onWxOrderCreateFailed reads its product id.
     */
    public PaymentOrder2 pendingOrder;

    /**
     * Drives which report codes are sent, whether buildCheckedProducts stops early, and whether a
     * successful purchase counts as a new-user package.
     */
    public String payType = "NORMAL";

    public static Intent createIntent(Context context, String type) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra(PACKAGE_TYPE, type);
        return intent;
    }

    /***
     * google pay回调接口声明
     */
    public GooglePayManager.PayListener payListener = new GooglePayManager.PayListener() {

        @Override
        public void OnConnected() {
            HmLog.logI(TAG, " google pay Connected");
        }

        @Override
        public void OnTokenReceive(String token) {
        }

        // Sends the purchase JSON to the view model with the pid and order number of pendingOrder,
        // so an order must have been created first. The verification result comes back through
        // onGooglePayVerified.
        @Override
        public void OnPaySuccess(String purchaseDataJason) {
            HmLog.logE(TAG, "google pay OnPaySuccess ;0" + purchaseDataJason);
            viewMode.verifyGoogleOrder(pendingOrder.product.googlePid, pendingOrder.googleOrder.orderNo, purchaseDataJason);
        }

        @Override
        public void OnPayFailure(int errorCode, String message) {
            dismissLoading();
            // The loading dialog is dismissed first. Error code 1 shows the cancel toast, and any
            // other code shows the failure toast.
            if (errorCode == 0x00000001) {
                Util.ShowToast(PaymentActivity.this, getString(R.string.pay_cancel));
            } else {
                Util.ShowToast(PaymentActivity.this, getString(R.string.pay_fail));
            }
        }

        @Override
        public void OnConnectedError(int errorCode) {
            HmLog.logE(TAG, "google pay connect Error");
        }
    };

    /**
     * 广播接收器
     */
    public static class WxPaymentBroadcastReceiver extends
            BroadcastReceiver {

        public ProductLoader listener;

        public void setListener(ProductLoader listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();
            // An event is dropped if its action is empty or is not ACTION_PAY.
            if (TextUtils.isEmpty(action)) {

                return;

            } else if (!action.equals(ACTION_PAY)) {

                return;

            } else {

                final int type = intent.getIntExtra(KEY_PAY_TYPE, -1);
                if (type == -1) {
                    return;
                }

                // The default -1949 marks an intent with no KEY_PAY_CODE extra, so -1 can still
                // arrive as a real code; an event without this extra is dropped.
                final int errorCode = intent.getIntExtra(KEY_PAY_CODE, -1949);
                if (errorCode == -1949) {
                    return;
                }

                final String msg = intent.getStringExtra(KEY_PAY_MESSAGE);


            }
        }
    }


    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onLoadFailed(String message) {
    }


    /**
     * 支付包
     */
    public static class CheckedProduct implements Observer<Boolean> {


        /**
         * Header rows carry title and code from a product group. Product rows carry a Product and
         * the checked flag.
         */
        public static final int TYPE_HEADER = 1;
        public static final int TYPE_PRODUCT = 2;

        public int type;

        /**
         * Changed by onChanged from selectedLiveData, by onProductClick, and by the adapter's
         * auto-select of the first product row it binds.
         */
        public boolean checked = false;

        public int code;
        public String title;

        public Product product;

        @Override
        public void onChanged(Boolean aBoolean) {
            checked = aBoolean;
        }
    }


    /**
     * Holds the product being bought with its server order. The WeChat path reads createdOrder and
     * the Google path reads googleOrder.orderNo.
     */
    public static class PaymentOrder2 {

        public Product product;

        public CreatedOrder createdOrder;

        public GooglePayOrder googleOrder;
    }


    public static class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.VH> {

        public Context context;
        public List<CheckedProduct> items = new ArrayList<>();
        public ItemClickListener itemClickListener;

        public DecimalFormat priceFormat;
        /**
         * Starts true. The first product row bound after construction is marked checked and
         * highlighted, and then the flag is cleared.
         */
        public boolean autoSelectPending;

        public ProductAdapter(Context context, List<CheckedProduct> items) {

            autoSelectPending = true;

            this.context = context;

            // Copies the references into its own list. The CheckedProduct objects are shared with
            // the activity, so flags the activity changes show up on rebind.
            this.items.addAll(items);

            priceFormat = new DecimalFormat("0.00");
        }

        @Override
        public int getItemViewType(int position) {
            // Using the position as the view type puts every row in its own type, so RecyclerView
            // never reuses a holder for another position.
            return position;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

            return new VH(ViewProductItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VH vh, int position) {

            CheckedProduct item = items.get(position);
            if (item.type == CheckedProduct.TYPE_HEADER) {

                // A header with code 3 also gets the payment_profile_tip text appended to its
                // title.
                if (item.code == 3) {

                    vh.binding.tvPackageName.setText(item.title);
                    vh.binding.tvPackageName.append(context.getString(R.string.payment_profile_tip));

                } else {

                    vh.binding.tvPackageName.setText(item.title);
                }

                vh.binding.vPackage.setVisibility(View.VISIBLE);
                vh.binding.vProduct.setVisibility(View.GONE);

            } else {

                vh.binding.vPackage.setVisibility(View.GONE);
                vh.binding.vProduct.setVisibility(View.VISIBLE);
                // The lambda captures the position and item from this bind. notifyDataSetChanged
                // rebinds every row, which refreshes them.
                vh.binding.vProduct.setOnClickListener(v -> this.notifyItemClick(position, item, v));

                if (autoSelectPending) {
                    autoSelectPending = false;
                    item.checked = true;
                    vh.binding.vProduct.setBackgroundResource(R.drawable.product_item_select);
                } else {
                    if (item.checked) {
                        vh.binding.vProduct.setBackgroundResource(R.drawable.product_item_select);
                    } else {
                        vh.binding.vProduct.setBackgroundResource(R.drawable.product_item_normal);
                    }
                }

                vh.binding.tvProductName.setText(item.product.name);
                // Prices are divided by 100 and shown with two decimals, so a price of 1990 is
                // shown as "19.90".
                vh.binding.tvProductPrice.setText(priceFormat.format(item.product.price / 100F));

            }
        }

        private void notifyItemClick(int position, CheckedProduct checkedProduct, View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, checkedProduct);
            }
        }

        public void setItemClickListener(ItemClickListener l) {
            itemClickListener = l;
        }

        /**
         * Returns the first checked row in list order, or null when none is checked.
         * onProductClick keeps at most one product checked.
         */
        public CheckedProduct getSelectedProduct() {
            for (CheckedProduct checkedProduct : items) {
                if (checkedProduct.checked) {
                    return checkedProduct;
                }
            }
            return null;
        }


        public interface ItemClickListener {
            void onItemClick(int position, CheckedProduct checkedProduct);
        }

        public class VH extends RecyclerView.ViewHolder {

            public ViewProductItemBinding binding;

            public VH(@NonNull ViewProductItemBinding itemView) {
                super(itemView.getRoot());
                binding = itemView;
            }
        }
    }


    /**
     * Same report-then-cancel path as onBackPressed.
     */
    private void onCloseClick(View view) {
        if (TextUtils.equals(payType, "NORMAL")) {
            viewMode.report("E1001-102");
        } else {
            viewMode.report("B1002-103");
        }
        finishCancelled();
    }


    private void onProductClick(int position, CheckedProduct checkedProduct) {
        // The new state is taken before selectedLiveData clears all flags. Clicking the row that
        // is already checked therefore unchecks it instead of re-checking it.
        final boolean checkState = !checkedProduct.checked;
        selectedLiveData.setValue(false);
        checkedProduct.checked = checkState;
        // A full refresh is needed because the reset may have changed every row's flag, not only
        // the clicked row.
        productAdapter.notifyDataSetChanged();
    }


    // 支付回调
    private void finishWithResult(boolean isNewUser) {
        Intent intent = new Intent();
        int type = isNewUser ? USER_TYPE_NEW : USER_TYPE_NORMAL;
        intent.putExtra("key_user_type", type);
        // -1 is Activity.RESULT_OK. The extra tells the caller which kind of user the purchase was
        // for.
        setResult(-1, intent);
        finish();
    }

    public final void finishCancelled() {
        HmLog.logI(TAG, "cancelEvent");
        // 0 is Activity.RESULT_CANCELED, with no result intent.
        setResult(0);
        finish();
    }

    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A missing intent keeps the "NORMAL" default. A missing or empty extra also falls back to
     * "NORMAL".
     */
    public final void parseIntent() {
        final Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        payType = intent.getStringExtra(PACKAGE_TYPE);
        if (TextUtils.isEmpty(payType)) {
            payType = "NORMAL";
        }
    }

    public final void initViews() {

        binding.actionBar.backLayout.setOnClickListener(this::onCloseClick);
        binding.actionBar.title.setText(R.string.payment_buy);
        binding.actionBar.title.setTextColor(mContext.getResources().getColor(R.color.color_E4BE9E));

        // 初始化googlepay工具类
        googlePayManager = new GooglePayManager(this, payListener);

    }

    // 添加google支付订单观察者
    public final void initViewModel() {

        // Must run before onStart, which calls viewMode.products.
        viewMode = createViewMode(PaymentViewMode.class);

        viewMode.getProductLiveData().observe(this, this::onProductsLoaded);
        viewMode.getProductFailLiveData().observe(this, this::onProductsLoadFailed);

        // 订单
        viewMode.getOrderCreatedLiveData().observe(this, this::onGoogleOrderCreated);
        viewMode.getWxOrderCreatedLiveData().observe(this, this::onWxOrderCreated);
        viewMode.getOrderCreateFailLiveData().observe(this, this::onOrderCreateFailed);
        viewMode.getWxOrderCreateFailLiveData().observe(this, this::onWxOrderCreateFailed);

        // 支付后订单回调
        viewMode.getGooglePayVerifyLiveData().observe(this, this::onGooglePayVerified);
    }

    /**
     * Stores the order before starting the purchase so OnPaySuccess can read it. Nothing happens
     * unless Util.IsWorldVersion returns true. An empty pid shows the failure toast instead of
     * buying.
     */
    public final void onGoogleOrderCreated(PaymentOrder2 order) {


        pendingOrder = order;
        if (Util.IsWorldVersion()) {

            if (order.product.googlePid != null && !order.product.googlePid.isEmpty()) {
                googlePayManager.bugGoods(order.product.googlePid, "inapp");
            } else {

                HmLog.logE(TAG, " pay Error , pid  is empty");
                dismissLoading();
                Util.ShowToast(this, getResources().getString(R.string.pay_fail));
            }

        }
    }

    /**
     * Reports the order number and product id, then shows OrderCreatedDialog with the price and
     * order. The dialog observes the activity lifecycle.
     */
    public final void onWxOrderCreated(PaymentOrder2 order) {

        // 开始微信支付
        pendingOrder = order;
        viewMode.report("E1001-002", order.createdOrder.orderNo, String.valueOf(order.product.id));
        dismissLoading();
        OrderCreatedDialog dialog = new OrderCreatedDialog<CreatedOrder>(mContext);
        getLifecycle().addObserver(dialog);
        dialog.setPayType(2);
        dialog.setAmount(order.product.price);
        dialog.setData(order.createdOrder);
        // Confirm passes the order's wxRequest to startWxPay. Cancel does nothing.
        dialog.setCallback(new OrderCreatedDialog.Callback<CreatedOrder>() {
            @Override
            public void onConfirm(CreatedOrder result) {
                startWxPay(result.wxRequest);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    public final void startWxPay(WeChatPayReq wxRequest) {
    }

    /**
     * A null or empty result is ignored and the previous list is kept. onStart requests products
     * every time, so this can run many times.
     */
    public final void onProductsLoaded(List<Products> products) {

        if (products == null || products.isEmpty()) {
            return;
        }

        // Old rows are detached from selectedLiveData before the rebuild so stale rows stop
        // reacting to selection resets.
        selectedLiveData.removeObservers(this);
        this.checkedProducts.clear();
        this.checkedProducts.addAll(buildCheckedProducts(products));

        LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // Each reload makes a new adapter with autoSelectPending true, so its first bound product
        // row is selected again.
        productAdapter = new ProductAdapter(mContext, this.checkedProducts);
        productAdapter.setItemClickListener(this::onProductClick);
    }

    // 容错处理。
    public final void onProductsLoadFailed(ErrorInfo errorInfo) {
        dismissLoading();
        showErrorInfoToast(errorInfo);
    }

    public final void onOrderCreateFailed(ErrorInfo errorInfo) {
        dismissLoading();
        showErrorInfoToast(errorInfo);
    }

    public final void onWxOrderCreateFailed(ErrorInfo errorInfo) {
        // pendingOrder can be null here. The product id is then reported as an empty string.
        viewMode.report("E1001-003", pendingOrder != null && pendingOrder.product != null ? String.valueOf(pendingOrder.product.id) : "");
        dismissLoading();
        showErrorInfoToast(errorInfo);
    }

    /**
     * 0 means verification did not succeed: a network-error toast is shown and the screen stays
     * open. Any other value counts as success.
     */
    public final void onGooglePayVerified(int data) {
        dismissLoading();
        if (data == 0) {
            Util.ShowToast(this, getString(R.string.normal_network_error));
        } else {
            Util.ShowToast(this, getString(R.string.pay_success));
            finishPaymentSuccess();
        }
    }

    /**
     * For "NEW_USER_PACKAGE", finishWithResult runs 1000 ms later, posted on the root view. For
     * any other type, the screen finishes at once with USER_TYPE_NORMAL, because isNewUser is
     * false in that branch.
     */
    public final void finishPaymentSuccess() {
        boolean isNewUser = TextUtils.equals("NEW_USER_PACKAGE", payType);
        if (isNewUser) {
            binding.getRoot().postDelayed(() -> finishWithResult(isNewUser), 1000);
        } else {
            Intent intent = new Intent();
            int type = isNewUser ? USER_TYPE_NEW : USER_TYPE_NORMAL;
            intent.putExtra("key_user_type", type);
            setResult(-1, intent);
            finish();
        }
    }

    /**
     * Unregisters and drops any existing receiver first, so only one receiver at a time is
     * registered with EventBus for ACTION_PAY.
     */
    public void registerLocalBroadcast2() {

        if (wxReceiver != null) {

            unregisterLocalBroadcast();

            wxReceiver.setListener(null);

            wxReceiver = null;
        }

        wxReceiver = new WxPaymentBroadcastReceiver();
        wxReceiver.setListener(this);

        String[] actions = new String[]{ACTION_PAY};

        EventBus.getInstance().register(wxReceiver, actions);

    }

    @Override
    public void unregisterLocalBroadcast() {
        // Leaves the field set, so onDestroy may call this after an earlier unregister.
        if (wxReceiver != null) {
            wxReceiver.setListener(null);
            EventBus.getInstance().unregister(wxReceiver);
        }
    }


    // 获取支付列表
    @Override
    public void onStart() {

        super.onStart();

        // The view model gets a one-element list holding only the current payType.
        List<String> typeList = Arrays.asList(payType);

        viewMode.products(typeList);
    }

    /**
     * The dialog is created and tied to the lifecycle only once. Later calls reuse it, reset it to
     * cancelable and show it again.
     */
    public final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setMessage(getString(R.string.loading_payment));
            getLifecycle().addObserver(loadingDialog);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    /**
     * Example: groups with codes 1 (2 products), 4 (1 product) and 5 (3 products) give header,
     * product, product, header, product for "NORMAL". For any other type they give all nine rows.
     */
    public final List<CheckedProduct> buildCheckedProducts(List<Products> list) {

        List<CheckedProduct> checkedProducts = new ArrayList<>();
        for (Products products : list) {

            CheckedProduct header = new CheckedProduct();
            header.type = CheckedProduct.TYPE_HEADER;
            header.title = products.name;
            header.code = products.code;

            checkedProducts.add(header);

            List<Product> items = products.products;
            for (Product product : items) {

                CheckedProduct checkedProduct = new CheckedProduct();
                checkedProduct.type = CheckedProduct.TYPE_PRODUCT;
                checkedProduct.checked = false;
                checkedProduct.product = product;
                // The activity is the lifecycle owner, so these observers are removed when it is
                // destroyed or when onProductsLoaded calls removeObservers.
                selectedLiveData.observe(this, checkedProduct);

                checkedProducts.add(checkedProduct);
            }

            if (products.code == PRODUCT_CODE_LIMIT && TextUtils.equals(payType, "NORMAL")) {
                break;
            }
        }

        return checkedProducts;
    }


    /**
     * Reports a cancel event that depends on payType, then finishes with RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        HmLog.logI(TAG, "onBackPressed");
        if (TextUtils.equals(payType, "NORMAL")) {
            viewMode.report("E1001-102");
        } else {
            viewMode.report("B1002-103");
        }
        finishCancelled();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        binding = LayoutPaymentBinding.inflate(LayoutInflater.from(mContext));

        setContentView(binding.getRoot());


        // payType has to be parsed before the report below and before onStart requests products.
        parseIntent();
        initViews();
        initViewModel();
        registerLocalBroadcast2();

        if (TextUtils.equals(payType, "NORMAL")) {
            viewMode.report("E1001-101");
        } else {
            viewMode.report("B1002-102");
        }

    }

    /**
     * Unregisters the receiver and releases GooglePayManager. The field is nulled so the release
     * happens only once.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        unregisterLocalBroadcast();

        if (googlePayManager != null) {
            googlePayManager.Release();
            googlePayManager = null;
        }
    }
}
