/*
 * Process-wide holder of optional photo-generation parameters, each starting at INVALID_DATA (-1);
 * HomeTopicVpAdapter reads them when opening photo generation.
 */
package com.privilin.lumos.adapter

object GeneratePhotoParam {

    const val INVALID_DATA = -1

    // -1 代表不传
    var profileId: Long = INVALID_DATA.toLong()
        get() = field

    // -1 代表不传
    var profileIdSecond: Long = INVALID_DATA.toLong()
        get() = field

    // -1 代表不传
    var similarity: Int = INVALID_DATA
        get() = field


    //-1 代表不传
    var generateNum: Int = INVALID_DATA
        get() = field
}
