/*
 * Runs the app's main screen. Four tab fragments sit in one container, and the bottom menu
 * switches between them by hiding all four and showing one. Startup runs as a chain: user
 * agreement, then an optional phone-state permission prompt, then a version check in the view
 * model. The view model's LiveData results lead to upgrade, install or no-upgrade handling, and
 * each branch ends in checkNextDialogOrGuide. That method offers a score-to-VIP conversion to
 * logged-in users or the first-use guide to others. Popups go through dialogQueue so only its head
 * is on screen, and each dismissal shows the next one.
 */
package com.privilin.lumos.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutMainBinding;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.analytics.UmSp;
import com.privilin.lumos.data.entities.other.DownloadInfo;
import com.privilin.lumos.data.entities.other.UpgradeInfo;
import com.privilin.lumos.data.entities.pay.UnCheckOrder;
import com.privilin.lumos.data.entities.user.LoginResult;
import com.privilin.lumos.data.entities.user.ScoreTransData;
import com.privilin.lumos.dialog.DownProgressDialog;
import com.privilin.lumos.dialog.HomeGuideFirstDialog;
import com.privilin.lumos.dialog.InstallApkDialog;
import com.privilin.lumos.dialog.PhoneStatePermissionDialog;
import com.privilin.lumos.dialog.ScoreTransVipDialog;
import com.privilin.lumos.dialog.UpgradeDialog;
import com.privilin.lumos.dialog.UsageNoticeDialog;
import com.privilin.lumos.fragment.Home2Fragment;
import com.privilin.lumos.fragment.MeV3Fragment;
import com.privilin.lumos.fragment.MixerFragment;
import com.privilin.lumos.fragment.SpecialTopicFragment;
import com.privilin.lumos.util.AdjustKeep;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.Util;
import com.privilin.lumos.viewmode.MainViewModel;

import app.ads.TrackerImpl;

import java.io.File;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;

import org.jetbrains.annotations.NotNull;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {
    public static final String TAG = "MainActivity";
    /**
     * 菜单Flag（首页）
     */
    public final static int MENU_HOME = 1;
    /**
     * 菜单Flag（混音）
     */
    public final static int MENU_MIXER = 2;
    /**
     * 菜单Flag（专题）
     */
    public final static int MENU_TOPIC = 3;
    /**
     * 菜单Flag（我的）
     */
    public final static int MENU_ME = 4;
    /**
     * 更新相关的log标记前缀
     */
    public static final String LOG_PREFIX_UPGRADE = "upgrade->";
    /**
     * 指定标签名的intent Key值
     */
    public static final String EXTRA_SELECT_MENU = "SelectMenu";
    /**
     * 文件读写权限
     */
    public static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * 检测是否登录状态改变
     */
    public boolean loginStateChanged = false;
    /**
     * 检测是否vip展示过了
     */
    public boolean vipDialogShown = false;
    /**
     * Created in initViewModel from onCreate, so it is null before then; onResume checks for that.
     */
    public MainViewModel viewModel;
    /**
     * Inflated at the start of onCreate; every menu, loading and delayed-task step reads views
     * through it.
     */
    public LayoutMainBinding binding;
    /**
     * The four fragments are created once in initViews and reused; selectMenu only shows and hides
     * them, never replaces them.
     */
    public Home2Fragment homeFragment;
    public MeV3Fragment meFragment;
    public SpecialTopicFragment topicFragment;
    public MixerFragment mixerFragment;
    /**
     * 登录退出标记
     */
    public boolean wasLoggedIn = false;
    public boolean permissionRequested = false;
    /**
     * 头部Bar距离顶部高度
     */
    public int topBarOffset = 0;
    public float scrollRatio = 0.0f;
    /**
     * 有弹出的dia
     */
    public Queue<Object> dialogQueue;
    //读写存储权限
    public ActivityResultLauncher<String[]> storagePermissionLauncher;
    //电话权限
    public ActivityResultLauncher<String> phoneStateLauncher;


    /**
     * 在指定菜单标签打开Activity
     *
     * @param context 上下文
     * @param menuIdx 标签索引
     */
    public static void launchWithSelectMenu(@NonNull Context context, int menuIdx) {
        // With SINGLE_TOP, an instance already on top gets the extra through onNewIntent instead
        // of a new instance being created, and onNewIntent acts only on MENU_ME and MENU_HOME.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(MainActivity.EXTRA_SELECT_MENU, menuIdx);
        context.startActivity(intent);
    }


    /**
     * 启动主界面
     */
    public static void launch(Context context) {
        // Starts with no menu extra, so a fresh instance opens on the home tab that onCreate
        // selects.
        context.startActivity(new Intent(context, MainActivity.class));
    }

    public static void onLoginResult(LoginResult result) {
        int resultState = result.state;

    }

    /**
     * 高亮显示Home菜单项
     */
    private void highlightHomeItem() {
        // Passed to HomeGuideFirstDialog as its callback, so the guide can trigger the home
        // fragment's highlight.
        homeFragment.clickHighLightItem();
    }

    /**
     * 首页标签点击
     *
     * @param v 标签View
     */
    private void onHomeMenuClick(View v) {
        // The menu handlers are bound in bindMenuListeners; they ignore the View and all routing
        // goes through selectMenu.
        selectMenu(MENU_HOME);
    }

    /**
     * 混音标签点击
     *
     * @param v View
     */
    private void onMixerMenuClick(View v) {
        selectMenu(MENU_MIXER);
    }

    /**
     * 专题标签点击
     *
     * @param v 专题标签View
     */
    private void onTopicMenuClick(View v) {
        selectMenu(MENU_TOPIC);
    }

    /**
     * 我的标签点击
     *
     * @param v 我的标签View
     */
    private void onMeMenuClick(View v) {
        selectMenu(MENU_ME);
    }

    private void onDebugClick(View view) {
        DebugActivity.start(this);
    }

    /**
     * 没有更新回调
     *
     * @param hint 提示语
     */
    private void onNoUpgradeChanged(String hint) {
        // Old package files are cleared only when write storage permission is granted; without it
        // the cleanup is skipped, but the dialog chain still continues.
        if (ContextCompat.checkSelfPermission(LumosApplication.getInstance(), android.Manifest.permission
                .WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //清空老的apk文件
            viewModel.cleanUpgradeFile();
        }

        checkNextDialogOrGuide();
    }

    /**
     * 处理积分兑换vip 结果回调
     *
     * @param result 结果
     */
    private void handleTransScore(ScoreTransData result) {

        // Score conversion only applies to logged-in users, so a logged-out result stops here and
        // nothing further is shown.
        if (!viewModel.isUserLogin()) {
            return;
        }

        // A null result or zero days falls back to the VIP purchase page; for example convertDays
        // 0 goes to checkVipPage, while convertDays 7 shows the conversion dialog.
        if (result == null || !(result.convertDays > 0)) {
            checkVipPage();
        } else {
            showScoreTransDialog(result.convertDays, result.rechargeMoney);
        }
    }

    /**
     * 版本检测回调
     *
     * @param upgradeInfo 升级信息
     */
    private void handleUpgradeInfo(UpgradeInfo upgradeInfo) {
        // A null info or no needed upgrade moves straight on to the next step of the startup
        // chain.
        if (upgradeInfo == null || !upgradeInfo.needUpgrade) {
            checkNextDialogOrGuide();
        } else {
            showUpgradeDialog(upgradeInfo);
        }
    }

    /**
     * 检测安装包回调
     *
     * @param localApkPath 本地apk路径
     */
    private void onInstallApkReady(String localApkPath) {
        // An empty path means there is nothing to install, so nothing happens and the chain is not
        // continued from here.
        if (TextUtils.isEmpty(localApkPath)) {
            return;
        }
        viewModel.installApk(mContext, localApkPath);
    }

    /**
     * 授权结果回调
     *
     * @param permissions 权限结果
     */
    private void onStoragePermissionResult(Map<String, Boolean> permissions) {
        // The result map may lack either key, so both must be present before their values are
        // read.
        if (permissions.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) == null ||
                permissions.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == null) {
            return;
        }


        // The version check runs only when both storage permissions were granted; any denial ends
        // this path.
        if (Objects.requireNonNull(permissions.get(android.Manifest.permission.READ_EXTERNAL_STORAGE))
                .equals(Boolean.TRUE) &&
                Objects.requireNonNull(permissions.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        .equals(Boolean.TRUE)) {
            viewModel.checkVersion();
        }
    }

    /**
     * 读取手机权限回调
     *
     * @param result 请求结果
     */
    private void onPhoneStatePermissionResult(Boolean result) {

        // A denial is only reported; the install report and version check run whether or not
        // permission was granted.
        if (!result) {
            viewModel.report("1010010001");
        }

        reportInstallBehavior();
        viewModel.checkVersion();
    }

    /**
     * 用户协议dialog展示打点
     *
     * @param dialogInterface dialog
     */
    private void onUsageNoticeShown(DialogInterface dialogInterface) {
        viewModel.report("A1005-100");
    }

    /**
     * 展示积分换vip
     *
     * @param day 天数
     */
    public final void showScoreTransDialog(int day, float rechargeMoney) {
        // Set before the dialog is queued, marking that a VIP prompt has been offered in this
        // session.
        vipDialogShown = true;
        ScoreTransVipDialog scoreTransVipDialog = new ScoreTransVipDialog();
        scoreTransVipDialog.setScoreInfo(day, rechargeMoney);
        scoreTransVipDialog.setListener(new ScoreTransVipDialog.TransResultListener() {
            @Override
            public void onResult(boolean success) {
                // A DialogFragment gets no dismiss listener from pushDialog, so this callback must
                // call popDialog itself to let the queue advance.
                checkNextDialogOrGuide();
                popDialog();
            }
        });
        pushDialog(scoreTransVipDialog);
    }

    /**
     * 显示升级弹窗
     *
     * @param upgradeInfo 升级信息
     */
    public final void showUpgradeDialog(UpgradeInfo upgradeInfo) {
        //非强制更新,并且当前不允许展示升级弹窗时不再提示
        boolean isAllowShowDialog = !viewModel.isAllowShowUpgradeDialog(System.currentTimeMillis());
        // The local flag holds the negated view-model answer, so a non-forced upgrade is skipped
        // when the view model reports the dialog is not allowed at the current time; a forced
        // upgrade is always shown.
        if (!upgradeInfo.forceUpgrade && isAllowShowDialog) {
            HmLog.logI(TAG, LOG_PREFIX_UPGRADE + "upgrade is already show up");
            checkNextDialogOrGuide();
            return;
        }

        UpgradeDialog upgradeDialog = new UpgradeDialog(mContext, MainActivity.this);
        // 1 marks a forced upgrade and 0 an optional one; the same mapping is used for the install
        // dialog.
        upgradeDialog.setUpgradeType(upgradeInfo.forceUpgrade ? 1 : 0);
        upgradeDialog.setVersion(upgradeInfo.targetVersion);
        upgradeDialog.setDescriptionLines(upgradeInfo.upgradeContent);
        upgradeDialog.setListener(new UpgradeDialog.UpgradeListener() {
            @Override
            public void onConfirm() {
                // Confirm only opens the store page; the startup chain is not continued from here.
                Util.openGooglePlay(MainActivity.this);
            }

            @Override
            public void onCancel() {
                // Cancelling a forced upgrade closes the screen and releases the tracker.
                // Cancelling an optional one records a timestamp, which the view model's
                // time-based check can use to hold back the dialog later.
                if (upgradeInfo.forceUpgrade) {
                    finish();
                    TrackerImpl.getInstance().release();
                } else {
                    checkNextDialogOrGuide();
                    viewModel.markCancelUpgradeTimestamp();
                }
            }
        });
        pushDialog(upgradeDialog);
    }

    /**
     * 检测协议并且升级
     */
    public final void checkAgreementAndVersion() {
        // Until the user has agreed, the usage notice must come first and all later startup steps
        // wait on its buttons.
        if (!UmSp.INSTANCE.isAgree()) {
            UsageNoticeDialog dialog = new UsageNoticeDialog(MainActivity.this, MainActivity.this);
            dialog.setClickLister(new UsageNoticeDialog.OnClickListener() {
                @Override
                public void onCancel() {
                    viewModel.report("A1005-102");
                    // Declining the notice closes the screen and releases the tracker, so the app
                    // is not used without agreement.
                    finish();
                    TrackerImpl.getInstance().release();
                }

                @Override
                public void onContinue() {
                    UmSp.INSTANCE.userAgree();
                    // The tracker is initialised only after the user has agreed.
                    TrackerImpl.getInstance().init(LumosApplication.getInstance());
                    viewModel.report("A1005-101");
                    boolean handlePermission = false;
                    // The phone-state prompt is considered only below Android Q, and only while
                    // the view model allows it. The flag is cleared before prompting, so the user
                    // is asked once for as long as the view model keeps that flag.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && viewModel.isAllowRequestPhoneStatePermission()) {
                        viewModel.setAllowRequestPhoneStatePermission(false);
                        handlePermission = true;
                        if (!hasPhoneStatePermission()) {
                            showPhoneStateDialog();
                        } else {
                            // Setting loginStateChanged makes the next onResume run
                            // checkTransScore when the user is logged in.
                            loginStateChanged = true;
                            reportInstallBehavior();
                            viewModel.checkVersion();
                        }
                    }
                    // When the permission branch did not run, the install report and version check
                    // run directly.
                    if (!handlePermission) {
                        loginStateChanged = true;
                        reportInstallBehavior();
                        viewModel.checkVersion();
                    }
                }
            });
            // 在 OnShowListener 中添加事件打点
            dialog.setOnShowListener(this::onUsageNoticeShown);
            // The notice is shown directly rather than through dialogQueue, so it does not block
            // queued dialogs or get advanced by popDialog.
            dialog.show();

        } else {
            //同意协议后弹窗判断下读手机权限
            boolean handlePermission = false;
            // This branch matches the first one but does not set loginStateChanged, because
            // agreement was already given earlier.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && viewModel.isAllowRequestPhoneStatePermission()) {
                viewModel.setAllowRequestPhoneStatePermission(false);
                handlePermission = true;
                if (!hasPhoneStatePermission()) {
                    showPhoneStateDialog();
                } else {
                    reportInstallBehavior();
                    viewModel.checkVersion();
                }
            }
            if (!handlePermission) {
                reportInstallBehavior();
                viewModel.checkVersion();
            }
        }
    }

    /**
     * 显示或隐藏底部条
     */
    public void setBottomBarVisible(boolean visible) {
        // Guards calls made before onCreate has inflated the binding.
        if (binding == null) {
            return;
        }
        // Passing true sets the bar to VISIBLE and false sets it to GONE.
        binding.bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示或隐藏加载
     */
    public void setLoadingVisible(boolean visible) {
        // Showing is delayed by 500 ms. If loading finishes first, the hide branch removes the
        // pending runnable and the spinner never appears.
        if (visible) {
            if (binding.loading.getVisibility() != View.VISIBLE) {
                // 避免显示-隐藏-显示操作产生聚合现象
                binding.getRoot().removeCallbacks(showLoadingRunnable);
                // 做一贴心处理,如500ms内加载完成,则不显示Loading
                binding.getRoot().postDelayed(showLoadingRunnable, 500L);
            }
        } else {
            // Hiding always cancels a pending show, so a show followed quickly by a hide leaves
            // nothing visible.
            binding.getRoot().removeCallbacks(showLoadingRunnable);
            if (binding.loading.getVisibility() != View.GONE) {
                binding.loading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Kept as one field so removeCallbacks can match the exact instance that postDelayed queued.
     */
    public final Runnable showLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            binding.loading.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 检测是否进入vip页面，如果用户已经是vip了，不进入
     */
    public final void checkVipPage() {
        // Opens the purchase page only for a non-VIP user and only when the view model allows it.
        if (!viewModel.getUserInfo().isVip() && viewModel.ableGoVipAty()) {
            viewModel.report("A1001-009");
            VipBuyActivity.start(mContext);
            vipDialogShown = true;
        }
    }

    /**
     * 判断是否有手机权限了
     */
    public final boolean hasPhoneStatePermission() {
        // Checked against the application context, so it works without the activity being in any
        // particular state.
        return ContextCompat.checkSelfPermission(LumosApplication.getInstance(),
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检测下一个弹框或引导
     */
    public final void checkNextDialogOrGuide() {

        // This ends the startup chain. Logged-in users go on to the score check, and logged-out
        // users see the guide only when the view model allows it.
        if (viewModel.isUserLogin()) {
            checkTransScore();
        } else {
            //获取展示接口
            boolean isShowGuide = viewModel.isShowGuide();
            HmLog.logV(TAG, " isShowGuide = " + isShowGuide);
            if (isShowGuide) {
                showFirstGuide();
            }
        }
    }

    /**
     * 是否检测积分兑换成vip
     */
    public final void checkTransScore() {
        // Only triggers a fetch; the answer arrives later through transVipDayLiveData and
        // handleTransScore.
        if (!viewModel.isUserLogin()) {
            HmLog.logI(TAG, "checkTransScore don`t show, case is not login");
            return;
        }
        //获取可兑换vip天数
        viewModel.getAbleTransVipDay();
    }

    /**
     * 选择对应标签
     *
     * @param selectMenu 标签索引
     */
    public final void selectMenu(int selectMenu) {
        // Resetting here means the hidden log switch on binding.logSwitch needs more than 10 taps in a row
        // with no tab change between them.
        menuClickCount = 0;
        HmLog.logI(TAG, "clickMenu   " + selectMenu);

        //我的打点
        if (selectMenu == MENU_ME) {
            viewModel.report("A1004");
        }

        // The Me tab needs a login, so this launches login instead and leaves the current tab and
        // styles unchanged. The A1004 report above has already been sent.
        if (selectMenu == MENU_ME && !viewModel.isUserLogin()) {
            viewModel.report("A1010-003");
            HmLog.logI(TAG, " unLogin  ");
            getLoginLauncher(MainActivity::onLoginResult).launch(LoginWorldActivity.createLoginIntent(this));
            return;
        }

        // resetMenuStyles hides every fragment in its own committed transaction, and this second
        // transaction shows the chosen one. An unknown index leaves every tab hidden and unstyled.
        resetMenuStyles();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (selectMenu) {
            case MENU_HOME:
                viewModel.report("A1005");
                ft.show(homeFragment);
                binding.menuHomeText.setTextColor(Color.BLACK);
                binding.menuHome.setBackgroundResource(R.drawable.main_menu_tag_select);
                break;
            case MENU_MIXER:
                viewModel.report("G1001");
                ft.show(mixerFragment);
                binding.menuMixerText.setTextColor(Color.BLACK);
                binding.menuMixer.setBackgroundResource(R.drawable.main_menu_tag_select);
                break;
            case MENU_TOPIC:
                viewModel.report("H1001");
                ft.show(topicFragment);
                binding.menuTopicText.setTextColor(Color.BLACK);
                binding.menuTopic.setBackgroundResource(R.drawable.main_menu_tag_select);
                break;
            case MENU_ME:
                ft.show(meFragment);
                binding.menuMeText.setTextColor(Color.BLACK);
                binding.menuMe.setBackgroundResource(R.drawable.main_menu_tag_select);
                break;
        }
        ft.commit();
    }

    /**
     * 展示首次引导
     */
    public final void showFirstGuide() {
        HmLog.logI(TAG, "guideSafeCheck " + System.currentTimeMillis());
        // A top of 0 means the home list has not been laid out yet, so the check is retried every
        // 1000 ms for as long as the top stays 0.
        int top = homeFragment.getFirstTopicItemRect().top;
        if (top == 0) {
            binding.getRoot().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showFirstGuide();
                }
            }, 1000);
        } else {
            // The item rect is read again at this point, so the guide uses the position that was
            // just confirmed as laid out.
            pushDialog(new HomeGuideFirstDialog(MainActivity.this, homeFragment.getFirstTopicItemRect(),
                            MainActivity.this::highlightHomeItem));
        }
    }

    /**
     * 绑定标签事件
     */
    public final void bindMenuListeners() {
        binding.menuHome.setOnClickListener(this::onHomeMenuClick);
        binding.menuMixer.setOnClickListener(this::onMixerMenuClick);
        binding.menuTopic.setOnClickListener(this::onTopicMenuClick);
        binding.menuMe.setOnClickListener(this::onMeMenuClick);
        // The hidden log switch raises the log level on the 11th tap; taps 1 to 10 do nothing, and
        // selectMenu resets the count.
        binding.logSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuClickCount++;
                if (menuClickCount > 10) {
                    HmLog.setsLogLevel(1);
                }
            }
        });
        // Opens the debug screen from its own entry view.
        binding.debugEntry.setOnClickListener(this::onDebugClick);
    }

    public void selectHomeMenu() {
        selectMenu(MENU_HOME);
    }

    public final void initViewModel() {
        // 获取ViewModel
        viewModel =
                new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(LumosApplication.getInstance())).get(MainViewModel.class);

        //无更新消息
        viewModel.getNoUpgradeLiveData().observe(this, this::onNoUpgradeChanged);

        //下载信息回调（不做处理）
        viewModel.getDownloadApkLiveData().observe(this, MainActivity::onUpgradeEvent);
        //接收积分兑换vip回调提示
        viewModel.transVipDayLiveData.observe(this, this::handleTransScore);
        //本地安装包回调
        viewModel.getLocalApkLiveData().observe(this, this::showInstallDialog);
        //获取最新版本回调
        viewModel.getDownloadApkLiveData().observe(this, this::handleUpgradeInfo);
        //接收检测安装完整回调
        viewModel.getCheckDownloadApkInfoLiveData().observe(this, this::onInstallApkReady);

        // Refreshes user info only when a login exists; logged-out users have nothing to refresh.
        if (viewModel.isUserLogin()) {
            viewModel.updateUserInfo();
        }
    }

    /**
     * 初始化视图层
     */
    public final void initViews() {
        // 创建各个fragment，并添加到容器中
        meFragment = new MeV3Fragment();
        homeFragment = new Home2Fragment();
        topicFragment = new SpecialTopicFragment();
        mixerFragment = new MixerFragment();
        // All four fragments are added, but only three are hidden here; the selectMenu(MENU_HOME)
        // call in onCreate then hides all of them and shows home.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragContainer, homeFragment);
        transaction.add(R.id.fragContainer, meFragment);
        transaction.add(R.id.fragContainer, topicFragment);
        transaction.add(R.id.fragContainer, mixerFragment);
        transaction.hide(homeFragment);
        transaction.hide(meFragment);
        transaction.hide(topicFragment);
        transaction.commit();
    }

    /**
     * Back must be pressed twice within 2000 ms to exit; the first press only shows a toast and
     * arms this flag.
     */
    public boolean exitPending = false;

    @Override
    public void onBackPressed() {
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(LumosApplication.getInstance(),
                    getString(R.string.home_exit_msg),
                    Toast.LENGTH_SHORT).show();
            binding.getRoot().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        } else {
            // A second press inside the window closes the screen and releases the tracker.
            finish();
            TrackerImpl.getInstance().release();
        }
    }

    /**
     * Counts taps on the hidden log switch; it is reset in selectMenu.
     */
    public int menuClickCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutMainBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // Both permission launchers are registered during onCreate, because the Activity Result
        // API requires registration before the activity is started.
        registerStoragePermissionLauncher();

        registerPhoneStateLauncher();

        //初始化ViewModel
        initViewModel();

        // Snapshot of the login state taken at creation. onResume compares against it to detect a
        // login or logout that happened on another screen.
        wasLoggedIn = viewModel.isUserLogin();

        //初始化弹框队列
        dialogQueue = new LinkedList<Object>();

        // 初始化视图
        initViews();

        // 绑定底部菜单点击事件
        bindMenuListeners();

        // 开启首页标签
        selectMenu(MENU_HOME);

        //检测协议并且升级
        checkAgreementAndVersion();


        // 标题栏高度（45dp）
        topBarOffset = DisplayUtil.dpTopx(this, 45);

        // Two seconds after creation, the retention report is sent and any unconfirmed purchase
        // stored by the view model is sent for verification again.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdjustKeep adjustKeep = new AdjustKeep(MainActivity.this);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLogin", viewModel.isUserLogin());
                adjustKeep.reportKeep(bundle);

                // 重试校验未确认的订单
                UnCheckOrder unCheckOrder = viewModel.getUncheckOrder();
                // Verification is retried only when an unconfirmed order exists.
                if (unCheckOrder != null) {
                    HmLog.logI(TAG, " retry  uncheckOrder = " + unCheckOrder);
                    viewModel.verifyGoogleOrder(unCheckOrder.googlePid, unCheckOrder.orderNo, unCheckOrder.checkToken);
                }
            }
        }, 2000);

    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        HmLog.logI(TAG, "onNewIntent");
        if (intent == null) {
            return;
        }
        // A missing extra gives -1. Only MENU_ME and MENU_HOME switch tabs here, so the mixer and
        // topic indexes are ignored.
        int launchMenu = intent.getIntExtra(MainActivity.EXTRA_SELECT_MENU, -1);
        switch (launchMenu) {
            case MainActivity.MENU_ME:
                selectMenu(MainActivity.MENU_ME);
                break;
            case MainActivity.MENU_HOME:
                selectMenu(MainActivity.MENU_HOME);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs when the login state differs from the snapshot or a flag requests it. The snapshot
        // and flag are reset first, and the score check follows only for a logged-in user.
        if (viewModel != null && (wasLoggedIn != viewModel.isUserLogin() || loginStateChanged)) {
            HmLog.logI(TAG, " OnResume LoginStateChange = " + wasLoggedIn);
            wasLoggedIn = viewModel.isUserLogin();
            loginStateChanged = false;
            if (wasLoggedIn) {
                checkTransScore();
            }
        }

    }

    public final void popDialog() {
        // The head of the queue is the dialog currently on screen, so polling it removes the one
        // just dismissed.
        Object removeDialog = dialogQueue.poll();
        if (removeDialog != null) {
            HmLog.logI(TAG, "popDialog dismissDialog .." + removeDialog.getClass().getSimpleName());
        }

        // The next head is shown only if the queue still holds one; otherwise popups stop until
        // pushDialog adds another.
        if (dialogQueue.size() > 0) {
            Object nextDialog = dialogQueue.peek();
            if (nextDialog != null) {
                HmLog.logI(TAG, "popDialog ShowDialog .." + nextDialog.getClass().getSimpleName());
                // Plain dialogs show themselves, while fragments need the fragment manager and use
                // their class name as the tag.
                if (nextDialog instanceof Dialog) {
                    Dialog dialog = (Dialog) nextDialog;
                    dialog.show();
                } else if (nextDialog instanceof DialogFragment) {
                    DialogFragment fragment = (DialogFragment) nextDialog;
                    fragment.show(getSupportFragmentManager(), nextDialog.getClass().getSimpleName());
                }
            }
        }
    }

    /**
     * Queues a Dialog or DialogFragment and shows it only when the queue was empty before it.
     * Other types are ignored. A plain Dialog advances the queue through its dismiss listener,
     * which also runs after a cancel. A DialogFragment gets no listener here, so its owner must call popDialog itself,
     * as the score dialog does.
     */
    public final void pushDialog(@NotNull Object dialog) {
        HmLog.logI(TAG, "pushDialog  " + dialog.getClass().getSimpleName() + "; queueSize = " + dialogQueue.size());
        if (dialog instanceof Dialog) {
            Dialog Dialog = (Dialog) dialog;
            boolean offerSuccess = dialogQueue.offer(Dialog);
            HmLog.logI(TAG, "pushDialog  " + Dialog.getClass().getSimpleName());
            Dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    HmLog.logI(TAG, "Dialog Cancel");
                }
            });
            // This listener replaces any dismiss listener the dialog had, which is how each plain
            // dialog hands control back to the queue.
            Dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    HmLog.logI(TAG, "Dialog onDismiss");
                    popDialog();

                }
            });
            // Shows the dialog only when it is alone in the queue. For example, pushing A gives
            // size 1 and A is shown; pushing B gives size 2 and B waits until dismissing A runs
            // popDialog.
            if (offerSuccess && dialogQueue.size() == 1 && !Dialog.isShowing()) {
                Dialog.show();
            }

        } else if (dialog instanceof DialogFragment) {
            DialogFragment fragment = (DialogFragment) dialog;

            boolean offerSuccess = dialogQueue.offer(fragment);
            //只有添加成功并且dialog个数为1
            if (offerSuccess && dialogQueue.size() == 1) {
                fragment.show(getSupportFragmentManager(), fragment.getClass().getSimpleName());
            }
        }
    }

    public final void registerStoragePermissionLauncher() {
        storagePermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onStoragePermissionResult
        );
    }

    //电话取权限回调
    public final void registerPhoneStateLauncher() {
        // The result arrives in onPhoneStatePermissionResult, which reports the install and runs
        // the version check.
        phoneStateLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), this::onPhoneStatePermissionResult
        );
    }

    public final void reportInstallBehavior() {
        // Delegates entirely to the view model, which decides whether an install report is sent.
        viewModel.isReportInstallBehavior();
    }

    //隐藏所有fragment并重置菜单样式
    public final void resetMenuStyles() {
        // Commits its own transaction, so all fragments are hidden even if the caller adds nothing
        // further.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(homeFragment);
        ft.hide(meFragment);
        ft.hide(topicFragment);
        ft.hide(mixerFragment);
        ft.commit();
        // Restores the unselected text color and clears the highlight background on each tab, so
        // only the tab chosen afterwards stands out.
        binding.menuHomeText.setTextColor(Color.parseColor("#88010101"));
        binding.menuHome.setBackgroundColor(Color.TRANSPARENT);

        binding.menuMeText.setTextColor(Color.parseColor("#88010101"));
        binding.menuMe.setBackgroundColor(Color.TRANSPARENT);

        binding.menuTopicText.setTextColor(Color.parseColor("#88010101"));
        binding.menuTopic.setBackgroundColor(Color.TRANSPARENT);

        binding.menuMixerText.setTextColor(Color.parseColor("#88010101"));
        binding.menuMixer.setBackgroundColor(Color.TRANSPARENT);
    }

    //显示下载弹框
    public final void showDownloadDialog(UpgradeInfo upgradeInfo, long contentLength) {

        DownProgressDialog progressDialog = new DownProgressDialog(mContext, this);
        // The file path is the view model's download folder joined with the package name taken
        // from the upgrade info.
        progressDialog.setApkPath(viewModel.getDownloadApkPath() + File.separator + upgradeInfo.apkName);
        progressDialog.setListener(new DownProgressDialog.DownloadCallback() {
            @Override
            public void onDownloadComplete(DownloadInfo downloadInfo) {
                // A finished download is installed only when the view model accepts it against the
                // upgrade info; otherwise the startup chain moves on.
                if (viewModel.checkDownloadApk(upgradeInfo, downloadInfo)) {
                    viewModel.installApkWithUri(mContext, downloadInfo.localUri);
                } else {
                    checkNextDialogOrGuide();
                }
            }

            @Override
            public void onDownloadFailed() {
            }
        });
        // Polling starts before the dialog is queued, so progress is tracked even while another
        // dialog holds the head of the queue.
        progressDialog.startProgressPolling(contentLength);
        pushDialog(progressDialog);
    }

    public static void onUpgradeEvent(UpgradeInfo upgradeInfo) {

    }

    //显示安装弹框
    public final void showInstallDialog(final UpgradeInfo upgradeInfo) {
        // With no local package there is nothing to install, so the chain moves on.
        if (upgradeInfo == null) {
            checkNextDialogOrGuide();
            return;
        }
        // The view model decides from the current time whether the install prompt may show again
        // after an earlier cancel.
        boolean isAllowShowDialog = viewModel.isAllowShowInstallDialog(System.currentTimeMillis());
        if (!isAllowShowDialog) {
            //不在展示安装
            HmLog.logI(TAG, LOG_PREFIX_UPGRADE + "install is already show up");
            checkNextDialogOrGuide();
            return;
        }
        //手动安装
        InstallApkDialog installApkDialog = new InstallApkDialog(mContext, MainActivity.this);
        installApkDialog.setVersion(upgradeInfo.targetVersion);
        installApkDialog.setMode(upgradeInfo.forceUpgrade ? 1 : 0);
        installApkDialog.setListener(new InstallApkDialog.InstallListener() {
            @Override
            public void onCheckChanged(boolean isChecked) {
                // The checkbox stores a do-not-remind choice tied to this version code.
                viewModel.setNoRemindVersion(upgradeInfo.versionCode, isChecked);
            }

            @Override
            public void onInstall() {
                String downloadApkPath = viewModel.getDownloadApkPath();
                viewModel.installApk(mContext, downloadApkPath + File.separator + upgradeInfo.apkName);
            }

            @Override
            public void onCancel() {
                viewModel.markCancelInstallTimestamp();
            }
        });
        // The chain continues right after queueing, so any dialog it pushes waits behind the
        // install dialog.
        pushDialog(installApkDialog);
        checkNextDialogOrGuide();
    }

    //申请读手机取权限
    public final void showPhoneStateDialog() {
        PhoneStatePermissionDialog phoneStatePermissionDialog = new PhoneStatePermissionDialog(mContext);
        // Registered as a lifecycle observer so the dialog can follow the activity's lifecycle
        // events.
        getLifecycle().addObserver(phoneStatePermissionDialog);
        phoneStatePermissionDialog.setListener(new PhoneStatePermissionDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                // Confirm opens the system permission request, whose result goes to
                // onPhoneStatePermissionResult.
                phoneStateLauncher.launch(Manifest.permission.READ_PHONE_STATE);
            }

            @Override
            public void onCancel() {
                // Cancel skips the system request and goes straight to the version check, without
                // the install report.
                viewModel.checkVersion();
            }
        });
        pushDialog(phoneStatePermissionDialog);
    }
}
