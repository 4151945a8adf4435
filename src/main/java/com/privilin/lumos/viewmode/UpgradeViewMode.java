/*
 * Runs the app's self-update flow. checkVersion asks the server for upgrade info and routes the
 * outcome into one LiveData: no upgrade, download needed, local APK ready to install, or failure.
 * A downloaded APK is accepted only if its MD5 matches the server value, it parses as a package,
 * its package name equals the app's and its versionCode is not below the installed one. A file
 * that fails any of these checks is deleted. ConfigStore keeps the no-remind version and the last
 * cancel times that gate the install and upgrade dialogs. Downloading and installing go through
 * ApkManager, and cleanup of old files runs on an RxJava io thread.
 */
package com.privilin.lumos.viewmode;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.other.DownloadInfo;
import com.privilin.lumos.data.entities.other.UpgradeInfo;
import com.privilin.lumos.util.AppInfoUtils;
import com.privilin.lumos.util.CryptoUtils;
import com.privilin.lumos.util.DateUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.Util;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.net.URI;

import app.data.callback.DataCallback;

import app.config.ConfigStore;
import app.config.DefaultConfigStore;
import download.ApkManager;
import other.OtherUseCase;
import other.OtherUseCaseImpl;

/**
 * 更新、下载、安装映射界面情况
 */
public class UpgradeViewMode extends BaseViewMode {

    private static final String TAG = UpgradeViewMode.class.getSimpleName();
    /**
     * Prefix added to upgrade log lines so they can be filtered together.
     */
    public static final String UPGRADE_KEY_FILTER = "upgrade->";

    private OtherUseCase useCase = new OtherUseCaseImpl();
    private ConfigStore configUseCase = new DefaultConfigStore();

    //映射下载好了的版本情况
    private MutableLiveData<UpgradeInfo> localApkLiveData = new MutableLiveData<>();

    //需要下载apk
    private MutableLiveData<UpgradeInfo> downloadApkLiveData = new MutableLiveData<>();

    //获取更新信息失败
    private MutableLiveData<ErrorInfo> checkUpgradeFailLiveData = new MutableLiveData<>();

    //检查apk信息结果
    private MutableLiveData<String> checkDownloadApkInfoLiveData = new MutableLiveData<>();

    //正在下载中更新包
    private MutableLiveData<Boolean> downloadingLiveData = new MutableLiveData<>();

    //无更新
    private MutableLiveData<String> noUpgradeLiveData = new MutableLiveData<>();

    /**
     * 根据服务器的md5校验下载文件是否正确
     */
    private boolean checkApkMd5(File apkFile, UpgradeInfo upgradeInfo){

        // A missing path or a directory fails here without being hashed.
        if (!apkFile.isFile()) {

            return false;
        }

        String localMd5 = CryptoUtils.getFileMd5(apkFile);
        HmLog.logI(TAG, UPGRADE_KEY_FILTER + "download apk md5: " + localMd5
                + ", server md5: " + upgradeInfo.apkMd5);

        // Exact, case-sensitive string comparison, so the local hash and the server hash must use
        // the same hex letter case.
        return TextUtils.equals(localMd5, upgradeInfo.apkMd5);
    }

    private void cleanApks() {

        // Emits one dummy item only so that the deletion code in the subscriber runs on an io
        // thread instead of the caller's thread.
        Observable.create((ObservableEmitter<String> emitter) -> {

            emitter.onNext("");
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(s -> {

                    // Builds the Downloads path under the legacy external storage root; this path
                    // is used only when targetSdkVersion is at most Q.
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                            + Environment.DIRECTORY_DOWNLOADS;
                    if (TextUtils.isEmpty(path)) {

                        return;
                    }
                    File file = new File(path);
                    if (!file.exists()) {

                        return;
                    }
                    // Keeps regular files whose name contains the fixed fragment "YuanSe-latest";
                    // directories and unnamed entries are excluded.
                    File[] files = file.listFiles(file1 -> {

                        if (file1.isDirectory()) {

                            return false;
                        }
                        String name = file1.getName();
                        if (TextUtils.isEmpty(name)) {

                            return false;
                        }

                        return name.contains("YuanSe-latest");
                    });
                    // listFiles returns null when the path is not a directory or cannot be read,
                    // so both null and empty end the cleanup.
                    if (files == null || files.length == 0) {

                        return;
                    }

                    for (File file2 : files) {

                        // Files that cannot be written are skipped and left in place.
                        if (!file2.isFile() || !file2.canWrite()) {

                            continue;
                        }
                        file2.delete();
                        HmLog.logI(TAG, UPGRADE_KEY_FILTER + "delete: " + file2.getName());
                    }
                });
    }

    private void cleanInstallApk() {

        Observable.create((ObservableEmitter<String> emitter) -> {

            emitter.onNext("");
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(s -> {

                    // The install APK location comes from the use case as a URI string; an empty
                    // value means there is nothing to delete.
                    String uriString = useCase.getInstallApkUri();
                    if (TextUtils.isEmpty(uriString)) {

                        return;
                    }

                    File file = new File(URI.create(uriString));
                    if (!file.exists()) {

                        return;
                    }

                    boolean result = file.delete();
                    HmLog.logI(TAG, "delete install apk file: " + result);
                });
    }

    private boolean hasExternalStoragePermission() {

        return Util.checkImagePermission(LumosApplication.getInstance());
    }

    /**
     * Looks for the server-named APK in the public Downloads folder and runs the same checks as
     * checkDownloadApk. It has a side effect: a file that fails any check is deleted.
     */
    private boolean hasInstallApk(UpgradeInfo upgradeInfo) {

        String path = getDownloadApkPath();
        String apkName = upgradeInfo.apkName;
        if (TextUtils.isEmpty(apkName)) {

            return false;
        }

        File apkFile = new File(path, apkName);
        if (!apkFile.exists()) {

            return false;
        }

        // 如果md5不相同，则删除
        if (!checkApkMd5(apkFile, upgradeInfo)) {

            boolean result = apkFile.delete();
            HmLog.logI(TAG, UPGRADE_KEY_FILTER + "md5 not match, delete " + result);

            return false;
        }

        // A null result means the file could not be parsed as an APK.
        PackageInfo packageInfo = AppInfoUtils.getApkInfo(apkFile.getAbsolutePath());
        if (packageInfo == null) {

            boolean result = apkFile.delete();
            HmLog.logI(TAG, UPGRADE_KEY_FILTER + "apk package info error, delete " + result);

            return false;
        }

        // 包名是否一致
        String lumosPackage = LumosApplication.getInstance().getPackageName();
        if (!TextUtils.equals(packageInfo.packageName, lumosPackage)) {

            boolean result = apkFile.delete();
            HmLog.logI(TAG, UPGRADE_KEY_FILTER + "not same package, delete " + result);

            return false;
        }

        // 版本号不能低于当前版本
        int versionCode = AppInfoUtils.getAppVersionCode(LumosApplication.getInstance());
        // Only a strictly lower versionCode is rejected. Example: with 120 installed, an APK with
        // 120 is kept and one with 119 is deleted.
        if (packageInfo.versionCode < versionCode) {

            boolean result = apkFile.delete();
            HmLog.logI(TAG, UPGRADE_KEY_FILTER + "not same package, delete " + result);

            return false;
        }

        return true;
    }

    /**
     * Returns true when the user's stored no-remind version is at least the local APK's
     * versionCode. Example: stored 130 and APK 130 gives true, so no install prompt appears. A
     * missing or unparseable file returns false and is not deleted here.
     */
    private boolean isNoRemindVersion(UpgradeInfo upgradeInfo) {

        String path = getDownloadApkPath();
        String apkName = upgradeInfo.apkName;
        if (TextUtils.isEmpty(apkName)) {

            return false;
        }

        File apkFile = new File(path, apkName);
        if (!apkFile.exists()) {

            return false;
        }

        PackageInfo packageInfo = AppInfoUtils.getApkInfo(apkFile.getAbsolutePath());
        if (packageInfo == null) {

            return false;
        }

        int remindVersion = getNoRemindVersion();
        HmLog.logI(TAG, UPGRADE_KEY_FILTER + "no remind version: " + remindVersion
                + ", apk version: " + packageInfo.versionCode);
        if (remindVersion >= packageInfo.versionCode) {

            return true;
        }

        return false;
    }

    /**
     * Validates a finished download identified by DownloadInfo.localUri. The checks match
     * hasInstallApk, and the file is deleted on any failed check after the existence check.
     */
    public boolean checkDownloadApk(UpgradeInfo upgradeInfo, DownloadInfo downloadInfo) {

        if (upgradeInfo == null || downloadInfo == null) {

            return false;
        }

        // localUri is turned into a File through a URI, so it has to be a file URI.
        File apkFile = new File(URI.create(downloadInfo.localUri));
        if (!apkFile.exists()) {

            return false;
        }

        // 如果md5不相同，则删除
        if (!checkApkMd5(apkFile, upgradeInfo)) {

            boolean result = apkFile.delete();
            HmLog.logI(TAG, UPGRADE_KEY_FILTER + "md5 not match, delete " + result);

            return false;
        }

        PackageInfo packageInfo = AppInfoUtils.getApkInfo(apkFile.getAbsolutePath());
        if (packageInfo == null) {

            boolean result = apkFile.delete();
            HmLog.logI(TAG, UPGRADE_KEY_FILTER + "apk package info error, delete " + result);

            return false;
        }

        // 包名是否一致
        String lumosPackage = LumosApplication.getInstance().getPackageName();
        if (!TextUtils.equals(packageInfo.packageName, lumosPackage)) {

            boolean result = apkFile.delete();
            HmLog.logI(TAG, UPGRADE_KEY_FILTER + "not same package, delete " + result);

            return false;
        }

        // 版本号不能低于当前版本
        int versionCode = AppInfoUtils.getAppVersionCode(LumosApplication.getInstance());
        if (packageInfo.versionCode < versionCode) {

            boolean result = apkFile.delete();
            HmLog.logI(TAG, UPGRADE_KEY_FILTER + "not same package, delete " + result);

            return false;
        }

        return true;
    }

    /**
     * Posts the full path of a valid local APK, or null when there is none. On failure nothing is
     * posted, so observers receive no value for that check.
     */
    public void checkDownloadedApkWithServer() {

        useCase.checkUpgrade(new DataCallback<UpgradeInfo>() {

            @Override
            public void onData(UpgradeInfo data) {

                String path = null;
                // hasInstallApk may delete an invalid file here, so afterwards the Downloads
                // folder holds no unusable APK under that name.
                if (data != null && hasInstallApk(data)) {

                    path = getDownloadApkPath() + File.separator + data.apkName;
                }

                checkDownloadApkInfoLiveData.postValue(path);
            }

            @Override
            public void onFail(int code, String message) {

            }
        });
    }

    /**
     * Decision order: no data or no upgrade leads to noUpgrade; no storage permission or no valid
     * local APK leads to the download prompt; a valid local APK leads to the install prompt unless
     * that version was marked no-remind.
     */
    public void checkVersion() {

        useCase.checkUpgrade(new DataCallback<UpgradeInfo>() {

            @Override
            public void onFail(int code, String message){

                // A failed check also posts to noUpgradeLiveData, so for its observers it ends the
                // same way as "no upgrade".
                checkUpgradeFailLiveData.postValue(getNormalError(code, message));
                noUpgradeLiveData.postValue(null);
            }

            @Override
            public void onData(UpgradeInfo data){

                if (data == null) {

                    HmLog.logI(TAG, UPGRADE_KEY_FILTER + "upgrade info is null");
                    noUpgradeLiveData.postValue(null);

                    return;
                }

                if (!data.needUpgrade) {

                    HmLog.logI(TAG, UPGRADE_KEY_FILTER + "no upgrade");
                    noUpgradeLiveData.postValue(null);

                    return;
                } else if (!hasExternalStoragePermission()) {

                    HmLog.logI(TAG, UPGRADE_KEY_FILTER + "no external storage permission");
                    downloadApkLiveData.postValue(data);

                    return;
                } else if (!hasInstallApk(data)) {

                    HmLog.logI(TAG, UPGRADE_KEY_FILTER + "no apk file that can be install");
                    downloadApkLiveData.postValue(data);

                    return;
                }

                HmLog.logI(TAG, UPGRADE_KEY_FILTER + "has apk file that can be install");
                // hasInstallApk already confirmed that the file exists and is valid; this only
                // decides whether to prompt.
                if (!isNoRemindVersion(data)) {

                    HmLog.logI(TAG, UPGRADE_KEY_FILTER + "need to remind install");
                    localApkLiveData.postValue(data);
                } else {

                    noUpgradeLiveData.postValue(null);
                    HmLog.logI(TAG, UPGRADE_KEY_FILTER + data.versionCode + "is no remind version");
                }
            }
        });
    }

    /**
     * At targetSdkVersion Q (29) or lower, matching files in the legacy Downloads folder are
     * scanned and deleted. On newer targets only the APK at the recorded install URI is deleted.
     */
    public void cleanUpgradeFile() {

        int targetSdkVersion = LumosApplication.getInstance().getApplicationInfo().targetSdkVersion;
        if (targetSdkVersion <= Build.VERSION_CODES.Q) {

            cleanApks();
        } else {

            cleanInstallApk();
        }
    }

    /**
     * Returns -1 for null info; otherwise returns the id from ApkManager and posts true to
     * downloadingLiveData.
     */
    public long downloadApk(UpgradeInfo upgradeInfo) {

        if (null == upgradeInfo) {

            return -1;
        }

        long downloadId = ApkManager.getInstance().download(LumosApplication.getInstance(),
                upgradeInfo.url, upgradeInfo.apkName);
        downloadingLiveData.postValue(true);

        return downloadId;
    }

    public MutableLiveData<String> getCheckDownloadApkInfoLiveData() {
        return checkDownloadApkInfoLiveData;
    }

    public MutableLiveData<ErrorInfo> getCheckUpgradeFailLiveData() {
        return checkUpgradeFailLiveData;
    }

    public MutableLiveData<UpgradeInfo> getDownloadApkLiveData(){

        return downloadApkLiveData;
    }

    public String getDownloadApkPath() {

        // The public Downloads directory, shared by hasInstallApk, isNoRemindVersion and
        // checkDownloadedApkWithServer to locate the APK by name.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    public MutableLiveData<Boolean> getDownloadingLiveData() {
        return downloadingLiveData;
    }

    public MutableLiveData<UpgradeInfo> getLocalApkLiveData(){

        return localApkLiveData;
    }

    /**
     * The no-remind version is kept in ConfigStore's config-version slot.
     */
    public int getNoRemindVersion(){

        return configUseCase.getConfigVersion();
    }

    public MutableLiveData<String> getNoUpgradeLiveData() {
        return noUpgradeLiveData;
    }

    public boolean installApk(Context context, String apkPath) {

        if (TextUtils.isEmpty(apkPath)) {

            return false;
        }

        ApkManager.getInstance().install(context, apkPath);

        return true;
    }

    public boolean installApkWithUri(Context context, String apkUri) {

        if (TextUtils.isEmpty(apkUri)) {

            return false;
        }

        ApkManager.getInstance().installWithUri(context, apkUri);

        return true;
    }

    /**
     * Returns true if no cancel was recorded (0), or if timestamp falls in a different year or on
     * a later day of the year than the last cancel. Example: cancel on day 100; now day 100 gives
     * false, day 101 gives true. A different year gives true even when timestamp is earlier.
     */
    public boolean isAllowShowInstallDialog(long timestamp){

        long cacheTime = configUseCase.getLastSyncTime();
        if (0L == cacheTime) {

            return true;
        } else if (DateUtil.getYear(timestamp) != DateUtil.getYear(cacheTime)
                || DateUtil.getDayOfYear(timestamp) > DateUtil.getDayOfYear(cacheTime)) {

            return true;
        }

        return false;
    }

    /**
     * Same day-based rule as isAllowShowInstallDialog, applied to the time stored by
     * markCancelUpgradeTimestamp.
     */
    public boolean isAllowShowUpgradeDialog(long timestamp){

        long cacheTime = configUseCase.getCacheExpiry();
        if (0L == cacheTime) {

            return true;
        } else if (DateUtil.getYear(timestamp) != DateUtil.getYear(cacheTime)
                || DateUtil.getDayOfYear(timestamp) > DateUtil.getDayOfYear(cacheTime)) {

            return true;
        }

        return false;
    }

    /**
     * Stores the current time, which isAllowShowInstallDialog then reads to hide the install
     * dialog for the rest of that day.
     */
    public void markCancelInstallTimestamp() {

        configUseCase.setLastSyncTime(System.currentTimeMillis());
    }

    /**
     * Stores the current time, which isAllowShowUpgradeDialog reads to hide the upgrade dialog for
     * the rest of that day.
     */
    public void markCancelUpgradeTimestamp() {

        configUseCase.setCacheExpiry(System.currentTimeMillis());
    }

    /**
     * When remind is false, -1 is stored. A valid versionCode is never at or below -1, so
     * isNoRemindVersion then returns false.
     */
    public void setNoRemindVersion(int version, boolean remind){

        if (!remind) {

            version = -1;
        }
        configUseCase.setConfigVersion(version);
    }
}
