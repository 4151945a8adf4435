/*
 * Backend stand-in (see BackendServer): products, orders and payments - the product list, order
 * creation (common, WeChat Pay, Google Play), Google Play purchase verification, the transaction
 * query, the user's orders and subscribed products. No payment provider can be had here: a WeChat
 * Pay order gets its pay request and is never paid, and a Google Play purchase token is checked
 * with playPurchases, which knows no purchase unless a test hands it the billing stand-in's.
 * State lives in memory.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.order.Order;
import com.privilin.lumos.data.entities.pay.WeChatPayReq;
import com.privilin.lumos.data.entities.product.Product;
import com.privilin.lumos.data.entities.product.Products;
import com.privilin.lumos.data.entities.product.SubscribedProduct;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

import static backend.BackendServer.ApiError;
import static backend.BackendServer.CODE_BAD_REQUEST;
import static backend.StartRoutes.User;

public class PayRoutes {
    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    public static final int PAY_TYPE_WECHAT = 2;
    public static final int PAY_TYPE_GOOGLE = 4;
    public static final String NOT_PAID = "NOTPAY";
    public static final String PAID = "SUCCESS";
    public static final String SUBSCRIBE = "SUBSCRIBE";

    /** An order as the server keeps it. */
    public static class OrderRecord {
        public String orderNo;
        public long userId;
        public int payType;
        public Product product;
        public int productNum;
        public String state = NOT_PAID;
        public long createTime = System.currentTimeMillis();
        public long finishTime;
        public String purchaseToken;
    }

    /** Product groups by business type ("SUBSCRIBE", "NORMAL", "NEW_USER_PACKAGE", "PRODUCTS"). */
    public final Map<String, List<Products>> catalogue = new LinkedHashMap<>();
    public final Map<String, OrderRecord> orders = new ConcurrentHashMap<>();
    /** Orders per user id, newest first. */
    public final Map<Long, List<OrderRecord>> ordersByUser = new ConcurrentHashMap<>();
    /** The Google Play product a purchase token bought, as Play would tell; null for none. */
    public volatile Function<String, String> playPurchases = token -> null;
    public final AtomicLong nextOrder = new AtomicLong(1);

    public PayRoutes(BackendServer server) {
        server.routes.put("/user/product/list", call -> products(call.params.getAsJsonArray("bizTypes")));
        server.routes.put("/user/pay/common/create", call -> {
            int payType = call.params.get("payType").getAsInt();
            if (payType == PAY_TYPE_WECHAT) {
                throw new ApiError(CODE_BAD_REQUEST, "WeChat Pay orders are created at /user/trade/wx/create");
            }
            OrderRecord order = create(call.signedIn(), payType, call.params.get("productSelectList"));
            Map<String, Object> created = new LinkedHashMap<>();
            created.put("orderNo", order.orderNo);
            created.put("orderStatus", order.state);
            return created;
        });
        server.routes.put("/user/trade/wx/create", call -> {
            if (call.params.get("payType").getAsInt() != PAY_TYPE_WECHAT) {
                throw new ApiError(CODE_BAD_REQUEST, "not a WeChat Pay order");
            }
            OrderRecord order = create(call.signedIn(), PAY_TYPE_WECHAT, call.params.get("productSelectList"));
            WeChatPayReq request = new WeChatPayReq();
            // The prepay id and nonce are fresh random values here, while a real WeChat Pay prepay
            // id is issued by WeChat Pay's own order call, so no WeChat client can complete a
            // payment with this request and the order stays NOTPAY.
            request.prepayId = UUID.randomUUID().toString();
            request.nonceStr = UUID.randomUUID().toString().replace("-", "");
            request.timeStamp = System.currentTimeMillis() / 1000;
            request.pkg = "Sign=WXPay";
            Map<String, Object> created = new LinkedHashMap<>();
            created.put("orderNo", order.orderNo);
            created.put("wxRequest", request);
            return created;
        });
        server.routes.put("/user/pay/google/verify", call -> verifyGoogle(call.signedIn(),
                call.string("googlePid"), call.string("orderNo"), call.string("purchaseToken")));
        server.routes.put("/user/pay/transaction/query", call -> order(call.signedIn(), call.string("orderNo")).state);
        server.routes.put("/user/order/list", call -> orderPage(call.signedIn(),
                Integer.parseInt(call.string("pageNum")), Integer.parseInt(call.string("pageSize"))));
        server.routes.put("/user/getSubscribedProducts", call -> subscribed(call.signedIn()));

        group(SUBSCRIBE, 1, "VIP", product(1, "Weekly VIP", "vip.week", 1299, true, 7, 0, 0),
                product(2, "Monthly VIP", "vip.month", 2999, true, 30, 0, 0),
                product(3, "Yearly VIP", "vip.year", 19999, true, 365, 0, 0));
        group("NORMAL", 4, "Photos", product(11, "30 photos", "pack.photos30", 999, false, 0, 30, 0));
        group("NORMAL", 5, "Profiles", product(12, "1 profile", "pack.profile1", 599, false, 0, 0, 1));
        group("NEW_USER_PACKAGE", 6, "Welcome pack", product(21, "Welcome pack", "pack.welcome", 199, false, 0, 10, 1));
        group("PRODUCTS", 7, "Products", product(31, "10 photos", "pack.photos10", 399, false, 0, 10, 0));
    }

    public static Product product(long id, String name, String googlePid, int price, boolean loop,
                                  int serviceDays, int imageBatchNum, int profileNum) {
        Product product = new Product();
        product.id = id;
        product.name = name;
        product.googlePid = googlePid;
        product.price = price;
        product.loop = loop;
        product.serviceTimes = serviceDays;
        product.imageBatchNum = imageBatchNum;
        product.profileNum = profileNum;
        product.state = "ACTIVE";
        return product;
    }

    public void group(String bizType, int code, String name, Product... products) {
        Products group = new Products();
        group.code = code;
        group.name = name;
        group.products = new ArrayList<>();
        for (Product product : products) {
            product.category = bizType;
            group.products.add(product);
        }
        catalogue.computeIfAbsent(bizType, key -> new ArrayList<>()).add(group);
    }

    public List<Products> products(JsonArray bizTypes) {
        List<Products> groups = new ArrayList<>();
        for (JsonElement type : bizTypes) {
            groups.addAll(catalogue.getOrDefault(type.getAsString(), new ArrayList<>()));
        }
        return groups;
    }

    public Product findProduct(long id) throws ApiError {
        for (List<Products> groups : catalogue.values()) {
            for (Products group : groups) {
                for (Product product : group.products) {
                    if (product.id == id) return product;
                }
            }
        }
        throw new ApiError(CODE_BAD_REQUEST, "no product " + id);
    }

    /** One order of one product; the items come as a list of {id, productNum} or as one of them. */
    public OrderRecord create(User user, int payType, JsonElement items) throws ApiError {
        JsonElement item = items != null && items.isJsonArray() && items.getAsJsonArray().size() == 1
                ? items.getAsJsonArray().get(0) : items;
        if (item == null || !item.isJsonObject() || !item.getAsJsonObject().has("id")) {
            throw new ApiError(CODE_BAD_REQUEST, "one product expected");
        }
        OrderRecord order = new OrderRecord();
        order.product = findProduct(item.getAsJsonObject().get("id").getAsLong());
        order.productNum = Math.max(1, item.getAsJsonObject().has("productNum")
                ? item.getAsJsonObject().get("productNum").getAsInt() : 1);
        order.orderNo = "O" + System.currentTimeMillis() + "-" + nextOrder.getAndIncrement();
        order.userId = user.userId;
        order.payType = payType;
        orders.put(order.orderNo, order);
        ordersByUser.computeIfAbsent(user.userId, key -> new CopyOnWriteArrayList<>()).add(0, order);
        return order;
    }

    public OrderRecord order(User user, String orderNo) throws ApiError {
        OrderRecord order = orders.get(orderNo);
        if (order == null || order.userId != user.userId) throw new ApiError(CODE_BAD_REQUEST, "no order " + orderNo);
        return order;
    }

    /**
     * Pays a Google Play order of this user once Play confirms that the token bought its product;
     * a token pays one order only. Asking again for a paid order answers as before.
     */
    public synchronized Map<String, Object> verifyGoogle(User user, String googlePid, String orderNo, String token) throws ApiError {
        OrderRecord order = order(user, orderNo);
        if (order.payType != PAY_TYPE_GOOGLE || !googlePid.equals(order.product.googlePid)) {
            throw new ApiError(CODE_BAD_REQUEST, "not a Google Play order of " + googlePid);
        }
        boolean bought = PAID.equals(order.state) ? token.equals(order.purchaseToken)
                : googlePid.equals(playPurchases.apply(token));
        if (!bought) {
            throw new ApiError(CODE_BAD_REQUEST, "no Google Play purchase of " + googlePid + " with this token");
        }
        for (OrderRecord other : orders.values()) {
            if (other != order && token.equals(other.purchaseToken)) {
                throw new ApiError(CODE_BAD_REQUEST, "purchase token already used");
            }
        }
        if (!PAID.equals(order.state)) {
            order.state = PAID;
            order.finishTime = System.currentTimeMillis();
            order.purchaseToken = token;
            grant(user, order);
        }
        Map<String, Object> verify = new LinkedHashMap<>();
        verify.put("googleOrderNo", token);
        verify.put("orderState", 1);
        verify.put("ysOrderNo", order.orderNo);
        return verify;
    }

    /** A subscription extends VIP by its days; a package adds its photos and profiles. */
    public void grant(User user, OrderRecord order) {
        Product product = order.product;
        if (SUBSCRIBE.equals(product.category)) {
            long from = Math.max(System.currentTimeMillis(), user.vipExpireTimeTimestamp);
            user.vip = true;
            user.autoRenew = product.loop;
            user.vipExpireTimeTimestamp = from + product.serviceTimes * order.productNum * DAY_MILLIS;
            user.vipExpireTime = time(user.vipExpireTimeTimestamp);
        }
        user.photoBatchNum += product.imageBatchNum * order.productNum;
        user.profileNum += product.profileNum * order.productNum;
    }

    public Page<Order> orderPage(User user, int pageNum, int pageSize) {
        List<OrderRecord> all = ordersByUser.getOrDefault(user.userId, new ArrayList<>());
        Page<Order> page = new Page<>();
        page.pageNum = pageNum;
        page.pageSize = pageSize;
        page.totalRecord = all.size();
        page.recordList = new ArrayList<>();
        for (int i = (pageNum - 1) * pageSize; i >= 0 && i < all.size() && i < pageNum * pageSize; i++) {
            OrderRecord record = all.get(i);
            Order order = new Order();
            order.productName = record.product.name;
            order.tradeState = record.state;
            order.subtotal = record.product.price * record.productNum;
            order.finishTime = time(PAID.equals(record.state) ? record.finishTime : record.createTime);
            page.recordList.add(order);
        }
        page.more = pageNum * pageSize < all.size() ? 1 : 0;
        return page;
    }

    /** The paid subscriptions that have not run out, each from its payment for its days. */
    public List<SubscribedProduct> subscribed(User user) {
        List<SubscribedProduct> list = new ArrayList<>();
        for (OrderRecord order : ordersByUser.getOrDefault(user.userId, new ArrayList<>())) {
            long end = order.finishTime + order.product.serviceTimes * order.productNum * DAY_MILLIS;
            if (PAID.equals(order.state) && SUBSCRIBE.equals(order.product.category) && end > System.currentTimeMillis()) {
                SubscribedProduct product = new SubscribedProduct();
                product.productId = (int) order.product.id;
                product.name = order.product.name;
                product.price = order.product.price;
                product.categoryCode = 1;
                product.startTimestamp = order.finishTime;
                product.expireTimestamp = end;
                product.startTime = time(order.finishTime);
                product.exprieTime = time(end);
                list.add(product);
            }
        }
        return list;
    }

    public static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
