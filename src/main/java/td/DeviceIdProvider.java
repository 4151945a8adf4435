/*
 * Gives one shared access point to the signed-in user's identity and cached profile. Most values
 * sit in the private preferences file lumos_user, each under its own key with a default for when
 * it is unset. The token instead goes through SpUtil's store, the device id is computed by Util,
 * and policy acceptance comes from UmSp. Every setter writes with apply, so a later getter on the
 * same file sees the value at once. The unchecked order is kept as a Gson JSON string.
 */
package td;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.analytics.UmSp;
import com.privilin.lumos.data.entities.pay.UnCheckOrder;
import com.privilin.lumos.util.SpUtil;
import com.privilin.lumos.util.Util;

/**
 * The device id and the signed-in user's token that requests carry, and the signed-in user's
 * cached profile fields.
 */
public class DeviceIdProvider {
    /**
     * Key in SpUtil's store, not in the lumos_user file.
     */
    public static final String KEY_TOKEN = "token";
    public static final String SP_NAME = "lumos_user";
    /**
     * Created eagerly when the class loads; getInstance only returns this same object.
     */
    public static final DeviceIdProvider instance = new DeviceIdProvider();

    public static DeviceIdProvider getInstance() {
        return instance;
    }

    /**
     * The preferences are fetched again on every call, so LumosApplication must already have its
     * instance set before any accessor here runs.
     */
    private SharedPreferences sp() {
        return LumosApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Nothing is cached here; each call asks Util again.
     */
    public String getDeviceId() {
        return Util.GetDeviceID(LumosApplication.getInstance());
    }

    public String getToken() {
        return SpUtil.getStringValue(KEY_TOKEN);
    }

    public void setToken(String token) {
        SpUtil.putString(KEY_TOKEN, token);
    }

    public String getUid() {
        // An empty string stands for no stored uid.
        return sp().getString("uid", "");
    }

    public void setUid(String uid) {
        sp().edit().putString("uid", uid).apply();
    }

    /** 1 after a sign-in, 0 after a logout or once the change has been seen. */
    public void setLoginType(int type) {
        sp().edit().putInt("login_type", type).apply();
    }

    public int getLoginType() {
        // Reads 0 when nothing was ever written, the same value as after a logout.
        return sp().getInt("login_type", 0);
    }

    public boolean isVip() {
        return sp().getBoolean("vip", false);
    }

    public void setVip(boolean vip) {
        sp().edit().putBoolean("vip", vip).apply();
    }

    public long getVipExpireTime() {
        // 0 when no expiry has been stored.
        return sp().getLong("vip_expire_time", 0);
    }

    public void setVipExpireTime(long time) {
        sp().edit().putLong("vip_expire_time", time).apply();
    }

    public String getUserName() {
        return sp().getString("user_name", "");
    }

    public void setUserName(String name) {
        sp().edit().putString("user_name", name).apply();
    }

    public int getProfileNum() {
        return sp().getInt("profile_num", 0);
    }

    public void setProfileNum(int num) {
        sp().edit().putInt("profile_num", num).apply();
    }

    public int getPhotoBatchNum() {
        return sp().getInt("photo_batch_num", 0);
    }

    public void setPhotoBatchNum(int num) {
        sp().edit().putInt("photo_batch_num", num).apply();
    }

    public String getInviteCode() {
        return sp().getString("invite_code", "");
    }

    public void setInviteCode(String code) {
        sp().edit().putString("invite_code", code).apply();
    }

    /**
     * Stored under a key separate from invite_code, so setting a pending code leaves the confirmed
     * one unchanged.
     */
    public void setPendingInviteCode(String code) {
        sp().edit().putString("pending_invite_code", code).apply();
    }

    public String getReferralCode() {
        return sp().getString("referral_code", "");
    }

    public void setReferralCode(String code) {
        sp().edit().putString("referral_code", code).apply();
    }

    public boolean isNewUserOrderAvailable() {
        return sp().getBoolean("new_user_order_available", false);
    }

    public void setNewUserOrderAvailable(boolean available) {
        sp().edit().putBoolean("new_user_order_available", available).apply();
    }

    public UnCheckOrder getUnCheckOrder() {
        // With no stored JSON the string is null and Gson returns null, so the absence of an order
        // reads as null.
        return new Gson().fromJson(sp().getString("uncheck_order", null), UnCheckOrder.class);
    }

    public void setUnCheckOrder(UnCheckOrder order) {
        // Putting a null string removes the key, so a following getUnCheckOrder returns null.
        sp().edit().putString("uncheck_order", order == null ? null : new Gson().toJson(order)).apply();
    }

    public boolean isNotificationEnabled() {
        // Defaults to true, unlike the other flags in this file, so notifications count as on
        // until the user turns them off.
        return sp().getBoolean("notification_enabled", true);
    }

    public void setNotificationEnabled(boolean enabled) {
        sp().edit().putBoolean("notification_enabled", enabled).apply();
    }

    public boolean isPolicyAccepted() {
        // Answered by UmSp, not by the lumos_user file.
        return UmSp.INSTANCE.isAgree();
    }

    public boolean isAutoLoginEnabled() {
        return sp().getBoolean("auto_login", false);
    }

    public boolean isFirstLaunch() {
        // Reads true until some code writes false under first_launch.
        return sp().getBoolean("first_launch", true);
    }

    public boolean isSyncEnabled() {
        return sp().getBoolean("sync_enabled", false);
    }

    public String getAvatarUrl() {
        return sp().getString("avatar_url", "");
    }

    public boolean isEmailVerified() {
        return sp().getBoolean("email_verified", false);
    }

    public boolean isSubscribed() {
        return sp().getBoolean("subscribed", false);
    }

    public boolean isBannerShown() {
        return sp().getBoolean("banner_shown", false);
    }
}
