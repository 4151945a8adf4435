package com.privilin.lumos.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.TextureView
import android.widget.FrameLayout
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.video.VideoSize
import com.privilin.lumos.util.HmLog
import com.privilin.lumos.util.VideoManager
import zoom.ZoomParent

/**
 * Plays one video URL on a TextureView, with a player borrowed from VideoManager. A released view
 * keeps its URL, so resume() borrows a player again and starts from the beginning.
 */
class LumosExoVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface VideoRenderedListener {
        fun onRendered(videoView: LumosExoVideoView)
    }

    private val TAG = "LumosExoVideoView"
    private val content = AspectRatioFrameLayout(context)
    private val textureView = TextureView(context)
    private var exoPlayer: ExoPlayer? = null
    private var videoUrl: String? = null
    private var muted = false
    private var renderedListener: VideoRenderedListener? = null
    private var zoomParent: ZoomParent? = null
    private var handedOver = false

    private val playerListener = object : Player.Listener {
        override fun onVideoSizeChanged(videoSize: VideoSize) {
            if (videoSize.width > 0 && videoSize.height > 0) {
                content.setAspectRatio(videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height)
            }
        }

        override fun onRenderedFirstFrame() {
            renderedListener?.onRendered(this@LumosExoVideoView)
        }
    }

    init {
        // By default the video fills the view and is cropped, like the cover image it replaces.
        content.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        content.addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
    }

    /**
     * One of AspectRatioFrameLayout's resize modes; 0 fits the whole video inside the view.
     */
    fun setScaleType(scaleType: Int) {
        content.resizeMode = scaleType
    }

    fun setVideoRenderedCallback(listener: VideoRenderedListener?) {
        renderedListener = listener
    }

    fun setZoomParent(parent: ZoomParent?) {
        zoomParent = parent
    }

    /**
     * Borrows a player and loads the URL without starting it.
     */
    fun prepare(url: String?) {
        videoUrl = url
        val player = attachPlayer()
        player.setMediaItem(MediaItem.fromUri(url ?: ""))
        player.prepare()
    }

    /**
     * Starts playing, from positionMs when given. After a release the player is borrowed and the
     * URL loaded again; without a URL nothing happens.
     */
    fun resume(positionMs: Long?) {
        val url = videoUrl ?: return
        var player = exoPlayer
        if (player == null) {
            player = attachPlayer()
            player.setMediaItem(MediaItem.fromUri(url))
        }
        if (player.playbackState == Player.STATE_IDLE) player.prepare()
        if (positionMs != null) player.seekTo(positionMs)
        player.play()
    }

    fun pause() {
        exoPlayer?.pause()
    }

    fun isPlaying(): Boolean = exoPlayer?.isPlaying == true

    fun hasPlayerIns(): Boolean = exoPlayer != null

    /**
     * The player this view holds, or fallback when it holds none.
     */
    fun player(fallback: Player?): Player? = exoPlayer ?: fallback

    fun mute() {
        muted = true
        exoPlayer?.volume = 0f
    }

    fun unMute() {
        muted = false
        exoPlayer?.volume = 1f
    }

    /**
     * Stops and gives the player back. byManager is true when VideoManager takes the player for
     * another view, and then it already holds the pool entry.
     */
    @JvmOverloads
    fun release(byManager: Boolean = false) {
        val player = exoPlayer ?: return
        HmLog.logI(TAG, "release byManager = $byManager  $this")
        exoPlayer = null
        player.removeListener(playerListener)
        player.stop()
        player.clearMediaItems()
        player.clearVideoTextureView(textureView)
        if (!byManager) VideoManager.unAttachExoplayer(player, this)
    }

    private fun attachPlayer(): ExoPlayer {
        exoPlayer?.let { return it }
        val player = VideoManager.attachExoplayer(this)
        exoPlayer = player
        player.addListener(playerListener)
        player.setVideoTextureView(textureView)
        player.volume = if (muted) 0f else 1f
        return player
    }

    /**
     * With a zoom parent, a downward drag moves the page instead; the video then gets one cancel.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val parent = zoomParent ?: return super.dispatchTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_DOWN) handedOver = false
        if (parent.onChildTouch(event)) {
            if (!handedOver) {
                handedOver = true
                val cancel = MotionEvent.obtain(event)
                cancel.action = MotionEvent.ACTION_CANCEL
                super.dispatchTouchEvent(cancel)
                cancel.recycle()
            }
            return true
        }
        return super.dispatchTouchEvent(event)
    }
}
