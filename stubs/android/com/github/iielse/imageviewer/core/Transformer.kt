// Stand-in for the image viewer library (com.github.iielse:imageviewer), which no registry here
// serves: only the types and members this app uses, written from its callers. Its layouts and ids
// (fragment_image_viewer_dialog, item_imageviewer_*) are in src/main/res.
package com.github.iielse.imageviewer.core

import android.widget.ImageView

/** Finds the on-screen image an item opens from, for the open and close animations. */
interface Transformer {
    fun getView(key: Long): ImageView? = null
}
