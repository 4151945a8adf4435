// Stand-in for the image viewer library (com.github.iielse:imageviewer), which no registry here
// serves: only the types and members this app uses, written from its callers. Its layouts and ids
// (fragment_image_viewer_dialog, item_imageviewer_*) are in src/main/res.
package com.github.iielse.imageviewer.core

/** An item the viewer shows: its id, its view type and any extra data. */
interface Photo {
    fun id(): Long
    fun itemType(): Int
    fun extra(): Any? = null
}
