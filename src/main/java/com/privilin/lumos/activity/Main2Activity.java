/*
 * Hosts the app's four bottom tabs (home, topic, photograph, me) and routes launch and re-launch
 * intents to one of them. onCreate wires the view binding, a message handler from ImSdk,
 * view-model observers, a navigation graph built in code, and then applies the intent's generation
 * parameters and tab choice, in that order, because tab selection needs the graph and the view
 * model. View-model events toggle badge views that setupNavigation inflates into each tab, and
 * viewModel.lastSelectNav is the shared record of the current tab. Back handling, login-change
 * checks and saved-state pruning are also done here.
 */
package com.privilin.lumos.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.ActivityMain2Binding;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.adapter.GeneratePhotoParam;
import com.privilin.lumos.fragment.Home2Fragment;
import com.privilin.lumos.fragment.MeV2Fragment;
import com.privilin.lumos.fragment.PhotographFragment;
import com.privilin.lumos.fragment.TopicFragment;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.viewmode.MainViewModel;
import com.privilin.lumos.widget.FixFragmentNavigator;

import state.DialogStateHolder;
import im.ImSdk;
import app.ads.TrackerImpl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Main2Activity extends BaseActivity implements ImSdk.ImListener {

    public static final String TAG = "Main2Activity";

    /**
     * Intent extra key holding one of the NAV_TYPE_* values; NAV_TYPE_HOME and NAV_TYPE_DEFAULT
     * are both 1, so a missing extra opens the home tab.
     */
    public static final String NAV_TYPE_EXTRA = "nav_type";
    public static final int NAV_TYPE_DEFAULT = 1;
    public static final int NAV_TYPE_HOME = NAV_TYPE_DEFAULT;
    public static final int NAV_TYPE_TOPIC = 2;
    public static final int NAV_TYPE_PHOTO = 3;
    public static final int NAV_TYPE_ME = 4;
    /**
     * Static, so it outlives any single instance; onDestroy clears its pending messages, which
     * includes the delayed back-press reset.
     */
    public static Handler exitHandler;

    /**
     * True during the 2000 ms after a first back press; a second press while it is set finishes
     * the activity.
     */
    public boolean exitPending = false;
    /**
     * Tracks the me-tab badge state even when the badge view cannot be found.
     */
    public boolean meBadgeVisible = false;
    /**
     * Login state at the last onStop; onResume compares it with the current state to detect a
     * login or logout made on another screen.
     */
    public boolean wasLoggedIn = false;
    public ActivityMain2Binding binding;
    public MainViewModel viewModel;

    public static void start(@NonNull Context context) {
        startWithNavType(context, NAV_TYPE_DEFAULT);
    }

    public static void startWithNavType(@NonNull Context context, @NavTypeSource int navType) {
        Intent intent = new Intent(context, Main2Activity.class);
        intent.putExtra(NAV_TYPE_EXTRA, navType);
        context.startActivity(intent);
    }


    /**
     * Only profileId is passed here, so readGenerateParams stores -1 for similarity, generate_num
     * and profileIdSecond.
     */
    public static void startWithProfile(@NonNull Context context, @NavTypeSource int navType, @IntRange(from = 1) long profileId) {
        Intent intent = new Intent(context, Main2Activity.class);
        intent.putExtra(NAV_TYPE_EXTRA, navType);
        intent.putExtra("profileId", profileId);
        context.startActivity(intent);
    }

    /**
     * Example: startWithGenerateParams(ctx, NAV_TYPE_PHOTO, 42, 80, 6) puts profileId 42,
     * similarity 80 and generate_num 6; the receiving instance stores them in GeneratePhotoParam
     * and opens the photograph tab.
     */
    public static void startWithGenerateParams(@NonNull Context context, @NavTypeSource int navType, @IntRange(from = 1) long profileId, @IntRange(from = 0, to = 100) int similarity, @IntRange(from = 3, to = 9) int generateNum) {
        Intent intent = new Intent(context, Main2Activity.class);
        intent.putExtra(NAV_TYPE_EXTRA, navType);
        intent.putExtra("profileId", profileId);
        intent.putExtra("similarity", similarity);
        intent.putExtra("generate_num", generateNum);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMain2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The handler is built with this activity as listener; the same handler carries the
        // back-press timeout message handled in handleMessage.
        exitHandler = ImSdk.getInstance().withContext(this).withListener(this).build();
        // Must run before setupNavigation, which writes viewModel.lastSelectNav and reads the
        // photo-dot state.
        observeViewModel();
        setupNavigation();
        readGenerateParams(null);
        // Runs last, because selectNavType calls setSelectedItemId on a nav view that must already
        // be wired to the graph.
        handleIntentNavType();
    }

    public final void observeViewModel() {
        viewModel = createViewMode(MainViewModel.class);

        viewModel.getPhotoNewLiveData().observe(this, this::onPhotoNew);

        viewModel.getInviteNewLiveData().observe(this, this::onInviteNew);

        // The IM connection is opened only if the user is logged in when the activity is created;
        // a later login does not reconnect here.
        if (viewModel.isUserLogin()) {
            viewModel.connectIM();
        }

        // A false value leaves the me badge as it is; only true changes it.
        viewModel.unReceiveInviteLiveData.observe(this, this::onUnreadInviteChanged);
    }

    @Override
    public void onResume() {
        super.onResume();
        // wasLoggedIn starts false, so a user who is already logged in triggers
        // onLoginStateChanged on the first resume as well.
        if (wasLoggedIn != viewModel.isUserLogin()) {
            onLoginStateChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        wasLoggedIn = viewModel.isUserLogin();
    }

    public final void onLoginStateChanged() {
        HmLog.logI(TAG, "loginStateChange ;" + wasLoggedIn + "; " + viewModel.isUserLogin());
        if (viewModel.isUserLogin()) {
            // The global flag makes the invite-reward check happen once per set flag; it is
            // cleared right after the call.
            if (DialogStateHolder.needInviteCheck) {
                viewModel.checkInviteReward();
                DialogStateHolder.needInviteCheck = false;
            }
        } else {
            // A logged-out user gets no me-tab badge.
            setTabBadgeVisible(NAV_TYPE_ME, false);
        }
        // Re-syncs the snapshot so the next onResume does not fire again for the same change.
        wasLoggedIn = viewModel.isUserLogin();
    }


    /**
     * Tab切换埋点
     */
    public final void reportNav(int id) {
        reportTabExposure(id);
    }

    public final void refreshPhotoBadge() {
        // The photograph badge shows while the view model reports the photo dot as unread.
        setTabBadgeVisible(NAV_TYPE_PHOTO, !viewModel.isPhotoDotRead());
    }

    public final void setupNavigation() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        NavController navController = NavHostFragment.findNavController(fragment);
        // The custom navigator is given the host fragment's child manager and container id and is
        // added to the provider; the graph's destinations are created from it, so tab fragments go
        // through it.
        FixFragmentNavigator navigator = new FixFragmentNavigator(this, fragment.getChildFragmentManager(), fragment.getId());
        NavigatorProvider provider = navController.getNavigatorProvider();
        provider.addNavigator(navigator);
        NavGraph graph = createNavGraph(provider, navigator);
        navController.setGraph(graph);
        binding.navView.setItemIconTintList(null);
        // This listener is replaced by the later setOnNavigationItemSelectedListener call, since
        // the view holds one selection listener; navigateToItem is the one that stays.
        binding.navView.setOnNavigationItemSelectedListener(item -> onBottomNavSelected(navController, item));

        // Lists the four tabs as top-level destinations, so none of them is treated as a child
        // screen of another.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(R.id.navigation_home, R.id.navigation_topic, R.id.navigation_photograph, R.id.navigation_me).build();
        binding.navView.setItemIconTintList(null);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(binding.navView, navController);
        binding.navView.setOnNavigationItemSelectedListener(item -> navigateToItem(navController, item));
        binding.navView.setOnNavigationItemReselectedListener(Main2Activity::onTabReselected);

        int[] destinationIds = {R.id.navigation_home, R.id.navigation_topic, R.id.navigation_photograph, R.id.navigation_me};

        // Badges are added only when the nav view's first child is the menu view; otherwise tabs
        // get no badge and setTabBadgeVisible finds nothing to toggle.
        View tabChildAt = binding.navView.getChildAt(0);
        for (int id : destinationIds) {
            BottomNavigationItemView tabItemView = binding.navView.findViewById(id);
            if (tabChildAt instanceof BottomNavigationMenuView) {
                BottomNavigationMenuView tabMenuView = (BottomNavigationMenuView) tabChildAt;
                View badgeView = LayoutInflater.from(mContext).inflate(R.layout.main_tab_badge, tabMenuView, false);
                tabItemView.addView(badgeView);
            }
            // Returning true marks each long press as handled, so a long press does nothing else.
            tabItemView.setOnLongClickListener(Main2Activity::onTabLongClick);
            // Clicks on the item view go to onTabClicked, which reports the tab and then selects
            // it, and selecting it reaches the selection listener that navigates.
            tabItemView.setOnClickListener((v) -> onTabClicked(id, v));
        }
        // The graph starts on home, so the stored selection starts there too.
        viewModel.lastSelectNav = R.id.navigation_home;
        refreshPhotoBadge();
    }

    /**
     * Consumes the long press without any action.
     */
    public static boolean onTabLongClick(View v) {
        return true;
    }

    /**
     * Left empty so that tapping the current tab does not navigate again.
     */
    public static void onTabReselected(@NonNull MenuItem item) {
    }

    private void onTabClicked(int tabId, View v) {
        // Reports before selecting, so the home tab logs nothing and each other tab logs its own
        // code.
        reportNav(tabId);
        viewModel.lastSelectNav = tabId;
        binding.navView.setSelectedItemId(tabId);
    }


    /**
     * Navigates to the destination whose id equals the menu item id; returning true lets the item
     * show as selected.
     */
    public static boolean navigateToItem(NavController navController, @NonNull MenuItem item) {
        navController.navigate(item.getItemId());
        return true;
    }

    /**
     * Records lastSelectNav before navigating and reports only the topic tab.
     */
    private boolean onBottomNavSelected(NavController navController, @NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.navigation_topic) {
            viewModel.report("A1002");
        }
        viewModel.lastSelectNav = itemId;
        navController.navigate(itemId);
        return true;
    }

    /**
     * Builds the graph in code; each destination id matches a bottom-menu item id, which is what
     * lets item ids be passed straight to navigate.
     */
    public final NavGraph createNavGraph(NavigatorProvider provider, FixFragmentNavigator navigator) {
        NavGraph navGraph = new NavGraph(new NavGraphNavigator(provider));
        FragmentNavigator.Destination homeDestination = navigator.createDestination();
        homeDestination.setId(R.id.navigation_home);
        homeDestination.setClassName(Home2Fragment.class.getCanonicalName());
        homeDestination.setLabel(getResources().getString(R.string.title_home));
        navGraph.addDestination(homeDestination);

        FragmentNavigator.Destination topicDestination = navigator.createDestination();
        topicDestination.setId(R.id.navigation_topic);
        topicDestination.setClassName(TopicFragment.class.getCanonicalName());
        topicDestination.setLabel(getResources().getString(R.string.title_topic));
        navGraph.addDestination(topicDestination);

        FragmentNavigator.Destination photographDestination = navigator.createDestination();
        photographDestination.setId(R.id.navigation_photograph);
        photographDestination.setClassName(PhotographFragment.class.getCanonicalName());
        photographDestination.setLabel(getResources().getString(R.string.title_photograph));
        navGraph.addDestination(photographDestination);

        FragmentNavigator.Destination meDestination = navigator.createDestination();
        meDestination.setId(R.id.navigation_me);
        meDestination.setClassName(MeV2Fragment.class.getCanonicalName());
        meDestination.setLabel(getResources().getString(R.string.title_me));
        navGraph.addDestination(meDestination);

        navGraph.setStartDestination(R.id.navigation_home);
        return navGraph;
    }

    /**
     * The unread count is not used; any new-photo event shows the badge.
     */
    public final void onPhotoNew(int unread) {
        setTabBadgeVisible(NAV_TYPE_PHOTO, true);
    }

    public final void onInviteNew(int unread) {
        setTabBadgeVisible(NAV_TYPE_ME, true);
    }

    private void onUnreadInviteChanged(Boolean unread) {
        if (unread) {
            setTabBadgeVisible(NAV_TYPE_ME, true);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() still returns the launch intent, since setIntent is not called; the new
        // values are read from the argument.
        @NavTypeSource int navType = intent.getIntExtra(NAV_TYPE_EXTRA, NAV_TYPE_DEFAULT);
        // Missing extras are stored as -1, so a re-launch without generation parameters clears the
        // earlier values.
        readGenerateParams(intent);
        selectNavType(navType);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the IM connection, drops the activity as ImSdk context, and removes pending
        // handler messages so a late timeout cannot reach this destroyed instance.
        viewModel.disconnectIM();
        ImSdk.getInstance().withContext(null);
        if (exitHandler != null) {
            exitHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 入口类型
     */
    @IntDef(value = {NAV_TYPE_DEFAULT, NAV_TYPE_HOME, NAV_TYPE_TOPIC, NAV_TYPE_PHOTO, NAV_TYPE_ME})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NavTypeSource {
    }


    public final void handleIntentNavType() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        @NavTypeSource int navType = intent.getIntExtra(NAV_TYPE_EXTRA, NAV_TYPE_DEFAULT);
        selectNavType(navType);
    }

    /**
     * Maps the nav type to a tab id, treating unknown values as home. Example: navType 3 with
     * lastSelectNav on home sets lastSelectNav to navigation_photograph and selects it; calling
     * again with 3 returns early.
     */
    public final void selectNavType(int navType) {
        int navId = R.id.navigation_home;
        switch (navType) {
            case NAV_TYPE_HOME:
                break;
            case NAV_TYPE_TOPIC:
                navId = R.id.navigation_topic;
                break;
            case NAV_TYPE_PHOTO:
                navId = R.id.navigation_photograph;
                break;
            case NAV_TYPE_ME:
                navId = R.id.navigation_me;
                break;
            default:
                break;
        }

        HmLog.logV(TAG, "lastSelectNav = " + viewModel.lastSelectNav + ", navType = " + navType + ", id = " + navId);
        // Skips selecting a tab that is already current.
        if (navId == viewModel.lastSelectNav) {
            return;
        }
        viewModel.lastSelectNav = navId;
        binding.navView.setSelectedItemId(navId);
    }

    /**
     * Same mapping as selectNavType, with every unmatched value falling back to home.
     */
    public final int getTabId(@NavTypeSource int navType) {
        int id;
        switch (navType) {
            case NAV_TYPE_TOPIC:
                id = R.id.navigation_topic;
                break;
            case NAV_TYPE_PHOTO:
                id = R.id.navigation_photograph;
                break;
            case NAV_TYPE_ME:
                id = R.id.navigation_me;
                break;
            default:
                id = R.id.navigation_home;
                break;
        }
        return id;
    }

    /**
     * Maps a tab id to its report code: topic A1002, photograph A1003, me A1004; home and unknown
     * ids report nothing.
     */
    public final void reportTabExposure(int id) {
        switch (id) {
            case R.id.navigation_topic:
                viewModel.report("A1002");
                break;
            case R.id.navigation_photograph:
                viewModel.report("A1003");
                break;
            case R.id.navigation_me:
                viewModel.report("A1004");
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            HmLog.logI(TAG, "remove fragment saved");
            // Drops the saved fragment entries under both keys so tab fragments are not brought
            // back from saved state; the graph built in onCreate supplies them instead.
            outState.remove("android:fragments");
            outState.remove("android:support:fragments");
        }
    }

    /**
     * 设置tab的 badge是否展示
     */
    public void setTabBadgeVisible(@NavTypeSource int type, boolean badgeVisible) {
        // Example: setTabBadgeVisible(NAV_TYPE_ME, false) records meBadgeVisible false, then hides
        // the iv_badge view inside the me tab if it is present.
        View bottomNavigationMenuView = binding.navView.getChildAt(0);
        if (type == NAV_TYPE_ME) {
            meBadgeVisible = badgeVisible;
        }
        if (bottomNavigationMenuView instanceof BottomNavigationMenuView) {
            BottomNavigationItemView tabItemView = (BottomNavigationItemView) binding.navView.findViewById(getTabId(type));
            View badge = tabItemView.findViewById(R.id.iv_badge);
            if (badge != null) {
                badge.setVisibility(badgeVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        HmLog.logI(TAG, "finish by user");
    }

    @Override
    public void onBackPressed() {
        // First press starts a two-second window; a second press inside it finishes the activity
        // and releases the tracker.
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(LumosApplication.getInstance(), getString(R.string.home_exit_msg), Toast.LENGTH_SHORT).show();
            exitHandler.sendEmptyMessageDelayed(1, 2000);
        } else {
            finish();
            TrackerImpl.getInstance().release();
        }
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // what == 1 is the timeout sent by onBackPressed; once it arrives, the next back press
        // starts a new window.
        if (msg.what == 1) {
            exitPending = false;
        }
    }


    /**
     * True only when the tab's badge view exists and is visible; every other case returns false.
     */
    public boolean hasTabBadge(@NavTypeSource int type) {
        View bottomNavigationMenuView = binding.navView.getChildAt(0);
        if (bottomNavigationMenuView instanceof BottomNavigationMenuView) {
            BottomNavigationItemView tabItemView = (BottomNavigationItemView) binding.navView.findViewById(getTabId(type));
            View badge = tabItemView.findViewById(R.id.iv_badge);
            if (badge != null) {
                return badge.getVisibility() == View.VISIBLE;
            }
        }
        return false;
    }

    /**
     * 传递数据有两个入口
     * <p>
     * 一个是外部启动时传递的intent
     * <p>
     * 一个是页面已经初始化后，调用onNewIntent
     *
     * @param intent 为null时读取getIntent()
     */
    public final void readGenerateParams(Intent intent) {
        if (intent == null) {
            intent = getIntent();
        }
        if (intent == null) {
            return;
        }
        // Each absent extra becomes -1; all four values are written to the shared
        // GeneratePhotoParam singleton, which other screens can read.
        long profileId = intent.getLongExtra("profileId", -1);
        long profileIdTo = intent.getLongExtra("profileIdSecond", -1);
        int similarity = intent.getIntExtra("similarity", -1);
        int generateNum = intent.getIntExtra("generate_num", -1);
        GeneratePhotoParam.INSTANCE.setProfileId(profileId);
        GeneratePhotoParam.INSTANCE.setProfileIdSecond(profileIdTo);
        GeneratePhotoParam.INSTANCE.setSimilarity(similarity);
        GeneratePhotoParam.INSTANCE.setGenerateNum(generateNum);
        HmLog.logV(TAG, "profileId = " + GeneratePhotoParam.INSTANCE.getProfileId() + " , similarity = " + GeneratePhotoParam.INSTANCE.getSimilarity() + " , generate_num = " + GeneratePhotoParam.INSTANCE.getGenerateNum());

    }

    // 恢复前移除已保存的fragment状态
    @Override
    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        HmLog.logI(TAG, "onRestoreInstanceState  twoparam");
        // Removes the same fragment keys from both bundles before the superclass reads them.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:fragments");
            savedInstanceState.remove("android:support:fragments");
        }
        if (persistentState != null) {
            persistentState.remove("android:fragments");
            persistentState.remove("android:support:fragments");
        }
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        HmLog.logI(TAG, "onRestoreInstanceState  param");
        // Same pruning as in the two-argument overload, for the single-bundle callback.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:fragments");
            savedInstanceState.remove("android:support:fragments");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

}
