/*
 * Holds an order number with a Google product id and a check token; toString prints all three
 * fields but lists orderNo last.
 */
package com.privilin.lumos.data.entities.pay;

public class UnCheckOrder {
    public String orderNo;
    public String googlePid;
    public String checkToken;

    @Override
    public String toString() {
        return "UnCheckOrder{" +
                "googlePid='" + googlePid + '\'' +
                ", checkToken='" + checkToken + '\'' +
                ", orderNo='" + orderNo + '\'' +
                '}';
    }
}
