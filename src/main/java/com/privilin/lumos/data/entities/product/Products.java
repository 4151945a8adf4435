/*
 * Groups a list of Product entries under one integer code and a name, so the products arrive
 * sorted into categories.
 */
package com.privilin.lumos.data.entities.product;

import java.util.List;

public class Products {

    /**
     * code : DIY
     * name : 定制
     * products : [{"id":7,"name":"月会员","description":"30天内，300张照片和3个模型","category":"DIY","price":1,"googlePid":"android.test.purchased","state":"ACTIVE","loop":true,"serviceTimes":30,"imageBatchNum":300,"profileNum":3}]
     */

    public int code;
    public String name;
    public List<Product> products;
}
