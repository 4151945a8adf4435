/*
 * Shows one page per tag, each page a two-column staggered grid of that tag's scenes, driven by a
 * fresh MixTopicPageAdapter on every bind. Tapping a scene reports its id through the view model
 * and opens the photo detail screen. A scroll listener on each inner grid asks mListener to load
 * more once the grid is idle at its bottom. The same listener pauses the page's video on the first
 * drag and resumes it when scrolling stops. Scroll progress is forwarded to the
 * HomeTopicVpAdapterListener, which must be set through setHomeTopicVpAdapterListener before the
 * first scroll, since that field is lateinit.
 */
package com.privilin.lumos.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import art.xlens.lumos.R
import com.privilin.lumos.activity.MixPhotoDetailActivity
import com.privilin.lumos.data.entities.scene.Tag
import com.privilin.lumos.listener.AbsScrollStateListener
import com.privilin.lumos.util.HmLog
import com.privilin.lumos.viewmode.MixerViewModel

class MixerTopicVpAdapter(
        val tagList: List<Tag>, val viewModel: MixerViewModel,
        val mListener: TopicVpAdapterListener
) : RecyclerView.Adapter<MixerTopicVpAdapter.ViewHolder>() {
    internal val TAG = "MixerTopicVpAdapter"

    interface TopicVpAdapterListener {
        fun refreshData(position: Int)
        fun loadMore(position: Int)
    }

    interface HomeTopicVpAdapterListener {
        fun onScrolling(position: Int)
        fun onScrolledEnd()
        fun hasVideoCover(): Boolean
    }

    private var isVideoCover = false

    fun setHomeTopicVpAdapterListener(listener: HomeTopicVpAdapterListener) {
        this.listener = listener;
    }

    /**
     * Read only from the scroll callbacks, so it throws UninitializedPropertyAccessException if a
     * grid scrolls before a listener is set.
     */
    private lateinit var listener: HomeTopicVpAdapterListener

    override fun getItemCount(): Int {
        return tagList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each bind replaces the inner grid's adapter, so a recycled holder never keeps the
        // previous tag's scenes.
        val adapter = MixTopicPageAdapter(tagList[position].sceneList)
        holder.ryTopic.run {
            this.adapter = adapter
            // The scroll listener is created once per holder in init, so it reads this tag to
            // learn which page the recycled holder is showing now.
            tag = position
        }
        adapter.setListener { _, scene ->
            viewModel.report("G1001-101", scene.id.toString())
            holder.itemView.context.run {
                startActivity(MixPhotoDetailActivity.newIntent(this, scene.id, null))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_rubbing_vp_topic, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ryTopic: RecyclerView = itemView.findViewById(R.id.ryTopic)

        init {
            (ryTopic.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            ryTopic.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

            ryTopic.addOnScrollListener(object : AbsScrollStateListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            // This relies on onBindViewHolder having stored an Int in the tag
                            // before any scroll can happen.
                            val position = recyclerView.tag as Int
                            // Guards against an index past the list, for example position 3 when
                            // tagList now has 3 entries, and against a tag whose scene list is
                            // null.
                            if (tagList.size > position && tagList[position].sceneList != null) {
                                // canScrollVertically(1) is false once the grid cannot move
                                // further down, which is what triggers loading more.
                                if (!recyclerView.canScrollVertically(1)) {
                                    // 到底部了
                                    HmLog.logI(TAG, "LoadMore ==== $recyclerView")
                                    mListener.loadMore(position)
                                }
                            }
                            if (recyclerView.adapter != null) {
                                val adapter = recyclerView.adapter as MixTopicPageAdapter
                                // Re-arming the flag here means the next drag after this stop
                                // pauses the video again.
                                bFirstScroll = true
                                adapter.resumeVideo()
                            }
                        }
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            // Only the first drag after an idle state pauses the video, so
                            // repeated drags while still moving do not call pauseVideo again.
                            if (bFirstScroll) {
                                if (recyclerView.adapter != null) {
                                    val adapter = recyclerView.adapter as MixTopicPageAdapter
                                    adapter.pauseVideo()
                                }
                                bFirstScroll = false
                            }
                        }
                        RecyclerView.SCROLL_STATE_SETTLING -> {
                        }
                    }
                }

                override fun onScrolledEnd() {
                    listener.onScrolledEnd()
                }

                override fun onScrolling(direction: Int) {
                    listener.onScrolling(direction)
                }
            })
        }

        /**
         * Kept per holder, so each page tracks its own pause and resume cycle.
         */
        var bFirstScroll = true
    }
}
