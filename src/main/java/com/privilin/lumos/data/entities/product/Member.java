/*
 * Plain holder for a numeric type, a description text and an integer price.
 */
package com.privilin.lumos.data.entities.product;

public class Member {
    /**
     * type : 1
     * description : 日订阅
     * price : 1
     */

    public int type;
    public String description;
    public int price;
}
