/*
 * Builds one cache-backed DataSource.Factory on the first request and returns that same instance
 * afterwards, so every player reads through a single SimpleCache.
 */
package com.privilin.lumos.util

import android.content.Context
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

object VideoUtil {

    private var cacheFactory: DataSource.Factory? = null
    fun getCacheFactory(ctx: Context): DataSource.Factory {
        if (cacheFactory == null) {
            val cacheDir = File(ctx.filesDir, "videos")
            // The cache lives in "videos" under the app's files directory and evicts least
            // recently used entries beyond 512 MiB (536,870,912 bytes); SimpleCache allows one
            // instance per directory, which is why it is built only once.
            val cache = SimpleCache(cacheDir, LeastRecentlyUsedCacheEvictor(512L * 1024 * 1024))
            cacheFactory =
                CacheDataSource.Factory()
                    .setCache(cache)
                    .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
        }
        return cacheFactory!!
    }
}
