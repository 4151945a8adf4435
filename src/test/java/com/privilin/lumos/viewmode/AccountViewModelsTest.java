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
    }

    @Test
    public void bindInviteCodeRejectsEmptyAndUnknownCodes() throws Exception {
        signIn("inviter");
        String code = backend.start.byIdToken.get("inviter").inviteCode;
        signIn("friend");
        InviteCodeViewMode invite = new InviteCodeViewMode();

        ErrorInfo empty = next(invite.getBindFailLiveData(), () -> invite.bindInviteCode(""));
        ErrorInfo unknown = next(invite.getBindFailLiveData(), () -> invite.bindInviteCode("ZZZZZZ"));
        assertEquals("referralCode missing", empty.message);
        assertEquals("invalid invite code", unknown.message);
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
        signIn("inviter");

        InviteRewardViewModel rewards = new InviteRewardViewModel();
        InviteRewardData reward = next(rewards.getInviteLogLiveData(), () -> rewards.getInviteLogs(1)).recordList.get(0);
        assertEquals(InviteRewardData.UN_RECEIVE, reward.state);
        assertTrue(next(rewards.getReceiveRewardLiveData(),
                () -> rewards.receiveInviteReward(Collections.singletonList(reward.id))).success);

        assertEquals(InviteRewardData.RECEIVED, next(rewards.getInviteLogLiveData(), () -> rewards.getInviteLogs(1)).recordList.get(0).state);
        assertEquals(code, rewards.getMeCode());
    }
}
