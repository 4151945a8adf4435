/*
 * Holds one order record: product name, finish time and trade state as strings, plus an int
 * subtotal.
 */
package com.privilin.lumos.data.entities.order;

public class Order {
    public String productName;
    public String finishTime;
    public String tradeState;
    // 支付金额
    public int subtotal;
}
