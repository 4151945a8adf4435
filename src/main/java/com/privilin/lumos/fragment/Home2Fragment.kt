/*
 * Runs the home screen: a looping banner, a two-column grid of shortcut entries, and a
 * horizontally paged set of topic tabs, each showing its own scene list. Loads are requested from
 * Home2ViewModel, and the results come back through the LiveData observers set up in
 * initViewModel, which pass them to the receive methods. Each Tag in mTitleDataList is shared
 * state with the pager adapter: it holds its page index, its filter, a has-more flag and its
 * accumulated scene list. Paging, refresh and filter changes first update a Tag and then call
 * loadSceneList. The reply is matched by tag id, merged into that Tag, and the visible cell is
 * notified. The current page's adapter is told to resume or release its videos when pages change
 * and when the fragment is hidden, resumed or stopped.
 */
package com.privilin.lumos.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import art.xlens.lumos.R
import art.xlens.lumos.databinding.FragHome2Binding
import com.google.android.material.appbar.AppBarLayout
import com.privilin.lumos.LumosApplication
import com.privilin.lumos.activity.GeneratePhotoActivity
import com.privilin.lumos.activity.InviteRewardActivity
import com.privilin.lumos.activity.LoginWorldActivity
import com.privilin.lumos.activity.MainActivity
import com.privilin.lumos.activity.MixPhotoDIYActivity
import com.privilin.lumos.activity.MixPhotoDetailActivity
import com.privilin.lumos.activity.SpecialTopicDetailActivity
import com.privilin.lumos.activity.VipBuyActivity
import com.privilin.lumos.adapter.GeneratePhotoParam
import com.privilin.lumos.adapter.HomeBannerAdapter
import com.privilin.lumos.adapter.HomeDiamondAdapter
import com.privilin.lumos.adapter.HomeTopicVpAdapter
import com.privilin.lumos.adapter.TopicPageAdapter
import com.privilin.lumos.data.entities.ErrorMsg
import com.privilin.lumos.data.entities.cos.DiamondPosition
import com.privilin.lumos.data.entities.other.BannerBean
import com.privilin.lumos.data.entities.scene.Scene
import com.privilin.lumos.data.entities.scene.Tag
import com.privilin.lumos.popwindow.HomeSceneFilterPopWindow
import com.privilin.lumos.util.DisplayUtil
import com.privilin.lumos.util.HmLog
import com.privilin.lumos.util.RecycleViewUtil
import com.privilin.lumos.util.ToastUtils
import com.privilin.lumos.viewmode.Home2ViewModel
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class Home2Fragment : BaseFragment() {

    private val TAG = "Home2Fragment"
    private var mainAty: MainActivity? = null

    /**
     * Seconds value passed to startBannerLoop; it stays at 5 unless the banner reply carries a
     * positive interval.
     */
    private var bannerInterval = 5
    /**
     * Stays 0 until banners arrive; lifecycle callbacks test it before starting or stopping the
     * loop, and the page callbacks use it as the modulus for dot positions.
     */
    private var bannerSize = 0

    private lateinit var viewModel: Home2ViewModel
    private lateinit var viewBinding: FragHome2Binding
    private lateinit var homeBannerAdapter: HomeBannerAdapter
    private lateinit var homeTopicAdapter: HomeTopicVpAdapter
    private lateinit var homeDiamondAdapter: HomeDiamondAdapter
    /**
     * One Tag per topic tab, where the list index equals the pager position; the same instance is
     * handed to HomeTopicVpAdapter, so contents are replaced in place rather than reassigned.
     */
    private val mTitleDataList = ArrayList<Tag>()

    /**
     * Collects the position of every pull-to-refresh request, so repeated refreshes of one tab add
     * duplicates.
     */
    private val refreshList = ArrayList<Int>()
    /**
     * -1 means no tab has been selected yet, so the first onPageSelected has no previous page to
     * stop.
     */
    private var lastTopicPosition = -1

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
        }
    }

    private var homeTopicVpListener: HomeTopicVpAdapter.TopicVpAdapterListener =
        object : HomeTopicVpAdapter.TopicVpAdapterListener {
            // Ignores out-of-range positions and tabs whose last reply said there is nothing more;
            // pageIndex is bumped before the request, so a tab on page 2 asks for page 3.
            override fun loadMore(position: Int) {
                if (mTitleDataList.size > position && mTitleDataList[position].hasMore) {
                    HmLog.logI(TAG, "LoadMore Topic " + position)
                    mTitleDataList[position].pageIndex++
                    loadSceneList(mTitleDataList[position])
                }
            }

            // Resetting pageIndex to 1 makes receiveTopicList clear the list instead of appending,
            // and makes notifyTopicItemUpdate do a full refresh and scroll to the top.
            override fun refreshData(position: Int) {
                if (mTitleDataList.size > position) {
                    mTitleDataList[position].pageIndex = 1
                    loadSceneList(mTitleDataList[position])
                    refreshList.add(position)
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        viewBinding = FragHome2Binding.inflate(inflater, container, false)
        // viewModel must be assigned here, because onViewCreated calls it immediately.
        initViewModel()
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.report("A1001")
        // The adapter receives the shared tag list and the view model, so pages read scene data
        // straight from the Tags this fragment updates.
        homeTopicAdapter = HomeTopicVpAdapter(
            mTitleDataList, viewModel, homeTopicVpListener, scrollListener)
        // Drives the host activity's loading indicator: shown when a list reaches its end,
        // otherwise shown only while the user is dragging.
        homeTopicAdapter.setHomeTopicVpAdapterListener(object : HomeTopicVpAdapter.HomeTopicVpAdapterListener {
            override fun onScrolledEnd() {
                val act = activity
                if (act is MainActivity) {
                    act.setLoadingVisible(true)
                }
            }

            override fun onScrolling(newState: Int) {
                val act = activity
                if (act is MainActivity) {
                    act.setLoadingVisible(newState == RecyclerView.SCROLL_STATE_DRAGGING)
                }
            }
        })

        // Keeps up to two neighbouring pages laid out, so findViewByPosition in the notify, resume
        // and stop helpers can still find them; pages further away return null.
        viewBinding.topicPager.setOffscreenPageLimit(2)
        viewBinding.topicPager.setAdapter(homeTopicAdapter)

        val onBannerItemListener: HomeBannerAdapter.OnBannerItemListener = object : HomeBannerAdapter.OnBannerItemListener {
            override fun onItemClick(bean: BannerBean.BannerItemBean) {
                // 3 opens photo generation, 2 opens invite, 4 opens a topic detail, and 1 opens
                // the VIP purchase; any other jumpType does nothing.
                when (bean.jumpType) {
                    3 -> {       // 生成照片
                        if (TextUtils.isEmpty(bean.jumpParams)) {
                            ToastUtils.showToast("Param Empty")
                            return
                        }
                        // jumpParams is expected as "id;name": "12;Summer" gives id 12 and name
                        // "Summer". A missing part or a non-numeric id throws, and the catch shows
                        // the exception as a toast. The report call runs before the parse, so it
                        // is sent even when the parse fails.
                        val params = bean.jumpParams.split(";")
                        try {
                            viewModel.report("A3000", bean.jumpType.toString(), params[0])
                            GeneratePhotoActivity.start(mContext, params[0].toLong(), params[1])
                        } catch (e: Exception) {
                            ToastUtils.showToast(e.toString())
                        }
                    }
                    2 -> {        // 邀请
                        // A logged-out user is reported and sent to login; the invite screen is
                        // not opened afterwards by this code.
                        if (!viewModel.isLogin()) {
                            viewModel.report("A1010-002")
                            goLogin(bean.jumpType)
                            return
                        }
                        viewModel.report("A3000", bean.jumpType.toString(), "null")
                        InviteRewardActivity.StartActivity(mContext)
                    }

                    4 -> {    // 主题框
                        if (TextUtils.isEmpty(bean.jumpParams)) {
                            ToastUtils.showToast("Param Empty")
                            return
                        }
                        // Same "id;name" format as jump type 3; the parse errors land in the catch
                        // below.
                        val params = bean.jumpParams.split(";")
                        try {
                            val sceneId = params[0]
                            val sceneName = params[1]
                            viewModel.report("A3000", bean.jumpType.toString(), params[0])
                            startActivity(SpecialTopicDetailActivity.newIntent(mContext, sceneId.toLong(), sceneName))
                        } catch (e: Exception) {
                            ToastUtils.showToast(e.toString())
                        }
                    }
                    1 -> {        // VIP
                        // Same login gate as the invite case, with its own report code.
                        if (!viewModel.isLogin()) {
                            viewModel.report("A1010-001")
                            goLogin(bean.jumpType)
                            return
                        }
                        viewModel.report("A3000", bean.jumpType.toString(), "null")
                        VipBuyActivity.start(mContext)
                    }
                }
            }
        }
        homeBannerAdapter = HomeBannerAdapter(onBannerItemListener)
        viewBinding.bannerPager.setAdapter(homeBannerAdapter)
        // Does nothing before tags arrive. Otherwise the current tab's filterScene is passed as
        // the preselected value, and the pop window calls filterScene with the user's choice.
        viewBinding.filter.setOnClickListener {
            val index = getCurrentIndex()
            if (mTitleDataList.size == 0)
                return@setOnClickListener
            //根据当前展示页获取过滤项及对应的item
            var currentSceneType = mTitleDataList[index].filterScene
            //过滤条件变动，则需要通知对应recycleview进行修改
            val filterPopWindow = HomeSceneFilterPopWindow(mContext, currentSceneType, ::filterScene)
            filterPopWindow.showAsDropDown(viewBinding.filter)
        }

        // These three loads return asynchronously through the observers registered in
        // initViewModel.
        viewModel.getAllTopicTags()
        viewModel.loadBanner()
        viewModel.loadDiamondPosition()

        // Ties the banner and the cover overlay to the collapsing app bar, where verticalOffset
        // runs from 0 (expanded) down to -totalScrollRange.
        viewBinding.appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {

            // Keeps the RGB channels and scales only alpha; for example, opaque black with
            // fraction 0.25 gives alpha 63.
            private fun changeAlpha(color: Int, fraction: Float): Int {
                val red: Int = Color.red(color)
                val green: Int = Color.green(color)
                val blue: Int = Color.blue(color)
                val alpha: Int = (Color.alpha(color) * fraction).toInt()
                return Color.argb(alpha, red, green, blue)
            }

            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                HmLog.logI(TAG, "onOffsetChanged  === " + verticalOffset)
                if (verticalOffset == 0) {
                    viewBinding.cover.setBackgroundColor(Color.TRANSPARENT)
                    (viewBinding.banner.layoutParams as ConstraintLayout.LayoutParams).topMargin = 0
                    // Assigning the params object back to the view makes it apply the new margin
                    // and lay out again.
                    viewBinding.banner.layoutParams = viewBinding.banner.layoutParams
                } else {
                    val offsetAbs = Math.abs(verticalOffset)
                    // When fully collapsed, the banner is pushed up by 295dp and the cover keeps
                    // whatever color it had last.
                    if (offsetAbs >= viewBinding.appBar.totalScrollRange) {
                        (viewBinding.banner.layoutParams as ConstraintLayout.LayoutParams).topMargin = - DisplayUtil.dpTopx(context, 295)
                        viewBinding.banner.layoutParams = viewBinding.banner.layoutParams
                    } else {
                        // For example, with totalScrollRange 400 and offset -100, fraction is
                        // 0.25; the cover becomes black at about 25% opacity and the banner's top
                        // margin is -100.
                        val absOffset = Math.abs(verticalOffset * 1.0f)
                        val fraction: Float = absOffset / viewBinding.appBar.totalScrollRange
                        HmLog.logI(TAG, "onOffsetChanged  === " + fraction)
                        viewBinding.cover.setBackgroundColor(changeAlpha(resources.getColor(R.color.black, null), fraction))
                        (viewBinding.banner.layoutParams as ConstraintLayout.LayoutParams).topMargin = verticalOffset
                        viewBinding.banner.layoutParams = viewBinding.banner.layoutParams
                    }
                }
            }
        })

        // Shortcut entries are laid out two per row.
        viewBinding.diamonds.setLayoutManager(GridLayoutManager(mContext, 2))
        homeDiamondAdapter = HomeDiamondAdapter()
        homeDiamondAdapter.setItemClickListener(object : HomeDiamondAdapter.OnItemClickListener {
            override fun onClick(position: Int, diamondPosition: DiamondPosition) {
                // 22: DIY 拼图, 20: 专题详情
                if (diamondPosition.jumpType == 22) {
                    viewModel.report("A3001-100")
                    startActivity(MixPhotoDIYActivity.newIntent(mContext, null))
                } else {
                    val jumpParams = diamondPosition.jumpParams ?: return
                    viewModel.report("A3001-101")
                    if (diamondPosition.jumpType == 20) {
                        startActivity(SpecialTopicDetailActivity.newIntent(mContext, jumpParams.id, jumpParams.name))
                    }
                }
            }
        })
        viewBinding.diamonds.setAdapter(homeDiamondAdapter)
    }

    /**
     * mainAty is set only when the host is MainActivity; otherwise goLogin does nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainActivity) {
            mainAty = context
        }
    }

    /**
     * Covers show/hide through fragment transactions, which do not trigger onResume or onStop; it
     * is skipped until tags exist, because there are no pages yet.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (mTitleDataList.size > 0) {
            if (hidden) {
                topicAdapterStop(viewBinding.topicPager.getCurrentItem())
            } else {
                topicAdapterResume(viewBinding.topicPager.getCurrentItem())
            }
        }
    }

    /**
     * The banner loop restarts only after banners were received. Hidden fragments are left alone
     * here because onHiddenChanged handles them.
     */
    override fun onResume() {
        super.onResume()
        if (bannerSize > 0) {
            viewModel.startBannerLoop(bannerInterval)
        }
        if (mTitleDataList.size > 0 && !isHidden) {
            topicAdapterResume(viewBinding.topicPager.getCurrentItem())
        }
    }

    /**
     * Mirrors onResume: it stops the banner loop and releases the current page unless the fragment
     * is hidden.
     */
    override fun onStop() {
        super.onStop()
        if (bannerSize > 0) {
            viewModel.stopBannerLoop()
        }
        if (mTitleDataList.size > 0 && !isHidden) {
            topicAdapterStop(viewBinding.topicPager.getCurrentItem())
        }
    }

    /**
     * Stores the banner count and sets up the dot indicator. Pager positions are reduced modulo
     * bannerSize, so with 3 banners, position 7 lights dot 1.
     */
    private fun bannerIndicatorInit(size: Int) {
        bannerSize = size
        viewBinding.bannerIndicator
            .setCount(size)
            .setMargin(4)
            .setNormalDotSize(6, 6)
            .setNormalDotColor(resources.getColor(R.color.color_4DFFFFFF))
            .setScrollDotWidth(6, 6)
            .setScrollDotColor(resources.getColor(R.color.white))
            .show()
        viewBinding.bannerPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                viewBinding.bannerIndicator.onPageScrolled(position % bannerSize, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewBinding.bannerIndicator.onPageSelected(position % bannerSize)
            }
        })
    }

    /**
     * Ignores its argument and always advances the pager by one from its current item; it is
     * driven by bannerNextLiveData while the loop runs.
     */
    private fun bannerNext(position: Int) {
        viewBinding.bannerPager.setCurrentItem(viewBinding.bannerPager.getCurrentItem() + 1)
    }

    /**
     * Returns true and requests data, using the tag's current pageIndex, when the tab's list is
     * null or empty. The caller then skips resuming, because there is nothing to resume yet.
     * Out-of-range positions return false.
     */
    private fun checkPageNeedLoad(position: Int) : Boolean {
        if (mTitleDataList.size > position && (mTitleDataList[position].sceneList == null || mTitleDataList[position].sceneList.size == 0)) {
            loadSceneList(mTitleDataList[position])
            return true
        }
        return false
    }

    /**
     * Sets the filter on the current tab and resets it to page 1, so the reply replaces the list
     * rather than appending to it.
     */
    private fun filterScene(sceneType: String) {
        mTitleDataList[getCurrentIndex()].filterScene = sceneType
        mTitleDataList[getCurrentIndex()].pageIndex = 1
        loadSceneList(mTitleDataList[getCurrentIndex()])
    }

    private fun getCurrentIndex() : Int{
        return viewBinding.topicPager.getCurrentItem()
    }

    private fun goLogin(jumpType: Int) {
        // Uses the host's login launcher; nothing is launched when the host is not MainActivity or
        // the launcher is null.
        mainAty?.getLoginLauncher { result ->
            result.state
        }?.launch(LoginWorldActivity.createLoginIntent(mContext))
    }

    private fun initViewModel() {
        // create() builds a fresh instance on every view creation, instead of fetching one kept by
        // a ViewModelStore. The observers are bound to the view lifecycle, so they stop when the
        // view is destroyed.
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(LumosApplication.getInstance()).create(
            Home2ViewModel::class.java)
        viewModel.allTagLiveData.observe(viewLifecycleOwner) {
            receiveTopicTags(it)
        }
        viewModel.errorMsgLiveData.observe(viewLifecycleOwner) {
            receiveErrorMsg(it)
        }
        viewModel.sceneListLiveData.observe(viewLifecycleOwner) {
            receiveTopicList(it)
        }
        viewModel.bannerLiveData.observe(viewLifecycleOwner) {
            receiveBannerData(it)
        }
        viewModel.bannerNextLiveData.observe(viewLifecycleOwner) {
            bannerNext(it)
        }
        viewModel.diamondLiveData.observe(viewLifecycleOwner) {
            receiveDiamondPositionData(it)
        }
    }

    private fun loadSceneList(tag: Tag) {
        // Sends the tag's current pageIndex, id and filter, so callers set pageIndex before
        // calling.
        viewModel.loadSceneList(tag.pageIndex, tag.id, tag.filterScene)
    }

    private fun notifyTopicItemUpdate(topicPosition: Int) {
        // Child 0 of a ViewPager2 is its internal RecyclerView. If the cell is not laid out,
        // nothing is notified, and the stored data is shown when the cell is next bound.
        if (viewBinding.topicPager.getChildAt(0) is RecyclerView) {
            val rv = viewBinding.topicPager.getChildAt(0) as RecyclerView
            val topicCell = rv.getLayoutManager()?.findViewByPosition(topicPosition)
            if (topicCell != null) {
                val rvTopic = topicCell.findViewById<RecyclerView>(R.id.ryTopic)
                if (mTitleDataList[topicPosition].pageIndex > 1) {
                    //说明是上拉加载数据刷新的,不滑动列表
                    val start = (mTitleDataList[topicPosition].pageIndex - 1) * Home2ViewModel.PAGE_SIZE
                    rvTopic.adapter?.notifyItemRangeInserted(start, mTitleDataList[topicPosition].sceneList.size - start)
                } else {
                    rvTopic.adapter?.notifyDataSetChanged()
                }
                // Clears the pull-to-refresh spinner after any reply; only page-1 replies scroll
                // back to the top.
                topicCell.findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing = false
                if (mTitleDataList[topicPosition].pageIndex == 1 ) {
                    rvTopic.smoothScrollToPosition(0)
                }
            }
        }
    }

    private fun receiveBannerData(banner: BannerBean) {
        val banners = banner.detailList
        // A null or empty banner list is ignored, so the indicator and the loop are never started.
        // A non-positive interval keeps the previous value.
        if (banners != null && banners.size > 0) {
            homeBannerAdapter.setBannerData(banners)
            homeBannerAdapter.notifyDataSetChanged()
            bannerIndicatorInit(banner.detailList.size)
            if (banner.interval > 0) {
                bannerInterval = banner.interval
            }
            viewModel.startBannerLoop(bannerInterval)
        }
    }

    private fun receiveDiamondPositionData(diamondPositions: List<DiamondPosition>) {
        homeDiamondAdapter.setData(diamondPositions)
    }

    private fun receiveErrorMsg(errorMsg: ErrorMsg) {
        ToastUtils.showToast(errorMsg.msg)
    }

    /**
     * Only the first tag with a matching id is updated; a reply for an unknown tag is dropped. A
     * page-1 reply clears the list before appending, and more == 0 sets hasMore to false, which
     * stops loadMore.
     */
    private fun receiveTopicList(bean: Home2ViewModel.SceneBean) {
        val size = mTitleDataList.size
        for (index in 0 until size) {
            if (mTitleDataList[index].id == bean.tagID) {
                if (mTitleDataList[index].sceneList == null)
                    mTitleDataList[index].sceneList = ArrayList()
                if (mTitleDataList[index].pageIndex == 1) {
                    mTitleDataList[index].sceneList.clear()
                }
                mTitleDataList[index].sceneList.addAll(bean.scenePage.recordList)
                mTitleDataList[index].hasMore = bean.scenePage.more != 0
                notifyTopicItemUpdate(index)
                break
            }
        }
    }

    /**
     * Replaces the tag list in place, so the adapter's shared reference stays valid, then rebuilds
     * the tab indicator and redraws all pages.
     */
    private fun receiveTopicTags(tags: List<Tag>) {
        mTitleDataList.clear()
        mTitleDataList.addAll(tags)
        topicIndicatorInit()
        homeTopicAdapter.notifyDataSetChanged()
    }

    /**
     * If the cell is not laid out yet, it retries every 100 ms through the pager's message queue
     * until the cell appears.
     */
    private fun topicAdapterResume(position: Int) {
        HmLog.logI(TAG, "topicAdapterResume  $position")
        if (viewBinding.topicPager.getChildAt(0) is RecyclerView) {
            val rv = viewBinding.topicPager.getChildAt(0) as RecyclerView
            val topicCell = rv.getLayoutManager()?.findViewByPosition(position)
            if (topicCell != null) {
                val rvTopic = topicCell.findViewById<RecyclerView>(R.id.ryTopic)
                val adapter = rvTopic.adapter
                if (adapter is TopicPageAdapter) {
                    adapter.resumeVideos()
                }
            } else {
                // 页面尚未布局，稍后重试
                HmLog.logI(TAG, "topicAdapterResumeDelay  $position")
                viewBinding.topicPager.postDelayed({
                    topicAdapterResume(position)
                }, 100)
            }
        }
    }

    /**
     * Unlike resume, it does not retry: a cell that cannot be found is skipped.
     */
    private fun topicAdapterStop(position: Int) {
        if (viewBinding.topicPager.getChildAt(0) is RecyclerView) {
            val rv = viewBinding.topicPager.getChildAt(0) as RecyclerView
            val topicCell = rv.getLayoutManager()?.findViewByPosition(position)
            if (topicCell != null) {
                val rvTopic = topicCell.findViewById<RecyclerView>(R.id.ryTopic)
                val adapter = rvTopic.adapter
                if (adapter is TopicPageAdapter) {
                    adapter.releaseVideos()
                }
            }
        }
    }

    /**
     * The navigator reads mTitleDataList for its count and titles, and tapping a title selects
     * that page. The pager callback forwards scroll events to the indicator and handles loading
     * and videos for each page.
     */
    private fun topicIndicatorInit() {
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.leftPadding = UIUtil.dip2px(mContext, 18.0)
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return mTitleDataList.size
            }

            override fun getIndicator(context: Context?): IPagerIndicator? {
                val linePagerIndicator = LinePagerIndicator(mContext)
                linePagerIndicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                linePagerIndicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
                linePagerIndicator.lineWidth = UIUtil.dip2px(context, 15.0).toFloat()
                linePagerIndicator.setColors(Color.parseColor("#FFCD63"))
                linePagerIndicator.xOffset = DisplayUtil.dpTopx(mContext, 7).toFloat()
                // MODE_EXACTLY draws the 15dp line width, shifted by a 7dp xOffset.
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                return linePagerIndicator
            }

            override fun getTitleView(context: Context?, position: Int): IPagerTitleView? {
                val simplePagerTitleView =
                    ColorTransitionPagerTitleView(mContext)
                simplePagerTitleView.normalColor = mContext.resources.getColor(R.color.white_transparent_70, null)
                simplePagerTitleView.selectedColor = Color.WHITE
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.text = mTitleDataList[position].tag
                simplePagerTitleView.setOnClickListener { viewBinding.topicPager.setCurrentItem(position) }
                return simplePagerTitleView
            }
        })
        viewBinding.topicIndicator.navigator = commonNavigator
        viewBinding.topicPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                viewBinding.topicIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                viewBinding.topicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // Order matters: the previous page's videos are released before the new page either
            // loads its first data or resumes its videos, and lastTopicPosition is updated last.
            override fun onPageSelected(position: Int) {
                viewBinding.topicIndicator.onPageSelected(position)
                if (lastTopicPosition != -1) {
                    topicAdapterStop(lastTopicPosition)
                }
                if (!checkPageNeedLoad(position))
                    topicAdapterResume(position)
                viewModel.report("A1002-100", mTitleDataList[position].id.toString(), mTitleDataList[position].filterScene)
                lastTopicPosition = position
            }
        })

        // Passes the pager's internal RecyclerView and 50dp converted to pixels to
        // RecycleViewUtil.fixTouchSlop.
        val rv = viewBinding.topicPager.getChildAt(0) as RecyclerView
        RecycleViewUtil.fixTouchSlop(rv, DisplayUtil.dpTopx(mContext, 50))
    }

    /**
     * Opens the first scene of the first tab. It requires both the tags and that tab's scene list
     * to be loaded, or the index lookups throw. Rubbing scenes open the detail screen; the rest
     * start guided generation with GeneratePhotoParam values.
     */
    fun clickHighLightItem() {
        val scene = mTitleDataList[0].sceneList[0]
        viewModel.report("A1002-101", scene.id.toString(), Scene.getReportTag(mContext, scene.activitiesType), scene.reportSceneType)
        if (scene.isRubbing()) {
            mContext.startActivity(MixPhotoDetailActivity.newIntent(context, scene.id, null))
        } else {
            GeneratePhotoActivity.startGeneratePhotoWithGuide(
                mContext, scene.name, scene.id, GeneratePhotoParam.profileId, GeneratePhotoParam.profileIdSecond,
                GeneratePhotoParam.similarity, GeneratePhotoParam.generateNum)
        }
    }

    /**
     * Returns the first item of the first tab in window coordinates, shifted up by the status bar
     * height. For example, window y 600, height 300 and a status bar of 80 give top 520 and bottom
     * 820. An empty Rect is returned when the item is not laid out.
     */
    fun getFirstTopicItemRect() : Rect {
        val rect = Rect()
        if (viewBinding.topicPager.getChildAt(0) is RecyclerView) {
            val rv = viewBinding.topicPager.getChildAt(0) as RecyclerView
            val topicCell = rv.getLayoutManager()?.findViewByPosition(0)
            if (topicCell != null) {
                val rvTopic = topicCell.findViewById<RecyclerView>(R.id.ryTopic)
                val imgView = rvTopic.getLayoutManager()?.findViewByPosition(0)
                if (imgView != null) {
                    val location = intArrayOf(0, 0)
                    imgView.getLocationOnScreen(location)
                    // index 0 为viewGroup的X，index 1 为Viewgroup的Y
                    HmLog.logE(TAG, "screenPosition = " + location[0] + " , " + location[1])
                    // Overwrites the screen location logged above; only the window location is
                    // used for the rect.
                    imgView.getLocationInWindow(location)
                    HmLog.logE(TAG, "windowPosition =  " + location[0] + "  " + location[1])
                    val statusBarHeight = DisplayUtil.getStatusBarHeight()

                    rect.left = location[0]
                    rect.top = location[1] -statusBarHeight
                    rect.right = location[0] + imgView.width
                    rect.bottom = location[1] + imgView.height -statusBarHeight
                }
            }
        }
        return rect
    }
}
