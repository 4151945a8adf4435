/*
 * Tracks which on-screen ImageView shows which photo key, so the viewer's Transformer can find the
 * source view for its opening transition. Views are registered on the main thread through put, and
 * each one removes itself from the shared map when it leaves the window.
 */
package com.privilin.lumos.bigmap

import android.view.View
import android.widget.ImageView
import com.github.iielse.imageviewer.core.Transformer
import com.privilin.lumos.view.imageviewer.SimpleTransformer.Companion.isMainThread
import java.util.HashMap

class SimpleTransformer : Transformer {
    companion object {
        private val transition = HashMap<ImageView, Long>()

        private fun provide(key: Long): ImageView? {
            // This is a linear scan of the registered views, returning the first whose stored key
            // matches, or null when none does.
            return transition.keys.firstOrNull {
                transition[it]?.let { uid -> uid == key } ?: false
            }
        }

        fun put(key: Long, imageView: ImageView) {
            require(isMainThread())
            // A view that is not attached is never stored, because only the detach callback ever
            // removes entries.
            if (!imageView.isAttachedToWindow) return
            this.transition[imageView] = key
            imageView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewDetachedFromWindow(v: View) {
                    this@Companion.transition.remove(imageView)
                    // The listener unregisters itself after the removal, so each registration
                    // cleans up exactly once.
                    imageView.removeOnAttachStateChangeListener(this)
                }

                override fun onViewAttachedToWindow(v: View) {
                }
            })


        }
    }

    override fun getView(key: Long): ImageView? = provide(key)
}
