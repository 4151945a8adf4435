/*
 * Gives the image viewer its photos around a starting one: loadInitial returns only the initial
 * photo, and loadBefore and loadAfter slice the held list on either side of the photo with the
 * given id. Each slice is handed back through a callback posted to the main thread. exclude
 * replaces the initial photo and removes photos from every later slice.
 */
package com.privilin.lumos.view.imageviewer

import android.os.Handler
import android.os.Looper

import com.github.iielse.imageviewer.core.DataProvider
import com.github.iielse.imageviewer.core.Photo

import kotlin.math.min

class SimpleDataProvider(
    init: Photo,
    list: List<Photo>
) : DataProvider {
    private var initial: Photo = init
    private var photos: List<Photo> = list

    override fun loadInitial(): List<Photo> = listOf(initial)

    override fun loadBefore(id: Long, callback: (List<Photo>) -> Unit) {
        // For ids [5, 7, 9] and id 7, index is 1, so loadBefore returns [5] and loadAfter returns
        // [9]; an id not in the list gives an empty list in both.
        val index = photos.indexOfFirst { it.id() == id }
        val list = when {
            index < 0 -> emptyList()
            else -> photos.subList(0, min(index, photos.size))
        }
        // post queues the callback even when called on the main thread, so the callback runs after
        // loadBefore has returned.
        Handler(Looper.getMainLooper()).post { callback(list) }
    }

    override fun loadAfter(id: Long, callback: (List<Photo>) -> Unit) {
        val index = photos.indexOfFirst { it.id() == id }
        val list = when {
            index < 0 -> emptyList()
            else -> photos.subList(index + 1, photos.size)
        }
        Handler(Looper.getMainLooper()).post { callback(list) }
    }

    override fun exclude(exclude: List<Photo>, target: Photo) {
        initial = target
        photos = photos.filter { it !in exclude }
    }
}
