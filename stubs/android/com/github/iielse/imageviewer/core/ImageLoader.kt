// Stand-in for the image viewer library (com.github.iielse:imageviewer), which no registry here
// serves: only the types and members this app uses, written from its callers. Its layouts and ids
// (fragment_image_viewer_dialog, item_imageviewer_*) are in src/main/res.
package com.github.iielse.imageviewer.core

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.github.iielse.imageviewer.widgets.video.ExoVideoView2

/** Loads an item into the view that shows it; by default a view is left as it is. */
interface ImageLoader {
    fun load(view: ImageView, data: Photo, viewHolder: RecyclerView.ViewHolder) {}
    fun load(view: SubsamplingScaleImageView, data: Photo, viewHolder: RecyclerView.ViewHolder) {}
    fun load(view: ExoVideoView2, data: Photo, viewHolder: RecyclerView.ViewHolder) {}
}
