/*
 * Hosts a collapsing header with a cover image or video, a tab strip over a ViewPager2 of topic
 * pages, and a custom pull-to-refresh. onViewCreated asks MixerViewModel for the cover and the
 * topic tags, and LiveData observers feed the results back. Tags rebuild the tabs and pages, and
 * scene pages are merged into the matching Tag before that page's inner list is notified. Paging
 * state (pageIndex, hasMore, sceneList) lives on each Tag in mTitleDataList, a list shared with
 * the pager adapter. Page selection, hide/show and resume/stop decide which page's video is
 * released or resumed, and the app bar offset drives header dimming and cover playback.
 */
package com.privilin.lumos.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import art.xlens.lumos.R
import art.xlens.lumos.databinding.FragMixerBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.privilin.lumos.LumosApplication
import com.privilin.lumos.activity.MainActivity
import com.privilin.lumos.activity.MixPhotoDIYActivity
import com.privilin.lumos.adapter.MixTopicPageAdapter
import com.privilin.lumos.adapter.MixerTopicVpAdapter
import com.privilin.lumos.data.entities.ErrorMsg
import com.privilin.lumos.data.entities.config.RubbingBgConfig
import com.privilin.lumos.data.entities.scene.Tag
import com.privilin.lumos.util.DisplayUtil
import com.privilin.lumos.util.HmLog
import com.privilin.lumos.util.RecycleViewUtil
import com.privilin.lumos.util.ToastUtils
import com.privilin.lumos.view.LumosExoVideoView
import com.privilin.lumos.viewmode.Home2ViewModel
import com.privilin.lumos.viewmode.MixerViewModel
import com.privilin.lumos.widget.refresh.SwipeRefreshLoadLayout

import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class MixerFragment : BaseFragment() {

    private val TAG = "MixerFragment"

    /**
     * Set in onCreateView; the cover-video helpers check isInitialized so a call before the view
     * exists logs an error instead of throwing UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: FragMixerBinding

    private var mainAty: MainActivity? = null
    /**
     * Last non-null cover config; the hasVideoCover callback given to the pager adapter reads it,
     * so it answers false until a cover arrives.
     */
    private var rubbingBgConfig : RubbingBgConfig? = null
    /**
     * Built in initViewModel with AndroidViewModelFactory.create, which instantiates a new
     * MixerViewModel on each call rather than fetching one kept by a ViewModelStore.
     */
    private lateinit var viewModel: MixerViewModel
    /**
     * Created in onViewCreated around the same mTitleDataList instance, so pages read tag data
     * straight from that list.
     */
    private lateinit var homeTopicAdapter: MixerTopicVpAdapter

    /**
     * One Tag per tab; the list index is the pager position and the indicator index, and each Tag
     * carries its own pageIndex, hasMore and sceneList.
     */
    private val mTitleDataList: ArrayList<Tag> = ArrayList()
    private val refreshList: ArrayList<Int> = ArrayList()

    /**
     * -1 means no page has been selected yet, so onPageSelected has no previous page to stop.
     */
    private var lastTopicPosition = -1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainActivity) {
            mainAty = context
        }
    }

    /**
     * Set to true in setCover when the config has a video URL; the app bar listener touches the
     * cover player only while it is true.
     */
    private var isVideoCover = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragMixerBinding.inflate(inflater, container, false)
        // Observers are registered here, after viewBinding is set, because getViewLifecycleOwner
        // is already valid during onCreateView.
        initViewModel()
        return viewBinding.root
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(LumosApplication.getInstance())
            .create(MixerViewModel::class.java)
        // Bound to the view lifecycle, so values are delivered only once the view is STARTED,
        // which is after onViewCreated has created homeTopicAdapter. The observers are removed
        // when the view is destroyed, so a recreated view does not subscribe twice.
        viewModel.allTagLiveData.observe(viewLifecycleOwner, this::receiveTopicTags)
        viewModel.errorMsgLiveData.observe(viewLifecycleOwner, this::receiveErrorMsg)
        viewModel.sceneListLiveData.observe(viewLifecycleOwner, this::receiveTopicList)
        viewModel.coverLiveData.observe(viewLifecycleOwner, this::onCover)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Goes through releaseCoverVideo, whose isInitialized check covers a fragment whose view
        // was never inflated.
        releaseCoverVideo()
    }

    /**
     * Null configs are ignored, so an earlier cover stays in place; a non-null one is stored
     * before setCover so hasVideoCover sees it.
     */
    fun onCover(config: RubbingBgConfig?) {
        if(config != null) {
            rubbingBgConfig = config
            setCover(config)
        }
    }

    private fun isVideoCover(config : RubbingBgConfig?) : Boolean {
        // A null config gives a null videoUrl, which TextUtils.isEmpty treats as empty, so the
        // result is false.
        return !TextUtils.isEmpty(config?.videoUrl)
    }

    fun receiveErrorMsg(errorMsg: ErrorMsg) {
        ToastUtils.showToast(errorMsg.msg)
    }

    /**
     * Any page result ends the pull-to-refresh spinner, even one from load-more. The loop finds
     * the Tag whose id equals tagID and stops at the first match. A result for an unknown tag only
     * stops the spinner. With pageIndex 1 the old list is replaced; otherwise records are
     * appended, so 10 existing plus 10 new gives 20. hasMore becomes false only when more is 0.
     */
    fun receiveTopicList(sceneBean: MixerViewModel.SceneBean) {
        stopRefresh()
        for (i in 0 until mTitleDataList.size) {
            if (mTitleDataList.get(i).id == sceneBean.tagID) {
                if (mTitleDataList.get(i).sceneList == null) {
                    mTitleDataList.get(i).sceneList = ArrayList()
                }
                if (mTitleDataList.get(i).pageIndex == 1) {
                    mTitleDataList.get(i).sceneList!!.clear()
                }
                mTitleDataList.get(i).sceneList!!.addAll(sceneBean.scenePage.recordList)

                mTitleDataList.get(i).hasMore = sceneBean.scenePage.more != 0
                notifyTopicItemUpdate(i)
                return
            }
        }
    }

    /**
     * ViewPager2 keeps its pages in an internal RecyclerView at child index 0, so each page view
     * is looked up by adapter position there. If that page is not laid out, nothing is notified,
     * but the new data already sits in the Tag's sceneList.
     */
    private fun notifyTopicItemUpdate(position: Int) {
        if (viewBinding.topicPager.getChildAt(0) is RecyclerView) {
            val childAt: View = viewBinding.topicPager.getChildAt(0)
            val linearLayoutManager: RecyclerView.LayoutManager? =
                (childAt as RecyclerView).layoutManager
            val view: View? = linearLayoutManager?.findViewByPosition(position)
            if (view != null) {
                val topicList: RecyclerView = view.findViewById(R.id.ryTopic)
                if (mTitleDataList.get(position).pageIndex > 1) {
                    // Only the block for the newest page is notified as inserted, starting at
                    // (pageIndex - 1) * PAGE_SIZE. If PAGE_SIZE were 20, page 3 would insert from item 40.
                    val start = (mTitleDataList.get(position).pageIndex - 1) * Home2ViewModel.PAGE_SIZE
                    topicList.adapter?.notifyItemRangeInserted(
                        start,
                        ((mTitleDataList.get(position).sceneList?.size ?: 0) - start).coerceAtLeast(0)
                    )
                } else {
                    topicList.adapter?.notifyDataSetChanged()
                }
                // A fresh first page also scrolls its list back to the top.
                if (mTitleDataList.get(position).pageIndex == 1) {
                    topicList.smoothScrollToPosition(0)
                }
            }
        }
    }

    /**
     * The list is cleared and refilled in place rather than replaced, because homeTopicAdapter and
     * the indicator hold this same instance. The indicator is rebuilt before the pager is
     * notified.
     */
    fun receiveTopicTags(data: List<Tag>) {
        mTitleDataList.clear()
        mTitleDataList.addAll(data)
        topicIndicatorInit()
        homeTopicAdapter.notifyDataSetChanged()
    }

    /**
     * Callbacks from the page adapter. loadMore advances only a valid tag that still hasMore.
     * refreshData matches the fragment's own refreshData. Results come back through
     * receiveTopicList.
     */
    private val homeTopicVpListener: MixerTopicVpAdapter.TopicVpAdapterListener = object :
        MixerTopicVpAdapter.TopicVpAdapterListener {
        override fun loadMore(position: Int) {
            if (mTitleDataList.size > position && mTitleDataList.get(position).hasMore) {
                HmLog.logI(TAG, "LoadMore Topic " + position)
                // The page number is raised before loadSceneList because the request sends the
                // Tag's current pageIndex, so page 1 becomes a request for page 2.
                mTitleDataList.get(position).pageIndex = mTitleDataList.get(position).pageIndex + 1
                loadSceneList(mTitleDataList.get(position))
            }
        }

        override fun refreshData(position: Int) {
            if (mTitleDataList.size > position) {
                mTitleDataList.get(position).pageIndex = 1
                loadSceneList(mTitleDataList.get(position))
                refreshList.add(position)
            }
        }
    }

    /**
     * Sends whatever pageIndex the Tag holds, so callers set it first (1 for a refresh, N+1 for
     * more).
     */
    private fun loadSceneList(tag: Tag) {
        viewModel!!.loadSceneList(tag.pageIndex, tag.id, tag.filterScene)
    }

    private fun allowPlayVideoCount(allow : Boolean) {

    }

    /**
     * The cover image is shown before the player is released so the header does not go blank.
     */
    private fun releaseCoverVideo() {
        if (!::viewBinding.isInitialized) {
            HmLog.logE(TAG, "viewBinding is not initialized")
            return
        }
        viewBinding.coverImg.visibility = View.VISIBLE
        viewBinding.coverVideo.release()
    }

    private fun pauseCoverVideo() {
        if (!::viewBinding.isInitialized) {
            HmLog.logE(TAG, "viewBinding is not initialized")
            return
        }
        viewBinding.coverImg.visibility = View.VISIBLE
        viewBinding.coverVideo.pause()
    }

    /**
     * Unlike pause and release, this leaves coverImg as it is; the render callback set in
     * onViewCreated hides it once frames appear. Muting follows each resume.
     */
    private fun resumeCoverVideo() {
        if (!::viewBinding.isInitialized) {
            HmLog.logE(TAG, "viewBinding is not initialized")
            return
        }
        viewBinding.coverVideo.resume(null)
        viewBinding.coverVideo.mute()
    }

    /**
     * The image always loads with a center-crop into coverImg. For a video cover the player is
     * also prepared and started, with the image left on top until the first frame renders.
     */
    private fun setCover(bgConfig: RubbingBgConfig) {
        bgConfig.imgUrl

        val glideBuilder = Glide.with(viewBinding.coverImg)
            .load(bgConfig.imgUrl)
            .apply(
                RequestOptions.centerCropTransform()
            )

        glideBuilder.into(viewBinding.coverImg)

        if(isVideoCover(bgConfig)) {
            isVideoCover = true
            viewBinding.coverVideo.prepare(bgConfig.videoUrl!!)
            viewBinding.coverVideo.resume(null)
        }
    }



    /**
     * Returns early when no refresh is running, so ordinary page loads do not touch the layout.
     */
    private fun stopRefresh() {
        if (!viewBinding.refreshLayout.isRefreshing) {
            return
        }
        viewBinding.refreshLayout.setRefreshing(false)
    }

    /**
     * Resumes video only when the page's list adapter is a MixTopicPageAdapter. If the page view
     * is not created yet, it retries every 100 ms until findViewByPosition finds it.
     */
    private fun topicAdapterResume(position: Int) {
        if (viewBinding.topicPager.getChildAt(0) is RecyclerView) {
            val childAt: View = viewBinding.topicPager.getChildAt(0)
            val linearLayoutManager: RecyclerView.LayoutManager? =
                (childAt as RecyclerView).layoutManager
            val view: View? = linearLayoutManager?.findViewByPosition(position)
            if (view != null) {
                val topicList: RecyclerView = view.findViewById(R.id.ryTopic)
                val adapter: RecyclerView.Adapter<*>? = topicList.adapter
                if (adapter is MixTopicPageAdapter) {
                    adapter.resumeVideo()
                }
            } else {
                // 页面还未创建，延迟重试
                HmLog.logI(TAG, "topicAdapterResumeDelay  " + position)
                viewBinding.topicPager.postDelayed({
                    topicAdapterResume(
                        position
                    )
                }, 100)
            }
        }
    }

    /**
     * No retry here: a page that is not laid out has no view whose video could be released.
     */
    private fun topicAdapterStop(position: Int) {
        if (viewBinding.topicPager.getChildAt(0) is RecyclerView) {
            val childAt: View = viewBinding.topicPager.getChildAt(0)
            val linearLayoutManager: RecyclerView.LayoutManager? =
                (childAt as RecyclerView).layoutManager
            val view: View? = linearLayoutManager?.findViewByPosition(position)
            if (view != null) {
                val topicList: RecyclerView = view.findViewById(R.id.ryTopic)
                val adapter: RecyclerView.Adapter<*>? = topicList.adapter
                if (adapter is MixTopicPageAdapter) {
                    adapter.releaseVideo()
                }
            }
        }
    }

    /**
     * The navigator's count and titles read mTitleDataList at call time, and tapping a title jumps
     * the pager to that index.
     */
    private fun topicIndicatorInit() {
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.setLeftPadding(UIUtil.dip2px(mContext, 18.0))
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitleDataList.size
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(mContext)
                // 给indicator设置各种属性
                indicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 15.0).toFloat()
                indicator.setColors(
                    Color.parseColor("#FFCD63")
                ) // 设置颜色
                indicator.xOffset =
                    DisplayUtil.dpTopx(mContext, 7).toFloat() // 设置左边偏移距离
                // MODE_EXACTLY makes the line use the fixed 15 dp lineWidth set above instead of
                // following the title width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                return indicator
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val titleView = ColorTransitionPagerTitleView(mContext)
                titleView.normalColor = Color.parseColor("#88FFFFFF") // 设置普通时文字颜色
                titleView.selectedColor = Color.WHITE // 设置选中时文字颜色
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                titleView.setText(mTitleDataList.get(index).tag)
                // 设置点击事件
                titleView.setOnClickListener { viewBinding.topicPager.setCurrentItem(index) }
                return titleView
            }

        })
        viewBinding.indicatorTopic.setNavigator(commonNavigator)

        // 如果不加这段代码 滑动页面时标题不会变化
        viewBinding.topicPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                viewBinding.indicatorTopic.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                viewBinding.indicatorTopic.onPageScrolled(
                    position,
                    positionOffset,
                    positionOffsetPixels
                )
            }

            // The previous page is stopped first so only one page plays. An empty page gets a load
            // request instead of a resume. The report carries the selected tag's id.
            override fun onPageSelected(position: Int) {
                viewBinding.indicatorTopic.onPageSelected(position)
                if (lastTopicPosition != -1) {
                    topicAdapterStop(lastTopicPosition)
                }
                val needLoadData = checkPageNeedLoad(position)
                if (!needLoadData) {
                    topicAdapterResume(position)
                }
                viewModel.report("G1001-100", mTitleDataList.get(position).id.toString())
                lastTopicPosition = position
            }
        })

        // 去除viewpage2滑动阈值让 内部recycleview更好滚动
        val recyclerView: RecyclerView = viewBinding.topicPager.getChildAt(0) as RecyclerView
        RecycleViewUtil.fixTouchSlop(recyclerView, DisplayUtil.dpTopx(mContext, 50))
    }

    /**
     * True only for an in-range tag whose sceneList is null or empty, and in that case the load is
     * already sent using the Tag's current pageIndex. Out-of-range positions return false.
     */
    private fun checkPageNeedLoad(position: Int): Boolean {
        if (mTitleDataList.size > position && (mTitleDataList.get(position).sceneList == null
                    || mTitleDataList.get(position).sceneList!!.size == 0)
        ) {
            loadSceneList(mTitleDataList.get(position))
            return true
        }
        return false
    }

    /**
     * Handles show/hide transactions: the current page's video is stopped or resumed only when
     * tabs exist, while the cover video is paused or resumed either way.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(mTitleDataList.size > 0) {
            if (hidden) {
                topicAdapterStop(currentIndex)
            } else {
                topicAdapterResume(currentIndex)
            }
        }
        if (hidden) {
            pauseCoverVideo()
        } else {
            resumeCoverVideo()
        }
    }

    /**
     * Skipped while hidden, because a hidden fragment's page should stay stopped until
     * onHiddenChanged shows it.
     */
    override fun onResume() {
        super.onResume()
        if(mTitleDataList.size > 0) {
            if (!isHidden) {
                topicAdapterResume(currentIndex)
            }
        }
    }

    /**
     * Mirrors onResume: a hidden fragment already stopped its page in onHiddenChanged.
     */
    override fun onStop() {
        super.onStop()
        if(mTitleDataList.size > 0) {
            if (!isHidden) {
                topicAdapterStop(currentIndex)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter gets the shared tag list, the view model and the paging listener, so page
        // events flow back into homeTopicVpListener.
        homeTopicAdapter = MixerTopicVpAdapter(mTitleDataList, viewModel, homeTopicVpListener)
        homeTopicAdapter.setHomeTopicVpAdapterListener(object : MixerTopicVpAdapter.HomeTopicVpAdapterListener {
            // state 1 shows the MainActivity loading indicator and any other state hides it; other
            // hosts are ignored.
            override fun onScrolling(state: Int) {
                val ac = activity
                if(ac is MainActivity) {
                    ac.setLoadingVisible(state == 1)
                }
            }

            override fun onScrolledEnd() {
                val ac = activity
                if(ac is MainActivity) {
                    ac.setLoadingVisible(true)
                }
            }

            override fun hasVideoCover(): Boolean {
                return isVideoCover(rubbingBgConfig)
            }

        })
        // Keeps two pages on each side of the current one attached, so findViewByPosition in the
        // notify, resume and stop helpers can reach those neighbours.
        viewBinding.topicPager.offscreenPageLimit = 2
        viewBinding.topicPager.setAdapter(homeTopicAdapter)


        viewBinding.appbarTop.addOnOffsetChangedListener( object : AppBarLayout.OnOffsetChangedListener {
            // Only alpha is scaled, truncated toward zero: alpha 255 with ratio 0.4 gives 102, and
            // RGB stay the same.
            fun changeAlpha(origin: Int, ratio: Float): Int {
                val a = (Color.alpha(origin) * ratio).toInt()
                val r = Color.red(origin)
                val g = Color.green(origin)
                val b = Color.blue(origin)
                return Color.argb(a, r, g, b)
            }

            // verticalOffset is 0 when fully expanded and goes down to -totalScrollRange when
            // fully collapsed.
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                HmLog.logI(TAG, "onOffsetChanged  === " + verticalOffset)
                // Pull-to-refresh works only while the header is fully expanded, so a refresh drag
                // does not fight the collapsing scroll.
                viewBinding.refreshLayout.setEnabled(verticalOffset == 0)
                if (verticalOffset == 0) {
                    viewBinding.cover.setBackgroundColor(0)
                    viewBinding.createMixPhoto.alpha = 0f
                    viewBinding.createMixPhoto.setEnabled(false)
                    if (isVideoCover) {
                        resumeCoverVideo()
                        allowPlayVideoCount(false)
                    }
                } else {
                    if (Math.abs(verticalOffset) >= viewBinding.appbarTop.totalScrollRange) {
                        viewBinding.cover.setBackgroundColor(Color.BLACK)
                        viewBinding.createMixPhoto.alpha = 1f
                        viewBinding.createMixPhoto.setEnabled(true)
                    } else {
                        // Fraction collapsed: offset -120 with range 300 gives 0.4, a black
                        // background at alpha 102 and a hidden button; at -240 the rate is 0.8 and
                        // the button shows.
                        var rate = Math.abs(verticalOffset * 1.0f) / (viewBinding.appbarTop.totalScrollRange)
                        HmLog.logI(TAG, "onOffsetChanged  === " + rate)
                        viewBinding.cover.setBackgroundColor(changeAlpha(resources.getColor(R.color.black, null), rate))
                        if(rate < 0.8) {
                            viewBinding.createMixPhoto.alpha = 0f
                            viewBinding.createMixPhoto.setEnabled(false)
                        } else {
                            viewBinding.createMixPhoto.alpha = 1f
                            viewBinding.createMixPhoto.setEnabled(true)
                        }
                        // Partly collapsed releases the cover player, which also shows coverImg;
                        // expanding fully resumes it.
                        if (isVideoCover) {
                            releaseCoverVideo()
                            allowPlayVideoCount(true)
                        }
                    }
                }
            }
        })


        viewBinding.diyRubbing.setOnClickListener {
            viewModel.report("G1001-102")
            startActivity(MixPhotoDIYActivity.newIntent(mContext, null))
        }

        val loadColor = resources.getColor(R.color.color_76D8FF, null)
        val unloadColor = resources.getColor(R.color.color_FF88E4, null)

        // Gradient runs top to bottom over one text height between the two resource colors; CLAMP
        // repeats the end colors past that height.
        var maxSize = viewBinding.createMixPhotoText.paint.textSize * viewBinding
            .createMixPhotoText.text.length
        // 设置渐变颜色
        val mLinearGradient: Shader = LinearGradient(
            0f, 0f, 0f,
            viewBinding.createMixPhotoText.paint.textSize, loadColor,
            unloadColor, Shader.TileMode.CLAMP
        )
        viewBinding.createMixPhotoText.paint.setShader(mLinearGradient)
        viewBinding.createMixPhotoText.invalidate()

        viewBinding.createMixPhoto.setOnClickListener {
            // Clicks are ignored while the app bar listener keeps the button disabled.
            if(!it.isEnabled){
                return@setOnClickListener
            }
            viewModel.report("G1001-102")
            startActivity(MixPhotoDIYActivity.newIntent(mContext, null))
        }

        // The pull area starts 1 px tall; onMove grows it to the drag distance and the finish
        // animation shrinks it back to 1.
        var layoutParams: ViewGroup.LayoutParams  = viewBinding.refreshContent.layoutParams
        layoutParams = layoutParams as AppBarLayout.LayoutParams
        layoutParams.height = 1
        viewBinding.refreshContent.layoutParams = layoutParams

        viewBinding.refreshLayout.setOnRefreshLayoutListener(object: SwipeRefreshLoadLayout.RefreshCallback {
            override fun onMove(y: Float) {
                if(viewBinding.refreshText.visibility != View.VISIBLE) {
                    viewBinding.refreshText.visibility = View.VISIBLE
                }

                var height = y.toInt()
                HmLog.logI("MeFragment", "refresh y = " + height)
                var layoutParams: ViewGroup.LayoutParams  = viewBinding.refreshContent.layoutParams
                layoutParams = layoutParams as AppBarLayout.LayoutParams
                // Heights below 1 become 1: y 0.4 gives 1, and y 85.7 truncates to 85.
                layoutParams.height = if(y < 1) 1 else height
                viewBinding.refreshContent.layoutParams = layoutParams

                viewBinding.refreshContent.invalidate()
            }

            // Holds the last loaded loading animation; it is reloaded on each refresh.
            var animation : Animation? = null

            fun reset() {
                viewBinding.refreshText.visibility = View.INVISIBLE
                viewBinding.refreshLoading.clearAnimation()
                viewBinding.refreshingContent.visibility = View.GONE
            }

            // Animates the pull area from its current height down to 1 px over 200 ms, writing
            // each value into the same LayoutParams. When it ends, reset hides the text and the
            // spinner.
            private fun startLoadFinishAnim() {
                var layoutParams: ViewGroup.LayoutParams  = viewBinding.refreshContent.layoutParams
                layoutParams = layoutParams as AppBarLayout.LayoutParams
                val valueAnimator = ValueAnimator.ofInt(layoutParams.height, 1)
                valueAnimator.setDuration(200)
                valueAnimator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { valueAnimator ->
                    layoutParams.height = (valueAnimator.animatedValue as Int)
                    viewBinding.refreshContent.layoutParams = layoutParams
                    viewBinding.refreshContent.invalidate()
                })
                val animatorSet = AnimatorSet()
                animatorSet.addListener(object: AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        reset()
                    }
                })
                animatorSet.play(valueAnimator)
                animatorSet.start()
            }

            private fun startLoadingAnim() {
                viewBinding.refreshingContent.visibility = View.VISIBLE
                viewBinding.refreshText.visibility = View.GONE
                animation = AnimationUtils.loadAnimation(context, R.anim.refresh_loading_anim)
                viewBinding.refreshLoading.clearAnimation()
                viewBinding.refreshLoading.startAnimation(animation)
            }


            override fun onFinish() {
                startLoadFinishAnim()
            }

            // The loading animation starts first, then page 1 of the current tab is requested;
            // stopRefresh runs when that result reaches receiveTopicList.
            override fun onRefresh() {
                startLoadingAnim()
                refreshData(viewBinding.topicPager.currentItem)
            }
        })
        // Initial state: the pull hint is visible and the spinner block is gone until onRefresh.
        viewBinding.refreshText.visibility = View.VISIBLE
        viewBinding.refreshingContent.visibility = View.GONE

        // 视频渲染后，隐藏封面图
        viewBinding.coverVideo.setVideoRenderedCallback(object : LumosExoVideoView.VideoRenderedListener {
            // The cover image is hidden 200 ms after the video's first render, so the image covers
            // the gap until frames show.
            override fun onRendered(renderedView: LumosExoVideoView) {
                HmLog.logI(TAG, " videoRender " + renderedView)
                viewBinding.root.postDelayed(
                    { viewBinding.coverImg.setVisibility(View.GONE) },
                    200)
            }
        })


        // Both results arrive through the observers registered in initViewModel.
        viewModel.getCoverUrl()
        viewModel.getAllTopicTags()
    }

    /**
     * Resets the tag to page 1 so receiveTopicList clears its list before refilling it; an
     * out-of-range position does nothing.
     */
    fun refreshData(position: Int) {
        if (mTitleDataList.size > position) {
            mTitleDataList.get(position).pageIndex = 1
            loadSceneList(mTitleDataList.get(position))
            refreshList.add(position)
        }
    }

    /**
     * Reads the pager's current item, so it needs viewBinding to be set; the lifecycle callbacks
     * read it only after checking that tags exist.
     */
    private val currentIndex : Int
        get() {
            return viewBinding.topicPager.currentItem
        }
}
