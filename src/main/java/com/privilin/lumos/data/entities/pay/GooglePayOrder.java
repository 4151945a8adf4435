/*
 * Holds an order number and its status as a string.
 */
package com.privilin.lumos.data.entities.pay;

public class GooglePayOrder {
    public String orderNo;
    public String orderStatus;
}
