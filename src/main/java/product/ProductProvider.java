/*
 * Fetches a Product asynchronously and reports the outcome through a ResultCallback.
 */
package product;

import gallery2.ResultCallback;

import com.privilin.lumos.data.entities.product.Product;

public interface ProductProvider {
    void fetchProduct(ResultCallback<Product> callback);
}
