/*
 * Backs the main screen. It registers itself for server messages when constructed and removes that
 * registration in onCleared, turning cmdType 103001 and 103010 into signals on photoNewLiveData
 * and inviteNewLiveData. Its other calls wrap the repository, the other and payment use cases:
 * invite-reward and vip-day checks posted to LiveData, install reporting, storing and verifying a
 * pending Google order, and a once-a-day gate for the vip page.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.invite.InviteRewardData;
import com.privilin.lumos.data.entities.invite.InviteRewardResult;
import com.privilin.lumos.data.entities.pay.GoogleOrderVerify;
import com.privilin.lumos.data.entities.pay.UnCheckOrder;
import com.privilin.lumos.data.entities.user.ScoreTransData;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.HmTimeUtil;
import com.privilin.lumos.websocket.ServerMessage;

import app.data.callback.DataCallback;

import other.OtherUseCase;
import other.OtherUseCaseImpl;

import app.repository.DataRepository;
import app.repository.DataRepositoryImpl;

import payment.PaymentUseCase;
import payment.PaymentUseCaseImpl;

public class MainViewModel extends UpgradeViewMode {
	
	private final String TAG = MainViewModel.class.getSimpleName();
	
	private OtherUseCase otherUseCase = new OtherUseCaseImpl();
	
	private DataRepository userUseCase = new DataRepositoryImpl();
	
	private PaymentUseCase paymentUseCase = new PaymentUseCaseImpl();
	
	/**
	 * Starts as true, so the title bar shows until something posts false.
	 */
	public MutableLiveData<Boolean> isShowTitleBar = new MutableLiveData<>(true);

	private MutableLiveData<Integer> photoNewLiveData = new MutableLiveData<>();
	
	private MutableLiveData<Integer> inviteNewLiveData = new MutableLiveData<>();

	public MutableLiveData<ScoreTransData> transVipDayLiveData = new MutableLiveData<>();
	
	public int lastSelectNav = -1;

	public MutableLiveData<Boolean> unReceiveInviteLiveData = new MutableLiveData<>();
	
	/**
	 * Returns true at most once per calendar day. Today's "yyyy-MM-dd" is compared with the value
	 * read by getVipPageShownDay, and on the first call of a new day it is stored through
	 * saveVipPageShownDay.
	 */
	public boolean ableGoVipAty() {
		String localToken = userUseCase.getVipPageShownDay();
		String timeDay = HmTimeUtil.timestamp2String(System.currentTimeMillis(), "yyyy-MM-dd");
		boolean needShow = true;
		if (timeDay.equals(localToken)) {
			needShow = false;
			return needShow;
		}
		
		userUseCase.saveVipPageShownDay(timeDay);
		return needShow;
	}
	
	public MainViewModel() {
		// This registration pairs with removeMessageCallback in onCleared.
		addMessageCallback(this);
	}
	
	/**
	 * Runs only when isLoggedIn() is true. It posts true only if some record has state 0, and
	 * it never posts false.
	 */
	public void checkInviteReward() {
		boolean loggedIn = userUseCase.isLoggedIn();
		if (loggedIn) {
			// Failures are ignored, and a null result or empty record list posts nothing, so
			// unReceiveInviteLiveData keeps its previous value.
			userUseCase.getInviteRewards(1, new DataCallback<InviteRewardResult>() {
				@Override
				public void onFail(int code, String message) {
				
				}
				
				@Override
				public void onData(InviteRewardResult result) {
					if (result != null) {
						if (result.recordList != null && result.recordList.size() > 0) {
							
							boolean hasUnReceive = false;
							
							for (InviteRewardData temp : result.recordList) {
								if (temp.state == 0) {
									hasUnReceive = true;
									break;
								}
							}
							
							if (hasUnReceive) {
								unReceiveInviteLiveData.postValue(true);
							}
						}
					}
				}
			});
		}
	}
	
	public void getAbleTransVipDay() {
		otherUseCase.getAbleTransVipDay(new DataCallback<ScoreTransData>() {
			@Override
			public void onFail(int code, String message) {
				HmLog.logE(TAG, "getAbleTransVipDay  = code = " + code + ": " + message);
				// Failure posts null rather than nothing, so observers of transVipDayLiveData must
				// handle a null value. Unlike the login view model, any successful result is
				// posted here, including zero days.
				transVipDayLiveData.postValue(null);
			}
			
			@Override
			public void onData(ScoreTransData scoreTransData) {
				HmLog.logI(TAG, "getAbleTransVipDay  = " + scoreTransData);
				transVipDayLiveData.postValue(scoreTransData);
			}
		});
	}
	
	public UserInfo getUserInfo() {
		// Returns null when logged out, so callers must check the result before using it.
		if (!isUserLogin()) {
			HmLog.logE(TAG, "getUserInfo error  not login");
			return null;
		}
		return userUseCase.getUserInfo();
	}
	
	public boolean isPhotoDotRead() {
		return otherUseCase.isPhotoDotRead();
	}
	
	public boolean isReportInstallBehavior() {
		return otherUseCase.isReportInstallBehavior();
	}

    public boolean isShowGuide() {
        return needFirstGuide();
    }

    public long generateNum;
	
	public long similarity;
	
	public long profileId;
	
	public boolean isUserLogin() {
		return isLogin();
	}
	
	public MutableLiveData<Integer> getPhotoNewLiveData() {
		return photoNewLiveData;
	}
	
	public MutableLiveData<Integer> getInviteNewLiveData() {
		return inviteNewLiveData;
	}
	
	/**
	 * super runs first. Reading cmdType throws if data is not a ServerMessageData. The two
	 * cmdType checks are independent, and each posts 1 as a signal.
	 */
	@Override
	public void onMessage(ServerMessage msg) {
		super.onMessage(msg);
		if (msg == null) {
			return;
		}
		// Both null checks return quietly, so a message without data never reaches the cmdType
		// tests.
		if (msg.data == null) {
			return;
		}
		
		// 103001: 新照片
		if (msg.data.cmdType == 103001) {
			photoNewLiveData.postValue(1);
		}
		
		// 103010: 邀请新用户成功
		if (msg.data.cmdType == 103010) {
			inviteNewLiveData.postValue(1);
		}
	}
	
	@Override
	public void onCleared() {
		super.onCleared();
		removeMessageCallback(this);
	}
	
	public void reportInstallBehavior(String googleInstallReport, String appsFlyerInstallReport) {
		
		// On failure the use case's report flag is set to true, and on success to false.
		otherUseCase.reportInstallBehavior(googleInstallReport,
				appsFlyerInstallReport, null, null, 1,
				new DataCallback<String>() {
					@Override public void onFail(int code, String message) {
						otherUseCase.setReportInstallBehavior(true);
					}
					
					@Override public void onData(String data) {
						otherUseCase.setReportInstallBehavior(false);
					}
				});
	}
	
	public UnCheckOrder getUncheckOrder() {
		return userUseCase.getPendingOrder();
	}
	
	public void saveUnCheckOrder(UnCheckOrder order) {
		HmLog.logI(TAG, "saveUnCheckOrder " + order);
		userUseCase.savePendingOrder(order);
	}
	
	public void verifyGoogleOrder(String pid, String orderNo, String token) {
		HmLog.logI(TAG, "verifyGoogleOrder  pid = " + pid + "; orderno = " + orderNo);
		// Only a successful verification clears the pending order, by saving null. On failure the
		// stored order is left as it is.
		paymentUseCase.verifyGoogleOrder(pid, orderNo, token, new DataCallback<GoogleOrderVerify>() {
			@Override public void onFail(int code, String message) {
			
			}
			
			@Override public void onData(GoogleOrderVerify data) {
				saveUnCheckOrder(null);
			}
		});
	}
	
	public void updateUserInfo() {
		// Both callbacks are empty, so this only starts fetchUserInfo and posts nothing from this
		// view model.
		userUseCase.fetchUserInfo(new DataCallback<UserInfo>() {
			@Override
			public void onFail(int code, String message) {
			}
			
			@Override
			public void onData(UserInfo userInfo) {
			}
		});
	}
	
	public boolean isAllowRequestPhoneStatePermission() {
		return otherUseCase.isAllowRequestPhoneStatePermission();
	}
	
	public void setAllowRequestPhoneStatePermission(boolean allow) {
		otherUseCase.setAllowRequestPhoneStatePermission(allow);
	}
}
