/*
 * Describes one subscribed product: its id, price, name and two category codes, with start and
 * expiry times kept as text.
 */
package com.privilin.lumos.data.entities.product;

public class SubscribedProduct {
    /**
     * startTime : 2023-04-07 10:12:03
     * exprieTime : 2023-05-07 10:12:03
     * productId : 1
     * price : 1
     * categorySubCode : 1
     * name : 月会员
     * categoryCode : 2000
     */

    public String startTime;
    public String exprieTime;
    public int productId;
    public int price;
    public int categorySubCode;
    public String name;
    public int categoryCode;

    /**
     * These two longs are absent from the sample above and stay 0 unless some code sets them.
     */
    public long startTimestamp;
    public long expireTimestamp;
}
