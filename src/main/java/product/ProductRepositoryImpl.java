package product;

import com.privilin.lumos.data.entities.product.Product;
import com.privilin.lumos.data.entities.product.Products;

import java.util.Collections;
import java.util.List;

import app.network.Callback;
import app.network.RequestBodyFactory;
import billing.BillingRepository;
import billing.BillingRepositoryImpl;
import constants.ApiPaths;

/**
 * The server has no product-detail path: the product is the first one listed under the
 * "PRODUCTS" business type of /user/product/list, or null when that type lists none.
 */
public class ProductRepositoryImpl extends RequestBodyFactory implements ProductRepository {
    public BillingRepository billing = new BillingRepositoryImpl();

    @Override
    public void fetchProductDetail(Callback<Product> callback) {
        billing.fetchProducts(Collections.singletonList(ApiPaths.productsType), new Callback<List<Products>>() {
            @Override
            public void onFail(int code, String errorMsg) {
                dispatchFail(code, errorMsg, callback);
            }

            @Override
            public void onData(List<Products> groups) {
                Product product = null;
                if (groups != null && !groups.isEmpty() && groups.get(0).products != null
                        && !groups.get(0).products.isEmpty()) {
                    product = groups.get(0).products.get(0);
                }
                dispatchData(product, callback);
            }
        });
    }
}
