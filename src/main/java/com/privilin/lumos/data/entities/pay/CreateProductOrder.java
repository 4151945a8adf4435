/*
 * Holds a product id and a product count to send when creating an order.
 */
package com.privilin.lumos.data.entities.pay;

public class CreateProductOrder {
    public long id;
    public int productNum;
}
