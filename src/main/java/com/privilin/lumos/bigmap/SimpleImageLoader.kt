/*
 * Feeds images to the image viewer library. Subsampling and video views fall through to the
 * ImageLoader interface defaults, and plain ImageViews are loaded with Glide.
 */
package com.privilin.lumos.bigmap

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.github.iielse.imageviewer.core.ImageLoader
import com.github.iielse.imageviewer.core.Photo
import com.github.iielse.imageviewer.widgets.video.ExoVideoView2
import com.privilin.lumos.data.entities.scene.SceneCover

class SimpleImageLoader : ImageLoader {
    override fun load(view: SubsamplingScaleImageView, photo: Photo, holder: RecyclerView.ViewHolder) {
        super<ImageLoader>.load(view, photo, holder)
    }

    override fun load(view: ExoVideoView2, photo: Photo, holder: RecyclerView.ViewHolder) {
        super<ImageLoader>.load(view, photo, holder)
    }

    override fun load(view: ImageView, data: Photo, viewHolder: RecyclerView.ViewHolder) {
        // If the photo is not a SceneCover, or it has no original cover URL, the view keeps
        // whatever it already shows.
        val v = (data as? SceneCover)?.coverOriUrl ?: return
        // The current drawable serves as the placeholder, so the thumbnail stays visible until the
        // full-size image arrives.
        Glide.with(view).load(v).placeholder(view.drawable).into(view)
    }
}
