/*
 * Shares a pool of at most ABLE_PLAYING_VIDEO_COUNT ExoPlayer instances among LumosExoVideoView
 * instances. A view asks attachExoplayer for a player. It gets the one already mapped to it, or a
 * new one while the pool is below the limit. Once the pool is full, it gets an existing player
 * chosen in round-robin order, after that player's previous view is released. unAttachExoplayer
 * only empties a player's view slot, so the player stays in the pool for reuse.
 */
package com.privilin.lumos.util

import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.privilin.lumos.LumosApplication
import com.privilin.lumos.view.LumosExoVideoView

/**
 * video manager
 */
object VideoManager {
    private val TAG = "VideoManager"
    val ABLE_PLAYING_VIDEO_COUNT = 4

    /**
     * Keys are the pooled players in creation order; a null value marks a player with no view
     * attached.
     */
    private val videoPlayerMap: LinkedHashMap<ExoPlayer, LumosExoVideoView?> = linkedMapOf()

    private fun newExoplayer(): ExoPlayer {
        // Each player enables decoder fallback and reads media through the shared cache factory
        // from VideoUtil.
        return ExoPlayer.Builder(
            LumosApplication.getInstance(),
            DefaultRenderersFactory(LumosApplication.getInstance()).setEnableDecoderFallback(true)
        )
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(VideoUtil.getCacheFactory(LumosApplication.getInstance()))
            )
            .build()
    }

    //当前向可以播放的Player 集合中添加数据的position
    private var oldestVideoIndex = 0

    /**
     * 切换当前的ExoPlayer给相应的View
     */
    fun attachExoplayer(videoView: LumosExoVideoView): ExoPlayer {
        HmLog.logI(TAG, "attachExoplayer   Enter   $videoView")
        var isAttach = false
        var resultPlayer: ExoPlayer? = null

        videoPlayerMap.forEach { (player, view) ->       //查看View是否在可播放的集合中
            if (view != null && view == videoView) {
                isAttach = true
                resultPlayer = player
            }
        }
        if (!isAttach) {
            if (videoPlayerMap.size < ABLE_PLAYING_VIDEO_COUNT) {    //没有到达限制数量继续创建
                HmLog.logI(TAG, "attachExoplayer   create New")
                resultPlayer = newExoplayer()
            } else {                               //到达创建数量限制，取出最老的那个设置
                HmLog.logI(TAG, "attachExoplayer   use oldest  index = $oldestVideoIndex")
                resultPlayer = videoPlayerMap.keys.elementAt(oldestVideoIndex)
                if (videoPlayerMap[resultPlayer] != null) {
                    HmLog.logI(TAG, "attachExoplayer release view = ${videoPlayerMap[resultPlayer] }")
                    // The previous owner is released before the player is handed to the new view.
                    videoPlayerMap[resultPlayer]?.release(true)
                }
                // Advances the round-robin cursor; with a limit of 4 it visits 0, 1, 2, 3 and then
                // wraps to 0.
                oldestVideoIndex++
                if (oldestVideoIndex >= ABLE_PLAYING_VIDEO_COUNT) {
                    oldestVideoIndex = 0
                }
            }
            // Reassigning an existing key keeps its place in the LinkedHashMap, so the indices
            // used by the cursor stay stable.
            videoPlayerMap[resultPlayer!!] = videoView
        }else{
            HmLog.logI(TAG, "videoView attached , use attach Player")
        }
        HmLog.logI(TAG, "attachExoplayer   Leave $resultPlayer")
        return resultPlayer!!
    }

    /**
     * 清理不需要的View
     */
    fun unAttachExoplayer(exoPlayer: ExoPlayer, videoView: LumosExoVideoView) {
        HmLog.logI(TAG, "unAttachExoplayer   Enter  $exoPlayer ,  $videoView")
        // Clears the slot only if this view still owns the player, so a late call after
        // reassignment leaves the new owner attached.
        if (videoPlayerMap[exoPlayer] != null && videoPlayerMap[exoPlayer] == videoView) {
            HmLog.logI(TAG, "unAttachExoplayer  match  unAttach videView")
            videoPlayerMap[exoPlayer] = null
        }
        HmLog.logI(TAG, "unAttachExoplayer  Leave")
    }
}
