/*
 * Runs account flows through the view models their screens use, against the local backend server
 * from BackendTestBase. It covers id-token sign-in, user info, logout, account deletion, invite
 * binding and rewards, balance-to-VIP conversion, and SMS sign-in with a change of mobile. Each
 * step pairs a view-model call with next, which waits for the value posted to the given live data.
 * The test then checks both that value and the state the backend recorded.
 */
package com.privilin.lumos.viewmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.invite.InviteRewardData;
import com.privilin.lumos.data.entities.user.UserInfo;

import org.junit.Test;

import java.util.Collections;

import backend.StartRoutes;

/** Sign-in, account and invite jobs, through the view models their screens use. */
public class AccountViewModelsTest extends BackendTestBase {

    @Test
    public void signInThenUserInfo() throws Exception {
        signIn("id-token-a");
        MeInfoViewMode me = new MeInfoViewMode();
        me.getMeInfoErrorLiveData();
        UserInfo info = next(me.getMeInfoLiveData(), me::meInfo);

        // The backend keeps users by id token, so comparing with its record checks that the view
        // model holds the token and invite code the server issued.
        StartRoutes.User user = backend.start.byIdToken.get("id-token-a");
        assertEquals(user.userName, info.userName);
        assertTrue(me.isLogin());
        assertEquals(user.token, me.getUserToken());
        assertEquals(user.inviteCode, me.getInviteCode());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        signIn("id-token-a");
        MeInfoViewMode me = new MeInfoViewMode();
        me.getLogoutErrorLiveData();
        next(me.getLogoutLiveData(), me::logout);

        assertFalse(me.isLogin());
        // An empty byToken map shows the session ended on the server as well as in the app.
        assertTrue(backend.start.byToken.isEmpty());
    }

    @Test
    public void logoffWithAReasonDeletesTheAccount() throws Exception {
        signIn("id-token-a");
        LogoffReasonViewMode logoff = new LogoffReasonViewMode();
        next(logoff.getLogoffLiveData(), () -> logoff.logoff("no longer needed"));

        assertEquals(Collections.singletonList("no longer needed"), backend.account.logoffReasons);
        assertTrue(backend.start.byIdToken.isEmpty());
        assertFalse(logoff.isLogin());
        // An 11-digit number is shown as a space, the first three digits, four stars, the last
        // four digits and a space.
        assertEquals(" 123 **** 8901 ", new LogoffViewMode().getMobile("12345678901"));
        // too short for the mask: shown as it is
        assertEquals("12345", new LogoffViewMode().getMobile("12345"));
    }

    @Test
    public void bindInviteCodeRejectsEmptyAndUnknownCodes() throws Exception {
        signIn("inviter");
        String code = backend.start.byIdToken.get("inviter").inviteCode;
        signIn("friend");
        InviteCodeViewMode invite = new InviteCodeViewMode();

        // next only sees values posted after its action starts, so the two failures on the same
        // live data are read one at a time, each with its own message.
        ErrorInfo empty = next(invite.getBindFailLiveData(), () -> invite.bindInviteCode(""));
        ErrorInfo unknown = next(invite.getBindFailLiveData(), () -> invite.bindInviteCode("ZZZZZZ"));
        assertEquals("referralCode missing", empty.message);
        assertEquals("invalid invite code", unknown.message);
        // The failed binds leave the stored code empty; only the successful bind below sets it.
        assertEquals("", invite.getBindInviteCode());

        next(invite.getBindSuccessLiveData(), () -> invite.bindInviteCode(code));
        assertEquals(code, invite.getBindInviteCode());
        assertEquals(code, backend.start.byIdToken.get("friend").referralCode);
    }

    @Test
    public void inviterClaimsTheInviteReward() throws Exception {
        signIn("inviter");
        String code = backend.start.byIdToken.get("inviter").inviteCode;
        signIn("friend");
        InviteCodeViewMode invite = new InviteCodeViewMode();
        next(invite.getBindSuccessLiveData(), () -> invite.bindInviteCode(code));
        // Signing in as the inviter again switches the session back, so the reward log is read for
        // the user whose code was bound.
        signIn("inviter");

        InviteRewardViewModel rewards = new InviteRewardViewModel();
        InviteRewardData reward = next(rewards.getInviteLogLiveData(), () -> rewards.getInviteLogs(1)).recordList.get(0);
        assertEquals(InviteRewardData.UN_RECEIVE, reward.state);
        // The reward starts as UN_RECEIVE; claiming it by id succeeds, and the next log fetch
        // shows it RECEIVED.
        assertTrue(next(rewards.getReceiveRewardLiveData(),
                () -> rewards.receiveInviteReward(Collections.singletonList(reward.id))).success);

        assertEquals(InviteRewardData.RECEIVED, next(rewards.getInviteLogLiveData(), () -> rewards.getInviteLogs(1)).recordList.get(0).state);
        assertEquals(code, rewards.getMeCode());
    }

    @Test
    public void rechargeBalanceConvertsToVipDays() throws Exception {
        signIn("id-token-a");
        backend.account.recharge.put(backend.start.byIdToken.get("id-token-a").userId, 100f);
        MainViewModel main = new MainViewModel();
        // A recharge of 100 converts to 10 VIP days here.
        assertEquals(10, next(main.transVipDayLiveData, main::getAbleTransVipDay).convertDays);

        ScoreTransViewModel scoreTrans = new ScoreTransViewModel();
        assertTrue(next(scoreTrans.getScoreTransLiveData(), () -> scoreTrans.transScore2Vip("")));
        assertTrue(scoreTrans.isVip());
    }

    @Test
    public void smsSignInThenChangeOfMobile() throws Exception {
        LoginViewModeImpl login = new LoginViewModeImpl();
        // An empty string on the SMS live data marks a successful send; the code itself is read
        // from smsCodes, keyed by country code, a space and the number.
        assertEquals("", next(login.getSmsCodeLiveData(), () -> login.smsVerifyCode("13800000000", "86")));
        assertEquals("wrong code", next(login.getLoginFailLiveData(), () -> login.mobileLogin("13800000000", "86", "x")).message);
        login.mobileLogin("13800000000", "86", backend.account.smsCodes.get("86 13800000000"));
        // The login result is not observed here; waitUntil polls isLogin instead.
        waitUntil(login::isLogin);

        ChangeMobileViewMode change = new ChangeMobileViewMode();
        assertEquals("", next(change.getSmsCodeLiveData(), () -> change.smsVerifyCode("13900000000", "86")));
        String code = backend.account.smsCodes.get("86 13900000000");
        next(change.getMobileLoginLiveData(), () -> change.mobileLogin("13900000000", "86", code));
        // The SMS user stays under the id token built from "sms", the country code and the first
        // number, while its mobile field now holds the new number.
        assertEquals("13900000000", backend.start.byIdToken.get("sms 86 13800000000").mobile);
    }
}
