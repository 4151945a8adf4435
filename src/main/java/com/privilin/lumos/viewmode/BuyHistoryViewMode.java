package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.order.Order;

import java.util.List;

import app.data.callback.DataCallback;

import payment.PaymentUseCase;
import payment.PaymentUseCaseImpl;

/**
 * Pages through the user's orders. The first page and later pages go to separate LiveData, so the
 * screen can replace its list or append to it; an empty later page means there are no more.
 */
public class BuyHistoryViewMode extends BaseViewMode {
    private static final int PAGE_SIZE = 20;
    /** The last page loaded; a failed later page leaves it, so the next try asks for it again. */
    private int pageNum = 1;
    private final PaymentUseCase useCase = new PaymentUseCaseImpl();
    private final MutableLiveData<List<Order>> ordersLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> ordersFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<Order>> moreOrdersLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> moreOrdersFailLiveData = new MutableLiveData<>();

    public MutableLiveData<List<Order>> getOrdersLiveData() {
        return ordersLiveData;
    }

    public MutableLiveData<ErrorInfo> getOrdersFailLiveData() {
        return ordersFailLiveData;
    }

    public MutableLiveData<List<Order>> getMoreOrdersLiveData() {
        return moreOrdersLiveData;
    }

    public MutableLiveData<ErrorInfo> getMoreOrdersFailLiveData() {
        return moreOrdersFailLiveData;
    }

    public void orders() {
        load(1, ordersLiveData, ordersFailLiveData);
    }

    public void moreOrders() {
        load(pageNum + 1, moreOrdersLiveData, moreOrdersFailLiveData);
    }

    private void load(int page, MutableLiveData<List<Order>> data, MutableLiveData<ErrorInfo> fail) {
        useCase.getOrders(page, PAGE_SIZE, new DataCallback<Page<Order>>() {
            @Override
            public void onData(Page<Order> result) {
                pageNum = page;
                data.postValue(result == null ? null : result.recordList);
            }

            @Override
            public void onFail(int code, String msg) {
                fail.postValue(getNormalError(code, msg));
            }
        });
    }
}
