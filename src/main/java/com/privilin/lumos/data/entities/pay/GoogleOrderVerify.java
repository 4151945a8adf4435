/*
 * Holds a Google order number, an int order state and a second order number, ysOrderNo.
 */
package com.privilin.lumos.data.entities.pay;

public class GoogleOrderVerify {
    public String googleOrderNo;
    public int orderState;
    public String ysOrderNo;
}
