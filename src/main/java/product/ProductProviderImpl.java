/*
 * Adapts ProductApi to the ProductProvider contract. fetchProduct asks the api for a product and
 * relays the RemoteCallback outcome to the caller's ResultCallback unchanged, either the product
 * or the error code and message. A null caller callback is accepted, and the outcome is then
 * dropped.
 */
package product;

import gallery2.ResultCallback;

import com.privilin.lumos.data.entities.product.Product;

import base.RemoteCallback;

import app.remote.ProductApi;

public class ProductProviderImpl implements ProductProvider {

    public ProductApi repository = new ProductApi();

    @Override
    public void fetchProduct(ResultCallback<Product> callback) {

        repository.fetchProduct(new RemoteCallback<Product>() {
            @Override
            public void onData(Product product) {
                if (callback != null) {
                    callback.onData(product);
                }
            }

            @Override
            public void onFail(int errCode, String errMessage) {
                if (callback != null) {
                    callback.onFail(errCode,errMessage);
                }
            }
        });
    }
}
