/*
 * Holds one payment product record: id, name, counts of products, profiles, image batches and
 * automatic scene images, an int price, description, create and update times, and a state string.
 */
package com.privilin.lumos.data.entities.pay;

public class PaymentOrder {
    public long id;
    public String name;
    public int productNum;
    public int profileNum;
    public int imageBatchNum;
    public int automaticSceneImage;
    public int price;
    public String description;
    public String createTime;
    public String updateTime;
    public String state;
}
