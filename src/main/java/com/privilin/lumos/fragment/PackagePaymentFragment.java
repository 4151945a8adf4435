/*
 * Shows purchasable packages as a list of group title rows followed by selectable product rows,
 * and drives a WeChat-style payment for the chosen product. Products arrive from the view model
 * through LiveData, are flattened by buildCheckedList and shown by ProductAdapter; submitting asks
 * the view model to create an order, whose success opens a confirmation dialog and whose result
 * later comes back through a broadcast to onPayResult. Each product row observes the shared
 * checkedLiveData, so posting false to it clears every selection at once. The view model is
 * created in onViewCreated, which must run before onStart requests products, and the pay receiver
 * lives from view creation until onDestroy.
 */
package com.privilin.lumos.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutPaymentPackageBinding;
import art.xlens.lumos.databinding.ViewProductItemBinding;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.activity.me.PaymentActivity;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.pay.CreatedOrder;
import com.privilin.lumos.data.entities.pay.WeChatPayReq;
import com.privilin.lumos.data.entities.product.Product;
import com.privilin.lumos.data.entities.product.Products;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.dialog.OrderCreatedDialog;
import com.privilin.lumos.viewmode.PaymentPackageViewMode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import broadcast.EventBus;
import payment.PayResultListener;
import callback.ProductLoader;

/**
 * 套餐支付页面
 */
public class PackagePaymentFragment extends BaseFragment implements PayResultListener {

    public static final String TAG = PaymentActivity.class.getSimpleName();

    public static final String PACKAGE_TYPE_KEY = "package_type";

    /**
     * One row of the product list: either a group title (type, title, code) or a selectable
     * product (type, product, checked). As an Observer it lets checkedLiveData overwrite its
     * checked flag, which is how a single setValue(false) clears the selection on every product
     * row.
     */
    public static class CheckedProduct implements Observer<Boolean> {

        public static final int TYPE_TITLE = 1;
        public static final int TYPE_ITEM = 2;

        public int type;

        public String title;
        public int code;

        public boolean checked = false;

        public Product product;

        @Override
        public void onChanged(Boolean selected) {
            checked = selected;
        }

    }

    public static class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.VH> {

        public Context context;
        public List<CheckedProduct> items = new ArrayList<>();
        public ItemClickListener itemClickListener;
        public DecimalFormat priceFormat;

        /**
         * Makes the first product row bound by this adapter come up selected; it is cleared after
         * one use, so each new adapter, built on every product load, preselects once. For rows
         * [title, itemA, itemB], itemA at position 1 is checked.
         */
        public boolean autoSelectFirst = true;

        public interface ItemClickListener {

            void onItemClick(int position, CheckedProduct product);

        }

        public ProductAdapter(Context context, List<CheckedProduct> data) {
            this.context = context;
            items.addAll(data);
            priceFormat = new DecimalFormat("0.00");
        }

        public void setOnItemClickListener(ItemClickListener listener) {
            itemClickListener = listener;
        }

        private void notifyItemClick(int position, CheckedProduct product, View itemView) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, product);
            }
        }

        /**
         * Returns the first row whose checked flag is set, or null when nothing is selected;
         * onSubmitClick relies on the null to show a prompt instead of ordering.
         */
        public CheckedProduct getCheckedProduct() {
            CheckedProduct p = null;
            for (CheckedProduct item : items) {
                if (item.checked) {
                    p = item;
                    break;
                }
            }
            return p;
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the position as the view type, so each position gets a holder created for it
            // alone.
            return position;
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewProductItemBinding binding =
                    ViewProductItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                            parent, false);
            return new VH(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            CheckedProduct p = items.get(position);

            if (p.type == CheckedProduct.TYPE_TITLE) {
                // Groups with code 3 get the profile tip string appended after their title.
                if (p.code == 3) {
                    holder.binding.tvPackageName.setText(p.title);
                    holder.binding.tvPackageName.append(context.getString(R.string.payment_profile_tip));
                } else {
                    holder.binding.tvPackageName.setText(p.title);
                }

                holder.binding.vPackage.setVisibility(View.VISIBLE);
                holder.binding.vProduct.setVisibility(View.GONE);
            } else {
                holder.binding.vPackage.setVisibility(View.GONE);
                holder.binding.vProduct.setVisibility(View.VISIBLE);

                // The click lambda captures this bind's position and row, so the listener always
                // reports the row now bound to the holder.
                holder.binding.vProduct.setOnClickListener(v ->
                        notifyItemClick(position, p, v));

                // The first product row bound while the flag is set is marked checked in the data
                // as well as drawn selected, so getCheckedProduct finds it even if the user never
                // taps.
                if (autoSelectFirst) {
                    autoSelectFirst = false;
                    p.checked = true;
                    holder.binding.vProduct.setBackgroundResource(R.drawable.product_item_select);
                } else {
                    if (p.checked) {
                        holder.binding.vProduct.setBackgroundResource(R.drawable.product_item_select);
                    } else {
                        holder.binding.vProduct.setBackgroundResource(R.drawable.product_item_normal);
                    }
                }

                holder.binding.tvProductName.setText(p.product.name);
                // The price is divided by 100 and shown with two decimals, so a price of 1990
                // displays as "19.90".
                holder.binding.tvProductPrice.setText(priceFormat.format(p.product.price / 100f));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class VH extends RecyclerView.ViewHolder {

            public ViewProductItemBinding binding;

            public VH(@NonNull ViewProductItemBinding itemBinding) {
                super(itemBinding.getRoot());
                binding = itemBinding;
            }

        }

    }

    public LayoutPaymentPackageBinding binding;
    public PaymentPackageViewMode viewModel;

    /**
     * Shared selection signal: every product row built by buildCheckedList observes it, and
     * onProductClick sets it to false to uncheck all rows before marking the tapped one.
     */
    public MutableLiveData<Boolean> checkedLiveData = new MutableLiveData<>();
    public List<CheckedProduct> products = new ArrayList<>();

    public ProductAdapter adapter;

    public LoadingDialog loadingDialog;

    public static class PendingOrder {
        public Product product;
        public CreatedOrder order;
    }

    /**
     * The last order created successfully, kept so later reports in onPayResult and
     * onWxOrderCreateFailed can include its order number and product id.
     */
    public PendingOrder pendingOrder;

    public WxPaymentBroadcastReceiver receiver;
    public ProductLoader callback;

    /**
     * Decides which package type is requested and reported; readArguments may replace it, falling
     * back to "NORMAL" when the argument is missing or empty.
     */
    public String packageType = "NORMAL";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = LayoutPaymentPackageBinding.inflate(inflater);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pay receiver stays registered past the view's lifetime, until the fragment itself is
        // destroyed.
        unregisterPayReceiver();
    }

    @Override
    public void onStart() {
        super.onStart();
        List<String> types = Arrays.asList(packageType);
        // viewModel is assigned in onViewCreated through observeViewModel, which runs before
        // onStart, so it is set here; products are requested again on every start.
        viewModel.products(types);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read first so packageType is final before the report code below is chosen
        // from it.
        readArguments();
        bindClickListeners();
        observeViewModel();
        registerPayReceiver();

        if (TextUtils.equals(packageType, "NORMAL")) {
            viewModel.report("E1001-101");
        } else {
            viewModel.report("B1002-102");
        }
    }

    public final void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        // A bundle without the key gives null here, which the empty check turns into "NORMAL".
        packageType = args.getString(PACKAGE_TYPE_KEY);
        if (TextUtils.isEmpty(packageType)) {
            packageType = "NORMAL";
        }
    }

    public final void bindClickListeners() {
        binding.toBuyText.setOnClickListener(this::onSubmitClick);
    }

    public final void observeViewModel() {
        viewModel = createViewModel(PaymentPackageViewMode.class);

        // Observers are tied to the view lifecycle, so results arriving after the view is
        // destroyed are not delivered to a dead binding.
        viewModel.getProductLiveData().observe(getViewLifecycleOwner(), this::onProductsLoaded);
        viewModel.getProductFailLiveData().observe(getViewLifecycleOwner(), this::onProductsLoadFailed);

        viewModel.getOrderCreatedLiveData().observe(getViewLifecycleOwner(), this::onOrderCreated);
        viewModel.getWxOrderCreatedLiveData().observe(getViewLifecycleOwner(), this::onWxOrderCreated);

        viewModel.getOrderCreateFailLiveData().observe(getViewLifecycleOwner(), this::onOrderCreateFailed);
        viewModel.getWxOrderCreateFailLiveData().observe(getViewLifecycleOwner(), this::onWxOrderCreateFailed);
    }

    public final void onProductsLoaded(List<Products> data) {
        if (data == null || data.isEmpty()) {
            return;
        }

        // Observers from the previous list are dropped before rebuilding, otherwise stale rows
        // would keep receiving the selection signal.
        checkedLiveData.removeObservers(getViewLifecycleOwner());
        products.clear();
        products.addAll(buildCheckedList(data));

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        // A fresh adapter is created on each load, which also resets autoSelectFirst so the first
        // product is preselected again.
        adapter = new ProductAdapter(mContext, products);
        adapter.setOnItemClickListener(this::onProductClick);

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    public final void onProductsLoadFailed(ErrorInfo error) {
        hideLoading();
        showErrorToast(error);
    }

    public final void onOrderCreateFailed(ErrorInfo error) {
        hideLoading();
        showErrorToast(error);
    }

    /**
     * Stores the created order for later reports, then opens a confirmation dialog with pay type 2
     * and the product price; confirming hands the order's WeChat request to startWxPay. The dialog
     * is added as a lifecycle observer of this fragment.
     */
    public final void onWxOrderCreated(PendingOrder pp) {
        pendingOrder = pp;
        viewModel.report("E1001-002", pendingOrder.order.orderNo, String.valueOf(pendingOrder.product.id));

        hideLoading();

        OrderCreatedDialog<CreatedOrder> dialog = new OrderCreatedDialog<>(mContext);
        getLifecycle().addObserver(dialog);

        dialog.setPayType(2);
        dialog.setAmount(pp.product.price);
        dialog.setData(pp.order);
        dialog.setCallback(new OrderCreatedDialog.Callback<CreatedOrder>() {
            @Override
            public void onConfirm(CreatedOrder data) {
                startWxPay(data.wxRequest);
            }

            @Override
            public void onCancel() {
            }
        });

        dialog.show();
    }

    public final void onWxOrderCreateFailed(ErrorInfo error) {
        // The product id comes from the last successful order if one exists, otherwise it is
        // reported as an empty string.
        String productId = "";
        if (pendingOrder != null && pendingOrder.product != null) {
            productId = String.valueOf(pendingOrder.product.id);
        }

        viewModel.report("E1001-003", productId);
        hideLoading();
        showErrorToast(error);
    }

    private void onProductClick(int position, CheckedProduct content) {
        // 点击切换选中状态
        boolean checked = !content.checked;

        // 将当前选中的product置为未选中
        checkedLiveData.setValue(false);

        // 修改当前产品的选中状态
        content.checked = checked;

        // 触发recylerview整体刷新
        adapter.notifyDataSetChanged();
    }

    /**
     * Requires a selected row; creates an order with pay type 2 for its product while the loading
     * dialog is shown, which the created or failed callbacks later dismiss.
     */
    private void onSubmitClick(View v) {
        // 获取选中的product
        CheckedProduct product = adapter.getCheckedProduct();
        if (product == null) {
            Toast.makeText(LumosApplication.getInstance(),
                    getString(R.string.payment_select_null),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // 展示加载对话框
        showLoading();

        // 上报点击
        viewModel.report("E1001-001", String.valueOf(product.product.id));

        // 请求微信订单号
        viewModel.createOrder(2, product.product);
    }

    public final void onOrderCreated(PendingOrder pendingOrder) {
    }

    public final void startWxPay(WeChatPayReq request) {
    }

    public final void onPayFinished() {
        // For the new-user package the reload waits 1000 ms before asking the callback for
        // products; other types reload at once. Both paths do nothing when no callback is set.
        if (TextUtils.equals("NEW_USER_PACKAGE", packageType)) {
            binding.getRoot().postDelayed(() -> loadProducts(), 1000);
        } else {
            if (callback != null) {
                callback.load(packageType);
            }
        }
    }

    private void loadProducts() {
        if (callback != null) {
            callback.load(packageType);
        }
    }

    /**
     * Releases the product loader supplied through setCallback, if any.
     */
    public final void onClose() {
        if (callback != null) {
            callback.release();
        }
    }

    public void setCallback(ProductLoader l) {
        callback = l;
    }

    // -----------------------------------------------------------
    // 消息监听
    // -----------------------------------------------------------

    public static class WxPaymentBroadcastReceiver extends BroadcastReceiver {

        public PayResultListener listener;

        public void setListener(PayResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast is passed on only when its action is "action_pay" and it carries both a
            // pay type and a pay code; -1 and -1949 are the defaults that mark those extras as
            // absent.
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            if (!action.equals("action_pay")) {
                return;
            }

            int type = intent.getIntExtra("key_pay_type", -1);
            if (type == -1) {
                return;
            }

            int code = intent.getIntExtra("key_pay_code", -1949);
            if (code == -1949) {
                return;
            }

            String message = intent.getStringExtra("key_pay_message");

            if (listener != null) {
                listener.onPayResult(code, message);
            }
        }

    }

    public void registerPayReceiver() {
        // An existing receiver is unregistered and detached first, so at most one receiver from
        // this fragment is registered with the EventBus at a time.
        if (receiver != null) {
            unregisterPayReceiver();

            receiver.setListener(null);
            receiver = null;
        }

        receiver = new WxPaymentBroadcastReceiver();
        receiver.setListener(this);

        String[] actions = { "action_pay" };
        EventBus.getInstance().register(receiver, actions);
    }

    public void unregisterPayReceiver() {
        if (receiver != null) {
            // Detaching the listener first means a broadcast that is still being delivered no
            // longer reaches this fragment.
            receiver.setListener(null);
            EventBus.getInstance().unregister(receiver);
        }
    }

    // -----------------------------------------------------------
    // 支付结果回调
    // -----------------------------------------------------------

    @Override
    public void onPayResult(int result, String message) {
        // Maps the pay code to a report and toast: 0 is success, -2 is failure, anything else is
        // treated as cancellation. Only success triggers onPayFinished, which reloads products.
        hideLoading();

        String orderNo = "";
        String productId = "";
        if (pendingOrder != null) {
            orderNo = pendingOrder.order.orderNo;
        }

        if (pendingOrder != null) {
            productId = String.valueOf(pendingOrder.product.id);
        }

        String text;
        if (result == 0) {
            viewModel.report("E1001-005", orderNo, productId);
            text = getString(R.string.pay_success);
        } else if (result == -2) {
            viewModel.report("E1001-006", orderNo, productId);
            text = getString(R.string.pay_fail);
        } else {
            viewModel.report("E1001-007", orderNo, productId);
            text = getString(R.string.pay_cancel);
        }

        Toast.makeText(LumosApplication.getInstance(), text, Toast.LENGTH_SHORT).show();

        if (result == 0) {
            onPayFinished();
        }
    }

    // -----------------------------------------------------------
    // 辅助工具
    // -----------------------------------------------------------

    public final void showLoading() {
        // The dialog is created once and reused for later calls; it stays cancelable so the user
        // can dismiss it while an order request is still running.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setMessage(getString(R.string.loading_payment));
            getLifecycle().addObserver(loadingDialog);
        }

        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    public final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Flattens the groups into one list: a title row per group, then one row per product, each
     * product row subscribed to checkedLiveData. In "NORMAL" mode the loop stops after the group
     * with code 4, so groups with codes 1, 4, 5 yield only groups 1 and 4.
     */
    public final List<CheckedProduct> buildCheckedList(List<Products> input) {
        List<CheckedProduct> data = new ArrayList<>();

        for (Products products : input) {
            CheckedProduct checked = new CheckedProduct();
            checked.type = CheckedProduct.TYPE_TITLE;
            checked.title = products.name;
            checked.code = products.code;

            data.add(checked);

            for (Product p : products.products) {
                CheckedProduct product = new CheckedProduct();

                product.type = CheckedProduct.TYPE_ITEM;
                product.checked = false;
                product.product = p;

                checkedLiveData.observe(getViewLifecycleOwner(), product);

                data.add(product);
            }

            // NORMAL类型下，加载到code为4的套餐后停止
            if ((products.code == 4) && TextUtils.equals(packageType, "NORMAL")) {
                break;
            }
        }

        return data;
    }

}
