/*
 * Formats a double with grouping separators and no decimals; for example, 1234.6 becomes 1,235 in
 * an English locale.
 */
package com.privilin.lumos.util

import java.text.DecimalFormat

object NumberUtil {
    fun format(data: Double): String {
        return DecimalFormat(",##0").format(data)
    }
}
