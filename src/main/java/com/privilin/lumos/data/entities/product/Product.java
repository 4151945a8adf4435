package com.privilin.lumos.data.entities.product;

public class Product {

    /**
     * id : 1
     * name : 日会员
     * description : 赠30张照片
     * category : DIY
     * price : price
     * googlePid : android.test.purchased
     * state : ACTIVE
     * loop : false
     * serviceTimes : 1
     * imageBatchNum : 30
     * profileNum : 2
     */

    public long id;
    public String name;
    public String description;
    public String category;
    public int price;
    public String googlePid;
    public String state;
    public boolean loop;
    public int serviceTimes;
    public int imageBatchNum;
    public int profileNum;
}
