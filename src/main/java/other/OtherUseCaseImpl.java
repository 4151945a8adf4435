/*
 * Network calls (upgrade check, VIP days, install report) go to AppRepository, with each callback
 * wrapped by forward. The local flags are read and written in the SharedPreferences that
 * SettingsStore exposes. Each getter supplies its own default, so a flag that was never stored
 * still has a defined value.
 */
package other;

import android.content.SharedPreferences;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.other.UpgradeInfo;
import com.privilin.lumos.data.entities.user.ScoreTransData;

import app.data.callback.DataCallback;
import app.data.callback.ResultDispatcher;
import repository.AppRepository;
import repository.AppRepositoryImpl;
import settings.SettingsStore;

/**
 * The app services over AppRepository; the flags are kept in SettingsStore.
 */
public class OtherUseCaseImpl extends ResultDispatcher implements OtherUseCase {
    /**
     * Keys of the flags that this class reads and writes itself. The dot keys come from
     * SettingsStore.
     */
    public static final String KEY_INSTALL_APK_URI = "install_apk_uri";
    public static final String KEY_REPORT_INSTALL_BEHAVIOR = "report_install_behavior";
    public static final String KEY_PHONE_STATE_PERMISSION = "allow_phone_state_permission";

    public AppRepository repository = new AppRepositoryImpl();
    /**
     * Read when the object is constructed, so LumosApplication.getInstance() must already return
     * the application by then.
     */
    public SharedPreferences settings = new SettingsStore(LumosApplication.getInstance()).sp;

    @Override
    public void getAbleTransVipDay(DataCallback<ScoreTransData> callback) {
        repository.fetchScoreTransactions(forward(callback));
    }

    @Override
    public void checkUpgrade(DataCallback<UpgradeInfo> callback) {
        repository.fetchUpgradeInfo(forward(callback));
    }

    @Override
    public String getInstallApkUri() {
        // Returns an empty string when nothing is stored; this class never writes this key.
        return settings.getString(KEY_INSTALL_APK_URI, "");
    }

    @Override
    public void reportInstallBehavior(String googleInstallReport, String appsFlyerInstallReport, Long startTime,
                                      Long endTime, Integer type, DataCallback<String> callback) {
        repository.reportInstallBehavior(googleInstallReport, appsFlyerInstallReport, startTime, endTime, type, forward(callback));
    }

    @Override
    public boolean isReportInstallBehavior() {
        // Defaults to true, so a report counts as owed until false is stored.
        return settings.getBoolean(KEY_REPORT_INSTALL_BEHAVIOR, true);
    }

    @Override
    public void setReportInstallBehavior(boolean report) {
        // apply updates the in-memory value at once and writes to disk in the background, so the
        // getter sees the change immediately.
        settings.edit().putBoolean(KEY_REPORT_INSTALL_BEHAVIOR, report).apply();
    }

    @Override
    public boolean isAllowRequestPhoneStatePermission() {
        // Defaults to true, so the permission may be requested until false is stored.
        return settings.getBoolean(KEY_PHONE_STATE_PERMISSION, true);
    }

    @Override
    public void setAllowRequestPhoneStatePermission(boolean allow) {
        settings.edit().putBoolean(KEY_PHONE_STATE_PERMISSION, allow).apply();
    }

    @Override
    public void markPhotoDotRead() {
        settings.edit().putBoolean(SettingsStore.KEY_PHOTO_DOT_READ, true).apply();
    }

    @Override
    public boolean isPhotoDotRead() {
        // Defaults to true, and this class only ever stores true, so the dot shows only where
        // false has been stored under this key elsewhere.
        return settings.getBoolean(SettingsStore.KEY_PHOTO_DOT_READ, true);
    }

    @Override
    public void markProfileCreatedDotRead() {
        settings.edit().putBoolean(SettingsStore.KEY_PROFILE_CREATED_DOT_READ, true).apply();
    }

    @Override
    public boolean isProfileCreatedDotRead() {
        // Like the photo dot, this defaults to read.
        return settings.getBoolean(SettingsStore.KEY_PROFILE_CREATED_DOT_READ, true);
    }
}
