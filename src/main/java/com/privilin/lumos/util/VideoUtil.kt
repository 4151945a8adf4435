package com.privilin.lumos.util

import android.content.Context
import com.google.android.exoplayer2.upstream.a_2
import com.google.android.exoplayer2.upstream.cache.e_2
import t2.p
import java.io.File

object VideoUtil {

    /**
     * Built once and shared. Later calls ignore ctx.
     */
    private var cacheFactory: a_2.a_3? = null
    fun getCacheFactory(ctx: Context): a_2.a_3 {
        if (cacheFactory == null) {
            val cacheDir = File(ctx.filesDir, "videos")
            // Files go under filesDir/videos. The size argument is 512L*1024*1024 = 536,870,912
            // bytes.
            val cache = e_2(cacheDir, p(512L * 1024 * 1024))
            cacheFactory =
                com.google.android.exoplayer2.upstream.cache.a_2.d_2()
                    .k(cache)
                    .q(com.google.android.exoplayer2.upstream.e_2.b())
        }
        return cacheFactory!!
    }
}
