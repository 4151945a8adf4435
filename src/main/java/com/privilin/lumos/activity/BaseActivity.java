/*
 * Common base for the app's screens. onCreate applies the saved language, creates
 * BaseActivityViewMode and registers the login and payment result launchers. If the app was not
 * entered through the splash screen, or the language changed, it finishes every tracked activity
 * and relaunches from the launcher entry. Subclasses get a launcher by passing a callback, and the
 * shared launcher delivers the parsed result to whichever callback was set last. It also owns one
 * general local-broadcast receiver, one receiver that finishes the screen after a new user's
 * payment, and one loading dialog, and releases the receivers in onDestroy.
 */
package com.privilin.lumos.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.user.LoginResult;
import com.privilin.lumos.data.entities.user.ScoreTransData;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.util.ActivityManager;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.LanguageManager;
import com.privilin.lumos.viewmode.BaseActivityViewMode;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity {
    public static final String FROM_ACTIVITY_NAME = "from_activity_name";

    public static final String ACTION_NEW_USER_PAY_SUCCESS = "action_new_user_pay_success";

    private static final String TAG = "BaseActivity";
    /**
     * Set to this in onCreate and null before then, so helpers that use it, such as
     * getLocalBroadcastManager, must run after onCreate.
     */
    public Context mContext;
    private LoadingDialog mProgressDialog;

    // 本地广播管理
    private LocalBroadcastManager localBroadcastManager;

    // 本地广播监听器
    private LocalReceiver localBroadcastReceiver;

    // 新用户充值成功后关闭页面
    private NewUserPayReceiver newUserPayBroadcastReceiver;

    // 登录结果传递
    private ActivityResultLauncher<Intent> loginLauncher;
    /**
     * Only one callback of each kind is kept; a later getLoginLauncher or getPayLauncher call
     * replaces the earlier one.
     */
    private ResultCallback<LoginResult> loginContractListener;
    private ResultCallback<Integer> paySuccessContractListener;
    private ActivityResultLauncher<Intent> payLauncher;

    // viewmode
    private ViewModelProvider viewModelProvider;

    private BaseActivityViewMode baseViewMode;

    /**
     * Goes through the lazily built provider, so the same class returns the same instance for the
     * life of this activity's ViewModelStore.
     */
    public <T extends ViewModel> T createViewMode(@NonNull Class<T> modelClass) {
        return getViewModelProvider().get(modelClass);
    }

    /**
     * Android 8.0 下透明主题 Activity 将屏幕方向重置为未指定.
     */
    private static void fixOrientation(Activity activity) {
        try {
            // Reflective access to a private framework field; any failure, such as a renamed field
            // or blocked access, is swallowed and leaves the orientation unchanged.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(activity);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {
        }
    }

    private LocalBroadcastManager getLocalBroadcastManager() {
        if (null == localBroadcastManager) {
            localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        }

        return localBroadcastManager;
    }

    /**
     * Reads the framework's internal Window styleable array through reflection and passes it to
     * the hidden static ActivityInfo.isTranslucentOrFloating. Any exception yields false, so the
     * orientation reset is then skipped.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                isTranslucentOrFloating = (boolean) m.invoke(null, ta);
                m.setAccessible(false);
            } finally {
                // Recycled in finally, so the TypedArray is returned even when the reflective call
                // throws.
                ta.recycle();
            }
        } catch (Exception ignore) {

        }
        return isTranslucentOrFloating;
    }

    @NonNull
    public ViewModelProvider getViewModelProvider() {
        // Built on first use with the application-scoped AndroidViewModelFactory, so view models
        // that take an Application can be created.
        if (viewModelProvider == null) {
            ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.
                    AndroidViewModelFactory.getInstance(BaseActivity.this.getApplication());
            viewModelProvider = new ViewModelProvider(BaseActivity.this, factory);
        }

        return viewModelProvider;
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Cleared so a later showProgressDialog builds a new dialog instead of returning
            // early.
            mProgressDialog = null;
        }
    }

    public String getFromActivityName() {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getStringExtra(FROM_ACTIVITY_NAME);
        }

        return null;
    }

    public ActivityResultLauncher<Intent> getLoginLauncher(ResultCallback<LoginResult> resultCallback) {
        loginContractListener = resultCallback;
        return loginLauncher;
    }

    public ActivityResultLauncher<Intent> getPayLauncher(ResultCallback<Integer> resultCallback) {
        // Relies on baseViewMode from onCreate. For a new user it also arms a receiver that
        // finishes this screen when ACTION_NEW_USER_PAY_SUCCESS is broadcast.
        if (baseViewMode.isNewUser()) {
            registerNewUserPayLocalBroadcast();
        }

        paySuccessContractListener = resultCallback;
        return payLauncher;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate and only on API 26, for windows reported as translucent or
        // floating.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation(BaseActivity.this);
        }
        LanguageManager.Get().SyncAppLanguage(this);
        super.onCreate(savedInstanceState);
        mContext = this;
        // Created before the launchers and the relaunch check; getPayLauncher depends on it.
        baseViewMode = createViewMode(BaseActivityViewMode.class);
        // 支付回调
        registerPaySuccessLauncher();
        // Both launchers are registered in onCreate because registerForActivityResult must be
        // called before the activity reaches STARTED. The callbacks read the listener fields only
        // when a result arrives, so listeners set later still receive it.
        registerLoginLauncher();

        boolean langChange = LanguageManager.Get().hasLanguageChange();
        // The current language is saved, every tracked activity is finished, and the launcher
        // activity is started with CLEAR_TOP. This onCreate, and subclass code after
        // super.onCreate, still run to completion.
        if (!LumosApplication.launched || langChange) {
            // restart from the launch activity if the app was not started normally or the language changed
            LanguageManager.Get().saveNowLanguage(BaseActivity.this);

            HmLog.logE(TAG, "System launch app  Restart " + this.getClass().getSimpleName() + " ;" + LumosApplication.launched + "; " + langChange);
            ActivityManager.Companion.get().finishAllAty();
            // Null for a package with no launcher entry; then activities are finished but nothing
            // new is started.
            final Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        HmLog.logI(TAG, getClass().getSimpleName() + " onDestroy()");
        // Both unregister calls are null-guarded, so they have no effect on screens that never
        // registered a receiver.
        unregisterLocalBroadcast();
        unregisterNewUserPayLocalBroadcast();
    }

    @Override
    public void onResume() {
        super.onResume();
        LanguageManager.Get().SyncAppLanguage(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saved on every stop, paired with the SyncAppLanguage calls in onCreate and onResume.
        LanguageManager.Get().saveNowLanguage(BaseActivity.this);
    }

    // 本地广播
    public void registerLocalBroadcast(String action, BroadcastListener listener) {
        // Only one general receiver exists at a time. A second call drops the first receiver and
        // its listener, so only the newest action is heard.
        if (localBroadcastReceiver != null) {
            unregisterLocalBroadcast();
            localBroadcastReceiver.setListener(null);
            localBroadcastReceiver = null;
        }

        localBroadcastReceiver = new LocalReceiver();
        localBroadcastReceiver.setListener(listener);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        getLocalBroadcastManager().registerReceiver(localBroadcastReceiver, intentFilter);
    }

    public void registerLoginLauncher() {
        loginLauncher = registerForActivityResult(new LoginContract(), result -> {
            if (loginContractListener != null) {
                loginContractListener.onResult(result);
            }
        });
    }

    public void registerNewUserPayLocalBroadcast() {
        // Unregisters any earlier receiver first, so repeated getPayLauncher calls for a new user
        // keep a single registration.
        unregisterNewUserPayLocalBroadcast();

        newUserPayBroadcastReceiver = new NewUserPayReceiver();
        newUserPayBroadcastReceiver.setListener(() -> finish());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_NEW_USER_PAY_SUCCESS);
        getLocalBroadcastManager().registerReceiver(newUserPayBroadcastReceiver, intentFilter);
    }

    public void registerPaySuccessLauncher() {
        payLauncher = registerForActivityResult(new PayContract(), result -> {
            if (paySuccessContractListener != null) {
                paySuccessContractListener.onResult(result);
            }
        });
    }

    /**
     * Delivered only within this process through LocalBroadcastManager, to receivers registered
     * for the same action.
     */
    public void sendLocalBroadcast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        getLocalBroadcastManager().sendBroadcast(intent);
    }

    public void showErrorInfoToast(ErrorInfo errorInfo) {
        // errorInfo must be non-null; its message is shown using the application context.
        Toast.makeText(LumosApplication.getInstance(), errorInfo.message, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog() {
        // At most one loading dialog exists: calls while one is showing are ignored until
        // dismissProgressDialog.
        if (mProgressDialog != null) {
            return;
        }

        mProgressDialog = new LoadingDialog(BaseActivity.this);
        mProgressDialog.show();
    }

    public void showToast(String message) {
        Toast.makeText(LumosApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public void unregisterLocalBroadcast() {
        if (localBroadcastReceiver != null) {
            // The listener is cleared so the receiver calls nothing even if invoked again. The
            // field itself still holds the old receiver.
            localBroadcastReceiver.setListener(null);
            getLocalBroadcastManager().unregisterReceiver(localBroadcastReceiver);
        }
    }

    public void unregisterNewUserPayLocalBroadcast() {
        if (newUserPayBroadcastReceiver != null) {
            newUserPayBroadcastReceiver.setListener(null);
            getLocalBroadcastManager().unregisterReceiver(newUserPayBroadcastReceiver);
        }
    }

    public interface ResultCallback<T> {

        void onResult(T result);

    }

    public interface SimpleCallback {
        void onEvent();

    }

    public interface BroadcastListener {
        void onReceive(Context context, Intent intent);

    }

    public static class LocalReceiver extends BroadcastReceiver {

        public BroadcastListener listener;

        public void setListener(BroadcastListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != listener) listener.onReceive(context, intent);
        }
    }

    public static class NewUserPayReceiver extends BroadcastReceiver {

        public SimpleCallback listener;

        public void setListener(SimpleCallback listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != listener) listener.onEvent();
        }
    }

    public static class LoginContract extends ActivityResultContract<Intent, LoginResult> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent input) {
            // The caller builds the full Intent, and the contract passes it through unchanged.
            return input;
        }

        @Override
        public LoginResult parseResult(int resultCode, @Nullable Intent intent) {
            LoginResult loginResult = new LoginResult();
            // Cancel gives state -1. Any other code gives state 0, with scene read from
            // key_result_handle (0 if absent or if there is no Intent). Only scene 1 also reads a
            // ScoreTransData extra, kept only if the type matches. Example: a non-cancel result
            // with handle 1 and a ScoreTransData extra gives state 0, scene 1 and that data.
            if (resultCode == RESULT_CANCELED) {
                loginResult.state = -1;
                return loginResult;
            }

            loginResult.state = 0;
            if (null != intent) {
                int handle = intent.getIntExtra("key_result_handle", 0);
                loginResult.scene = handle;
                if (handle == 1) {
                    Serializable scoreTransData = intent.getSerializableExtra("key_result_score_trans_extra");
                    if (scoreTransData instanceof ScoreTransData) {
                        loginResult.scoreTransData = (ScoreTransData) scoreTransData;
                    }
                }
            } else {
                loginResult.scene = 0;
            }

            return loginResult;
        }

    }

    public static class PayContract extends ActivityResultContract<Intent, Integer> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent input) {
            return input;
        }

        @Override
        public Integer parseResult(int resultCode, @Nullable Intent intent) {
            // Any code other than RESULT_OK, cancel included, maps to -1. An OK result with no
            // Intent or no key_user_type extra maps to 2, otherwise to the extra's value.
            if (resultCode != RESULT_OK) {
                return -1;
            }

            return intent == null ? 2 : intent.getIntExtra("key_user_type", 2);
        }

    }
}
