package product;

import com.privilin.lumos.data.entities.product.Product;

import app.network.Callback;

/**
 * The product that the product tier shows, fetched from the server.
 */
public interface ProductRepository {
    void fetchProductDetail(Callback<Product> callback);
}
