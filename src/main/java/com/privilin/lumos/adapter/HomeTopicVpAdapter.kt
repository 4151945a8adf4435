/*
 * Builds one page per Tag, each page a pull-to-refresh, two-column staggered grid of that tag's
 * scenes shown by a TopicPageAdapter. The page index is stored in the grid's view tag at bind
 * time, and the refresh and scroll callbacks read it back to tell TopicVpAdapterListener which
 * page to refresh or extend. Scroll progress goes to a separate HomeTopicVpAdapterListener, which
 * must be set before any grid scrolls. Tapping a scene sends a report through Home2ViewModel and
 * then opens either the mix-detail screen or photo generation with the shared GeneratePhotoParam
 * values.
 */
package com.privilin.lumos.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import art.xlens.lumos.R

import com.privilin.lumos.activity.GeneratePhotoActivity
import com.privilin.lumos.activity.MixPhotoDetailActivity
import com.privilin.lumos.data.entities.scene.Scene
import com.privilin.lumos.data.entities.scene.Tag
import com.privilin.lumos.listener.AbsScrollStateListener
import com.privilin.lumos.util.HmLog
import com.privilin.lumos.viewmode.Home2ViewModel

class HomeTopicVpAdapter(val tagList: List<Tag>, val viewModel: Home2ViewModel, val mListener: TopicVpAdapterListener, val mScrollListener: RecyclerView.OnScrollListener) :
    RecyclerView.Adapter<HomeTopicVpAdapter.ViewHolder>() {

    private val TAG = "HomeTopicVpAdapter"
    /**
     * lateinit: if a grid scrolls before setHomeTopicVpAdapterListener has been called, reading
     * this throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: HomeTopicVpAdapterListener

    override fun getItemCount(): Int {
        return tagList.size
    }

    fun setHomeTopicVpAdapterListener(listener: HomeTopicVpAdapterListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_home_vp_topic, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A fresh TopicPageAdapter is made on every bind, so a recycled holder shows the scenes of
        // its new tag; the view tag records the page index for the refresh and load-more
        // callbacks.
        val pageAdapter = TopicPageAdapter(tagList.get(position).sceneList)
        holder.ryTopic.adapter = pageAdapter
        holder.ryTopic.tag = position

        pageAdapter.setItemClickListener { pos, scene: Scene? ->
            val context = holder.itemView.context
            val isVideo: Boolean = scene!!.sceneType == "VIDEO"
            // The report is sent before navigation and carries the scene id, a tag derived from
            // activitiesType, and the scene's report type.
            viewModel.report(
                "A1002-101", scene.id.toString(),
                Scene.getReportTag(context, scene.activitiesType),
                scene.getReportSceneType())
            // Rubbing scenes open the mix detail screen with a null second argument; all other
            // scenes go to photo generation with the profile ids, similarity and count from
            // GeneratePhotoParam, each -1 unless it has been set elsewhere.
            if (scene.isRubbing) {
                context.startActivity(
                    MixPhotoDetailActivity.newIntent(
                        context,
                        scene.id,
                        null))
            } else {
                GeneratePhotoActivity.startGeneratePhoto(context,
                    scene.name,
                    scene.id,
                    GeneratePhotoParam.profileId,
                    GeneratePhotoParam.profileIdSecond,
                    GeneratePhotoParam.similarity,
                    GeneratePhotoParam.generateNum)
            }
        }

    }

    class CustomAdapter : RecyclerView.Adapter<CustomAdapter.ViewHolder>() {

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
            val view = TextView(viewGroup.context)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            (viewHolder.itemView as TextView).text = position.toString()
            (viewHolder.itemView as TextView).setTextColor(Color.BLUE)
        }

        /**
         * A fixed count of 100 rows, each row showing its own index in blue.
         */
        override fun getItemCount() = 100
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ryTopic: RecyclerView = itemView.findViewById(R.id.ryTopic)
        val swipe: SwipeRefreshLayout = itemView.findViewById(R.id.swipe)
        /**
         * Stays true until the first drag after an idle state, so pauseVideos runs once per
         * gesture; it is reset to true when scrolling goes idle.
         */
        private var bFirstScroll = true


        init {
            swipe.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // The tag is null only before the first bind, so a refresh started then is
                    // ignored.
                    if (ryTopic.tag != null) {
                        mListener.refreshData(ryTopic.tag as Int)
                    }
                }
            })

            // 关闭局部刷新时的变更动画
            (ryTopic.getItemAnimator() as SimpleItemAnimator).supportsChangeAnimations = false

            val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            // With GAP_HANDLING_NONE the manager does not move items on its own to close column
            // gaps; instead, span assignments are reset by invalidateSpanAssignments each time
            // scrolling stops.
            manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            ryTopic.layoutManager = manager

            ryTopic.addOnScrollListener(object : AbsScrollStateListener() {

                override fun onScrolledEnd() {
                    listener.onScrolledEnd()
                }

                override fun onScrolling(totalDy: Int) {
                    listener.onScrolling(totalDy)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val pos = recyclerView.tag as Int

                        // Load-more fires only when the grid has stopped, cannot scroll any
                        // further down, and the stored page index still points at a tag whose
                        // scene list is not null.
                        if (tagList.size > pos && tagList.get(pos)?.sceneList != null && !recyclerView.canScrollVertically(1)) {
                            HmLog.logI(TAG, "LoadMore ==== $recyclerView")
                            mListener.loadMore(pos)
                        }
                        if (recyclerView.adapter != null) {
                            // The adapter here is the TopicPageAdapter set in onBindViewHolder, so
                            // the cast holds; any videos paused during the drag resume once the
                            // grid is idle.
                            val pageAdapter = recyclerView.adapter as TopicPageAdapter
                            bFirstScroll = true
                            pageAdapter.resumeVideos()
                        }
                        manager.invalidateSpanAssignments()

                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // A drag can raise this state more than once per gesture; the flag keeps
                        // the pause call to a single one until the next idle.
                        if (bFirstScroll) {
                            if (recyclerView.adapter != null) {
                                (recyclerView.adapter as TopicPageAdapter).pauseVideos()
                            }
                            bFirstScroll = false
                        }
                    }

                }
            })
        }
    }

    /**
     * Receives scroll progress from every page's grid.
     */
    interface HomeTopicVpAdapterListener {
        fun onScrolledEnd()
        fun onScrolling(totalDy: Int)
    }

    /**
     * Asks for more scenes or a full reload of the page at the given index.
     */
    interface TopicVpAdapterListener {
        fun loadMore(pos: Int)
        fun refreshData(position: Int)
    }
}
