/*
 * Fetches one product's details through ProductRepository and calls the caller's observer
 * directly, instead of routing through the inherited deliverData or deliverFail as the other
 * remote classes do.
 */
package app.remote;

import com.privilin.lumos.data.entities.product.Product;

import app.network.Callback;
import product.ProductRepository;
import product.ProductRepositoryImpl;
import base.BaseApi;
import base.RemoteCallback;

public class ProductApi extends BaseApi {
    public ProductRepository repository = new ProductRepositoryImpl();

    public void fetchProduct(RemoteCallback<Product> observer) {
        repository.fetchProductDetail(new Callback<Product>() {
            @Override
            public void onData(Product product) {
                // A null observer is allowed; both the product and any failure are then dropped
                // without effect.
                if (observer != null) {
                    observer.onData(product);
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (observer != null) {
                    observer.onFail(code, error);
                }
            }
        });
    }
}
