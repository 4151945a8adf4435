package settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.privilin.lumos.analytics.UmSp;

import td.DeviceIdProvider;

/**
 * The app's local settings and flags. The session token and the notification switch are the ones
 * DeviceIdProvider keeps, and the privacy consent is the one UmSp keeps, so each has one store.
 */
public class SettingsStore {
    public static final String SP_NAME = "lumos_settings";
    public static final String KEY_AUTO_UPDATE = "auto_update";
    public static final String KEY_AUTO_BACKUP = "auto_backup";
    public static final String KEY_MOBILE_DATA = "mobile_data_allowed";
    public static final String KEY_REMEMBER_LOGIN = "remember_login_";
    public static final String KEY_PHOTO_DOT_READ = "photo_dot_read";
    public static final String KEY_PROFILE_CREATED_DOT_READ = "profile_created_dot_read";

    public SharedPreferences sp;

    public SettingsStore(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public boolean isEnabledFor(String uid) {
        return sp.getBoolean(KEY_REMEMBER_LOGIN + uid, false);
    }

    public void setEnabledFor(String uid, boolean enabled) {
        sp.edit().putBoolean(KEY_REMEMBER_LOGIN + uid, enabled).apply();
    }

    public boolean readAutoUpdateEnabled() {
        return sp.getBoolean(KEY_AUTO_UPDATE, false);
    }

    public void writeAutoUpdateEnabled(boolean enabled) {
        sp.edit().putBoolean(KEY_AUTO_UPDATE, enabled).apply();
    }

    public boolean readAutoBackupEnabled() {
        return sp.getBoolean(KEY_AUTO_BACKUP, false);
    }

    public void writeAutoBackupEnabled(boolean enabled) {
        sp.edit().putBoolean(KEY_AUTO_BACKUP, enabled).apply();
    }

    public void writeMobileDataAllowed(boolean allowed) {
        sp.edit().putBoolean(KEY_MOBILE_DATA, allowed).apply();
    }

    public boolean readNotificationEnabled() {
        return DeviceIdProvider.getInstance().isNotificationEnabled();
    }

    public void writeNotificationEnabled(boolean enabled) {
        DeviceIdProvider.getInstance().setNotificationEnabled(enabled);
    }

    public boolean readPrivacyAccepted() {
        return UmSp.INSTANCE.isAgree();
    }

    public String readUserToken() {
        return DeviceIdProvider.getInstance().getToken();
    }

    public void writeUserToken(String token) {
        DeviceIdProvider.getInstance().setToken(token);
    }

    /** Sets the new-photo dot's read flag (a new-photo push sets it unread). */
    public void setKickOut(boolean read) {
        sp.edit().putBoolean(KEY_PHOTO_DOT_READ, read).apply();
    }

    /** Sets the profile-created dot's read flag (a profile-trained push sets it unread). */
    public void setLogout(boolean read) {
        sp.edit().putBoolean(KEY_PROFILE_CREATED_DOT_READ, read).apply();
    }
}
