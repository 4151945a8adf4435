package product;

import com.privilin.lumos.data.entities.product.Product;
import com.privilin.lumos.data.entities.product.Products;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.ApiClient;
import app.network.ApiResponse;
import app.network.BaseObserver;
import app.network.Callback;
import app.network.RequestBodyFactory;
import billing.BillingApi;
import constants.ApiPaths;

/**
 * The server has no product-detail path: the product is the first one listed under the
 * "PRODUCTS" business type of /user/product/list, or null when that type lists none.
 */
public class ProductRepositoryImpl extends RequestBodyFactory implements ProductRepository {
    public BillingApi api = ApiClient.createBusinessService(BillingApi.class);

    @Override
    public void fetchProductDetail(Callback<Product> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("bizTypes", Collections.singletonList(ApiPaths.productsType));
        api.listProducts(buildRequestBody(map)).compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<List<Products>>>() {
            @Override
            public void handleFailure(int code, String errorMsg) {
                dispatchFail(code, errorMsg, callback);
            }

            @Override
            public void handleSuccess(ApiResponse<List<Products>> response) {
                List<Products> groups = response.data;
                Product product = null;
                if (groups != null && !groups.isEmpty() && groups.get(0).products != null
                        && !groups.get(0).products.isEmpty()) {
                    product = groups.get(0).products.get(0);
                }
                dispatchData(product, callback);
            }
        }));
    }
}
