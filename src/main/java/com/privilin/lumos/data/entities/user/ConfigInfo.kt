/*
 * Pairs an integer config type with its string info; the companion constants 1 to 5 are the type
 * codes used for the type field.
 */
package com.privilin.lumos.data.entities.user

data class ConfigInfo(@ConfigType val type: Int, val info: String) {
    companion object {
        /**
         * 版本信息
         */
        const val VERSION = 1
        const val ENV_URL = 2

        /**
         * 开机动画
         */
        const val START_GUIDE = 3

        /**
         * 用户协议
         */
        const val USER_AGREE = 4

        /**
         * 首页引导
         */
        const val HOME_GUIDE = 5
    }
}
