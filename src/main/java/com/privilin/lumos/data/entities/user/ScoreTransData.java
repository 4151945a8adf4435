/*
 * Serializable holder of the two values below, both zero until set.
 */
package com.privilin.lumos.data.entities.user;

import java.io.Serializable;

public class ScoreTransData implements Serializable {

    // 充值的金额数
    public float rechargeMoney;

    // 可兑换的会员天数
    public int convertDays;

}
