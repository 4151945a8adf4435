/*
 * Shows a short toast through the application context, centred unless another gravity is passed;
 * @JvmOverloads lets Java callers leave out the gravity.
 */
package com.privilin.lumos.util

import android.view.Gravity
import android.widget.Toast
import com.privilin.lumos.LumosApplication

object ToastUtils {

    /**
     * 基于Toast的提示，默认居中显示
     */
    @JvmOverloads
    fun showToast(str: String,gravity: Int = Gravity.CENTER) {

        val showT = Toast.makeText(
            LumosApplication.getInstance(),
            str, Toast.LENGTH_SHORT
        )
        showT.setGravity(gravity,0,0)
        showT.show()
    }
}
