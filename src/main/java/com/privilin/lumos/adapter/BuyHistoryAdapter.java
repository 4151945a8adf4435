/*
 * Lists purchase orders in a RecyclerView, one row each with the product name, the amount, the
 * finish time and a trade-state label. setData replaces the list in place and appendOrders adds to
 * its end. Only a state of exactly "SUCCESS" shows the success text; every other value shows the
 * failure text in a different color.
 */
package com.privilin.lumos.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.ViewBuyHistoryItemBinding;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.order.Order;

import java.util.ArrayList;
import java.util.List;

public class BuyHistoryAdapter extends RecyclerView.Adapter<BuyHistoryAdapter.VH> {

    public List<Order> orders = new ArrayList<>();

    /**
     * Replaces the contents in place and sends no change notification itself.
     */
    public void setData(List<Order> data) {
        orders.clear();
        orders.addAll(data);
    }

    public void appendOrders(List<Order> data) {
        // The old size is where the appended rows begin.
        int startIndex = orders.size();
        orders.addAll(data);
        notifyItemRangeChanged(startIndex, orders.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Gives each position its own view type, so row holders are not reused across positions.
        return position;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewBuyHistoryItemBinding binding = ViewBuyHistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new VH(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Order order = orders.get(position);
        holder.binding.orderName.setText(order.productName);
        // subtotal is in hundredths and is divided as a float. For example, 1999 displays as
        // "19.99" and 100 displays as "1.0".
        float money = (float) order.subtotal / 100;
        holder.binding.orderMoney.setText(String.valueOf(money));
        holder.binding.orderTime.setText(order.finishTime);

        // A null or unknown state falls to the failure branch.
        if (isTradeSuccess(order.tradeState)) {
            holder.binding.orderState.setText(R.string.pay_history_trade_success);

            // Reads the color through the application's resources, not through the row's context.
            int color = LumosApplication.getInstance().getResources().getColor(R.color.white_transparent_40);
            holder.binding.orderState.setTextColor(color);
        } else {
            holder.binding.orderState.setText(R.string.pay_history_trade_fail);

            int color = LumosApplication.getInstance().getResources().getColor(R.color.color_FF6464);
            holder.binding.orderState.setTextColor(color);
        }
    }

    public final boolean isTradeSuccess(String tradeState) {
        return "SUCCESS".equals(tradeState);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public class VH extends RecyclerView.ViewHolder {

        public ViewBuyHistoryItemBinding binding;

        public VH(@NonNull ViewBuyHistoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
