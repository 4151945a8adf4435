// Stand-in for the image viewer library (com.github.iielse:imageviewer), which no registry here
// serves: only the types and members this app uses, written from its callers. Its layouts and ids
// (fragment_image_viewer_dialog, item_imageviewer_*) are in src/main/res.
package com.github.iielse.imageviewer.core

/** Pages the viewer's items: the first ones, those before and after an id, and removals. */
interface DataProvider {
    fun loadInitial(): List<Photo>
    fun loadBefore(id: Long, callback: (List<Photo>) -> Unit) {}
    fun loadAfter(id: Long, callback: (List<Photo>) -> Unit) {}
    fun exclude(exclude: List<Photo>, target: Photo) {}
}
