/*
 * Shows purchasable products in fixed-width cards with their price, name and optional description.
 * The card whose id equals selectedProductId shows its selection frame, and the one matching
 * highlightedProductId shows the subscribed label in place of its description. Clicks hand the
 * product at the bound position to the ProductClickListener.
 */
package com.privilin.lumos.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.databinding.AdapterVipbuyBinding;

import com.privilin.lumos.data.entities.product.Product;

import java.text.DecimalFormat;
import java.util.List;

public class VipBuyAdapter extends RecyclerView.Adapter<VipBuyAdapter.ProductViewHolder> {

    public long selectedProductId;
    /**
     * With -1 as the start value, no card is highlighted unless a product has that id.
     */
    public long highlightedProductId = -1;
    public int itemWidth;
    public ProductClickListener clickListener;

    public void setData(List<Product> products) {
        // Only stores the list; the caller must notify the adapter for the rows to change.
        this.products = products;
    }

    public List<Product> products;

    public VipBuyAdapter(@NonNull ProductClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void dispatchItemClick(int position, View view) {
        if (clickListener != null) {
            clickListener.onProductClick(products.get(position));
        }
    }

    public long getSelectedProductId() {
        return selectedProductId;
    }

    public long getHighlightedProductId() {
        return highlightedProductId;
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        Product product = products.get(position);
        // Compared on every bind, so after changing the selected id the caller must notify the
        // adapter for the frame to move.
        holder.binding.flSelect.setVisibility(product.id == selectedProductId ? View.VISIBLE : View.GONE);

        holder.binding.getRoot().setOnClickListener(v -> {
            dispatchItemClick(position, v);
        });

        DecimalFormat df = new DecimalFormat("0.00");
        // Prices are stored in hundredths and shown with two decimals, so 1999 becomes 19.99.
        holder.binding.tvPrice.setText(df.format(product.price / 100f));
        holder.binding.tvTitle.setText(product.name);

        if (!TextUtils.isEmpty(product.description)) {
            holder.binding.tvYearDesc.setVisibility(View.VISIBLE);
            holder.binding.tvYearDesc.setText(product.description);
        } else {
            holder.binding.tvYearDesc.setVisibility(View.GONE);
        }

        if (highlightedProductId == product.id) {
            holder.binding.tvSubscribed.setVisibility(View.VISIBLE);
            // The subscribed label takes the description's place even when a description exists.
            holder.binding.tvYearDesc.setVisibility(View.GONE);
        } else {
            holder.binding.tvSubscribed.setVisibility(View.GONE);
        }
    }

    public List<Product> getData() {
        return products;
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdapterVipbuyBinding binding = AdapterVipbuyBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        ProductViewHolder holder = new ProductViewHolder(binding);

        // The width is applied only when a holder is created, so setItemWidth must be called
        // before the list is laid out; holders that already exist keep their old width.
        ViewGroup.MarginLayoutParams flpl = (RecyclerView.LayoutParams) holder.binding.getRoot().getLayoutParams();
        flpl.width = itemWidth;
        holder.binding.getRoot().setLayoutParams(flpl);

        return holder;
    }

    public void setItemWidth(int width) {
        this.itemWidth = width;
    }


    public void setSelectedProductId(long selectedProductId) {
        this.selectedProductId = selectedProductId;
    }

    public void setHighlightedProductId(long highlightedProductId) {
        this.highlightedProductId = highlightedProductId;
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {

        public AdapterVipbuyBinding binding;

        public ProductViewHolder(@NonNull AdapterVipbuyBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }


    public interface ProductClickListener {
        void onProductClick(Product product);
    }

}
