/*
 * Implements DataRepository by handing each remote use case straight to an AccountRepository, with
 * the caller's DataCallback passed through forward (inherited from ResultDispatcher) so that the
 * account method can take it. Nothing is computed here. The synchronous getters read the account
 * object, DeviceIdProvider or three SharedPreferences keys with fixed defaults, and the setters
 * write back to the same places. Both fields are created once per instance, so each repository has
 * its own account object.
 */
package app.repository;

import android.content.SharedPreferences;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.invite.InviteRewardResult;
import com.privilin.lumos.data.entities.other.BannerBean;
import com.privilin.lumos.data.entities.pay.UnCheckOrder;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.user.UserInfo;

import java.util.List;

import account.AccountManager;
import account.AccountRepository;
import app.data.callback.DataCallback;
import app.data.callback.ResultDispatcher;
import settings.SettingsStore;
import td.DeviceIdProvider;

/**
 * The user use cases over AccountManager. Each remote call is joined to the account method that
 * reaches the endpoint it means; the flags only the view models keep are stored in SettingsStore.
 */
public class DataRepositoryImpl extends ResultDispatcher implements DataRepository {
    /**
     * These strings are the stored preference keys; renaming one leaves values saved under the old
     * name unread, and the getter then falls back to its default.
     */
    public static final String KEY_VIP_PAGE_DAY = "vip_page_day";
    public static final String KEY_INVITE_DOT_READ = "invite_dot_read";
    public static final String KEY_SHOW_BIND_INVITE_DIALOG = "show_bind_invite_dialog";

    public AccountManager account = new AccountRepository();
    /**
     * Field initialisers run at construction, so LumosApplication.getInstance() is called whenever
     * a repository is created.
     */
    public SharedPreferences settings = new SettingsStore(LumosApplication.getInstance()).sp;

    @Override
    public void fetchUserInfo(DataCallback<UserInfo> callback) {
        account.refreshUserInfo(forward(callback));
    }

    @Override
    public UserInfo getUserInfo() {
        // Answers at once from account.buildLocalUserInfo with no callback, while fetchUserInfo
        // answers later through its callback.
        return account.buildLocalUserInfo();
    }

    @Override
    public void requestSmsCode(String mobile, String region, DataCallback<String> callback) {
        account.requestSmsCode(mobile, region, forward(callback));
    }

    @Override
    public void loginWithSms(String mobile, String region, String smsCode, DataCallback<String> callback) {
        account.loginWithSms(mobile, region, smsCode, forward(callback));
    }

    @Override
    public void loginWithFirebase(String token, DataCallback<String> callback) {
        account.loginWithFirebase(token, forward(callback));
    }

    @Override
    public void logout(DataCallback<String> callback) {
        account.logoutRemote(forward(callback));
    }

    @Override
    public void logoff(String reason, DataCallback<String> callback) {
        account.logoff(reason, forward(callback));
    }

    @Override
    public void bindReferralCode(String inviteCode, DataCallback<String> callback) {
        account.bindReferralCode(inviteCode, forward(callback));
    }

    @Override
    public void getInviteRewards(int page, DataCallback<InviteRewardResult> callback) {
        account.getInviteRewards(page, forward(callback));
    }

    @Override
    public void claimInviteRewards(List<Integer> ids, DataCallback<String> callback) {
        account.claimInviteRewards(ids, forward(callback));
    }

    @Override
    public void fetchPhotoMark(DataCallback<PhotoMark> callback) {
        account.fetchPhotoMark(forward(callback));
    }

    @Override
    public void fetchBanner(String area, DataCallback<BannerBean> callback) {
        account.fetchBanner(area, forward(callback));
    }

    @Override
    public void convertRechargeToVip(String code, DataCallback<String> callback) {
        account.convertRechargeToVip(code, forward(callback));
    }

    @Override
    public void requestChangeMobile(String mobile, String region, DataCallback<String> callback) {
        account.requestChangeMobile(mobile, region, forward(callback));
    }

    @Override
    public void verifyChangeMobile(String mobile, String region, String smsCode, DataCallback<String> callback) {
        // The SMS code is passed before the region here, the reverse of this method's own
        // parameter order.
        account.verifyChangeMobile(mobile, smsCode, region, forward(callback));
    }

    @Override
    public boolean isLoggedIn() {
        return account.isLoggedIn();
    }

    @Override
    public UnCheckOrder getPendingOrder() {
        return account.getUncheckedOrder();
    }

    @Override
    public void savePendingOrder(UnCheckOrder order) {
        // savePendingOrder and saveUnCheckOrder both call account.setUncheckedOrder with the same
        // argument, so they have the same effect.
        account.setUncheckedOrder(order);
    }

    @Override
    public void saveUnCheckOrder(UnCheckOrder order) {
        account.setUncheckedOrder(order);
    }

    @Override
    public String getVipPageShownDay() {
        // An empty string means no day has been saved yet.
        return settings.getString(KEY_VIP_PAGE_DAY, "");
    }

    @Override
    public void saveVipPageShownDay(String day) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following read already sees the new value.
        settings.edit().putString(KEY_VIP_PAGE_DAY, day).apply();
    }

    @Override
    public boolean isInviteDotRead() {
        // Defaults to true, so with nothing stored the dot counts as read.
        return settings.getBoolean(KEY_INVITE_DOT_READ, true);
    }

    @Override
    public void setInviteDotRead(boolean read) {
        settings.edit().putBoolean(KEY_INVITE_DOT_READ, read).apply();
    }

    @Override
    public boolean shouldShowBindInviteDialog() {
        // Defaults to true, so the dialog counts as pending until false is saved.
        return settings.getBoolean(KEY_SHOW_BIND_INVITE_DIALOG, true);
    }

    @Override
    public void setShowBindInviteDialog(boolean show) {
        settings.edit().putBoolean(KEY_SHOW_BIND_INVITE_DIALOG, show).apply();
    }

    @Override
    public int getLoginType() {
        return account.getLoginType();
    }

    @Override
    public void setLoginType(int state) {
        // The sign-in-change flag lives in the account object, not in the preferences used above.
        account.setLoginType(state);
    }

    @Override
    public boolean isNewUserOrderAvailable() {
        // Answered by the DeviceIdProvider singleton rather than the account object.
        return DeviceIdProvider.getInstance().isNewUserOrderAvailable();
    }
}
