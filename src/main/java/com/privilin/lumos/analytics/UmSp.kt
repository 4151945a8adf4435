/*
 * Stores whether the user agreed to statistics collection as one boolean in a private
 * SharedPreferences file. The value reads as false until userAgree runs.
 */
package com.privilin.lumos.analytics

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.privilin.lumos.LumosApplication
import com.privilin.lumos.util.HmLog

/**
 * 类说明:um统计用户是否同意写入sp
 **/

object UmSp {
    private const val SP_NAME = "UmSp"
    const val TAG = SP_NAME
    private const val IS_AGREE_UM = "isAgreeUm"

    private val umSp: SharedPreferences =
        LumosApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    fun isAgree(): Boolean {
        val bAgree = umSp.getBoolean(IS_AGREE_UM, false)
        HmLog.logV(TAG, "isAgree: $bAgree")
        return bAgree
    }

    fun clearAgree() {
        // This writes false rather than removing the key, and isAgree returns the same result
        // either way.
        umSp.edit { putBoolean(IS_AGREE_UM, false) }
    }

    fun userAgree() {
        umSp.edit { putBoolean(IS_AGREE_UM, true) }
    }
}
