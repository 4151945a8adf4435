/*
 * Holds a created order's number together with the WeChat pay request parameters.
 */
package com.privilin.lumos.data.entities.pay;

public class CreatedOrder {
    public String orderNo;
    public WeChatPayReq wxRequest;

}
