/*
 * Records which on-screen ImageView shows each photo id, so the viewer can find a view by id when
 * it animates a photo's transition. The map lives in the companion object, so all instances share
 * it. put must run on the main thread and registers only attached views. A one-time detach
 * listener removes each view again.
 */
package com.privilin.lumos.view.imageviewer

import android.os.Looper
import android.view.View
import android.widget.ImageView

import com.github.iielse.imageviewer.core.Transformer

import java.util.HashMap

class SimpleTransformer() : Transformer {
    companion object {
        fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

        fun put(id: Long, imageView: ImageView) {
            require(isMainThread())
            // A view that is not attached is not registered, so getView returns null for its id.
            if (!imageView.isAttachedToWindow) return
            imageView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // Removing the entry on detach keeps the map from holding views that are gone;
                    // the listener then unregisters itself.
                    transition.remove(imageView)
                    imageView.removeOnAttachStateChangeListener(this)
                }
            })
            transition[imageView] = id
        }

        /**
         * Linear search by value; if several views share an id, whichever the HashMap iterates
         * first is returned.
         */
        private fun provide(id: Long): ImageView? = transition.keys.find { transition[it] == id }
        private val transition = HashMap<ImageView, Long>()
    }

    override fun getView(id: Long): ImageView? = provide(id)
}
