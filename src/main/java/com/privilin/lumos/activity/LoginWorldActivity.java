/*
 * Signs a user in through Firebase Auth with either Google or Facebook, then trades the Firebase
 * ID token with LoginWorldViewModel and closes with a result code. On the Google path, a click
 * requests a sign-in PendingIntent and falls back to One Tap if that request fails. The result
 * comes back through signInLauncher, becomes a Firebase credential, and reaches fetchUserToken. On
 * the Facebook path, LoginManager reports back through callbackManager, which is fed from
 * onActivityResult, then follows the same Firebase and token steps. The view model's LiveData then
 * calls onLoginSuccess or onLoginError, and a single loading dialog stays up from the click until
 * one of these end points hides it.
 */
package com.privilin.lumos.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.span.AgreementSpan;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.ActivityLoginWorldBinding;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.Util;
import com.privilin.lumos.viewmode.LoginWorldViewModel;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

/**
 * 登录,目前主要是为 FireBase 用
 */
public class LoginWorldActivity extends BaseActivity {

    private static final String TAG = "LoginWorldActivity";

    public static final String RESULT_HANDLE_KEY = "key_result_handle";
    public static final String SCORE_TRANS_EXTRA_KEY = "key_result_score_trans_extra";

    /**
     * One Identity client serves the standard sign-in intent, the One Tap fallback and sign-out;
     * it is created in onCreate, before any click can use it.
     */
    private SignInClient signInClient;
    /**
     * Shared Firebase Auth instance; after a successful signInWithCredential, its current user is
     * the one whose token is fetched.
     */
    private FirebaseAuth auth;

    private LoginWorldViewModel viewModel;

    private ActivityLoginWorldBinding binding;

    /**
     * Flipped by taps on both the check image and the agreement text, and used here only to pick
     * the check icon.
     */
    private boolean agreementChecked = false;

    /**
     * Non-null exactly while a dialog is showing, which lets setProgressVisible refuse to stack a
     * second dialog.
     */
    private LoadingDialog loadingDialog;

    /**
     * Starts the screen without asking for a result, so the RESULT_OK or RESULT_CANCELED set on
     * finish reaches no caller; start below does the same.
     */
    public static void startLoginWorld(@NotNull Context context) {
        Intent intent = new Intent(context, LoginWorldActivity.class);
        context.startActivity(intent);
    }

    /**
     * Receives the Facebook login activity results that onActivityResult forwards to it, and
     * passes them to the callback registered in loginByFacebook.
     */
    public CallbackManager callbackManager;

    /**
     * Gives callers an intent to launch for a result, so they learn from RESULT_OK or
     * RESULT_CANCELED whether sign-in finished.
     */
    public static Intent createLoginIntent(@NotNull Context context) {
        return new Intent(context, LoginWorldActivity.class);
    }

    public static void start(@NotNull Context context) {
        context.startActivity(new Intent(context, LoginWorldActivity.class));
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is created; launching it from a click later is then allowed. Each Google
     * sign-in result, whether from the standard intent or One Tap, ends up here.
     */
    private final ActivityResultLauncher<IntentSenderRequest> signInLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            handleGoogleSignInResult(result.getData());
        }
    });

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化 FirebaseAuth 对象
        auth = FirebaseAuth.getInstance();
        // The callback manager must exist before any Facebook login starts, because
        // loginByFacebook registers against it and onActivityResult forwards to it.
        callbackManager = CallbackManager.Factory.create();
        binding = ActivityLoginWorldBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Created before initViews, so the Google button never sees a null client.
        signInClient = Identity.getSignInClient(this);

        initViews();
        // The view model is created here and is dereferenced only at click time or in the next
        // line, so its LiveData observers are bound before any login can finish.
        initViewModel();

        // Reports an analytics event code for the screen being shown.
        viewModel.report("W1001-100");
    }

    /**
     * 初始化viewModel相关
     */
    private void initViewModel(){
        viewModel = getViewModelProvider().get(LoginWorldViewModel.class);
        viewModel.setContext(getApplication());
        viewModel.getFirebaseLiveData().observe(this,this::onLoginSuccess);
        viewModel.getLoginFailLiveData().observe(this,this::onLoginError);
    }

    /**
     * 初始化界面
     */
    private void initViews(){
        binding.loginGoogle.setOnClickListener(this::onGoogleLoginClicked);
        binding.loginFacebook.setOnClickListener(this::onFacebookLoginClicked);
        setupAgreementText();
    }

    private void onGoogleLoginClicked(View view) {
        viewModel.report("W1001-102");
        loginByGoogle();
    }

    private void onFacebookLoginClicked(View view) {
        loginByFacebook();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the Facebook SDK never sees the login result, and the
        // FacebookCallback in loginByFacebook never fires.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        HmLog.logI(TAG, "onActivityResult  " + resultCode + " ; " + resultCode);
    }

    @Override
    public void onBackPressed() {
        viewModel.report("A1001-002");
        // Leaving with the back key always ends as RESULT_CANCELED, even if a sign-in is still in
        // flight.
        finishWithResult(false);
    }

    private void setProgressVisible(boolean visible) {
        HmLog.logI(TAG, "ChangeProgressBar  : " + visible);
        // Showing is idempotent: a second request while a dialog is up only logs a warning. Hiding
        // clears the field, so the next show builds a fresh dialog.
        if (visible) {
            if (loadingDialog != null) {
                HmLog.logW(TAG, " ProgressBar isShowing");
                return;
            }
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    /**
     * 退出谷歌登录
     */
    private void exitLoginByGoogle() {
        HmLog.logI(TAG, "exitLoginByGoogle");
        // Signs out of Firebase first, then clears the Google Identity session.
        // fetchUserToken(null) in the completion listener does nothing, because a null user is
        // ignored.
        FirebaseAuth.getInstance().signOut();
        if (signInClient != null) {
            signInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    fetchUserToken(null);
                }
            });
        }
    }

    /**
     * 谷歌登录
     */
    private void loginByGoogle() {
        // The dialog goes up before the asynchronous intent request. It is hidden later by the
        // failure branches of the sign-in chain or by onLoginSuccess or onLoginError.
        setProgressVisible(true);
        HmLog.logI(TAG, "loginByGoogle ");
        // The server client ID makes the returned credential carry a Google ID token that Firebase
        // can accept.
        GetSignInIntentRequest signInIntentRequest =
                GetSignInIntentRequest.builder()
                        .setServerClientId(this.getString(R.string.default_web_client_id))
                        .build();
        Task<PendingIntent> signInIntentTask = signInClient.getSignInIntent(signInIntentRequest);
        signInIntentTask.addOnSuccessListener(new OnSuccessListener<PendingIntent>() {
            @Override
            public void onSuccess(PendingIntent pendingIntent) {
                startSignInIntent(pendingIntent);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                HmLog.logE(TAG,"Google Sign-in failed  use OneTapLogin", e);
                // If the standard sign-in intent cannot be obtained, a One Tap request is tried
                // instead; its result also goes through startSignInIntent and signInLauncher.
                oneTapSignIn();
            }
        });
    }

    //    FireBase Login with Facebook
    private void loginByFacebook() {
        HmLog.logI(TAG, "loginByFaceBook");
        // The dialog stays up on success until the Firebase and view-model steps finish. onCancel
        // and onError hide it right away.
        setProgressVisible(true);
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        HmLog.logI(TAG, "facebook:onSuccess:" + loginResult);
                        // The Facebook access token is turned into a Firebase credential in
                        // handleFacebookAccessToken.
                        handleFacebookAccessToken(loginResult.getAccessToken());
                    }

                    @Override
                    public void onCancel() {
                        HmLog.logI(TAG, "facebook:onCancel");
                        fetchUserToken(null);
                        setProgressVisible(false);
                    }

                    @Override
                    public void onError(FacebookException error) {
                        HmLog.logI(TAG, "facebook:onError" + Log.getStackTraceString(error));
                        fetchUserToken(null);
                        setProgressVisible(false);
                    }
                }
        );
        // Starts the Facebook login UI; its outcome comes back through onActivityResult and
        // callbackManager into the callback above.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
    }

    /**
     * 从意图中提取token
     *
     * @param intent intent
     */
    private void handleGoogleSignInResult(Intent intent) {
        try {
            // The credential is read from the launcher's result data. When none can be read, an
            // ApiException is thrown and handled below by reporting, showing a toast and hiding
            // the dialog.
            SignInCredential credential = signInClient.getSignInCredentialFromIntent(intent);
            String idToken = credential.getGoogleIdToken();
            HmLog.logI(TAG, "firebaseAuthWithGoogle:" + credential.getId());
            signInWithGoogleCredential(idToken);
        } catch (ApiException e) {
            viewModel.report("W1001-106", "handle sign result exception: " + e.getMessage());
            // Google Sign In failed, update UI appropriately
            Log.w(TAG, " result Google sign in failed: " + e.getMessage(), e);
            Util.ShowToast(this, getResources().getString(R.string.normal_network_error));
            setProgressVisible(false);
        }
    }

    /**
     * 使用 FireBase 的方法进行 Google 登录
     *
     * @param idToken string firebase id token,
     */
    private void signInWithGoogleCredential(String idToken) {
        // Passing null as the second argument builds the credential from the ID token alone,
        // without a Google access token.
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        auth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    // Sign in success, update UI with the signed-in user's information
                    HmLog.logI(TAG, "signInWithCredential:success");
                    FirebaseUser user = auth.getCurrentUser();
                    // On success, the dialog is left showing: fetchUserToken and the view model
                    // decide when it goes away.
                    fetchUserToken(user);
                } else {
                    // If sign in fails, display a message to the user.
                    Log.w(TAG, "signInWithCredential:failure", task.getException());
                    // fetchUserToken(null) is a no-op, so on failure the dialog is hidden and the
                    // toast shown explicitly here.
                    fetchUserToken(null);
                    setProgressVisible(false);
                    showNetworkErrorToast();
                }
            }
        });
    }

    private void handleFacebookAccessToken(AccessToken token) {
        HmLog.logI(TAG, "handleFacebookAccessToken:" + token);
        Task<AuthResult> authResultTask;
        // Same Firebase exchange as the Google path, but failure shows the third-party login error
        // text instead of the network error.
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        authResultTask = auth.signInWithCredential(credential);
        authResultTask.addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    // Sign in success, update UI with the signed-in user's information
                    HmLog.logI(TAG, "facebook signInWithCredential:success");
                    FirebaseUser user = auth.getCurrentUser();
                    fetchUserToken(user);
                } else {
                    // If sign in fails, display a message to the user.
                    Log.w(TAG, "signInWithCredential:failure", task.getException());
                    Util.ShowToast(
                            LoginWorldActivity.this,
                            getResources().getString(R.string.login_third_error)
                    );
                    fetchUserToken(null);
                    setProgressVisible(false);
                }

            }
        });

    }

    /**
     * 启动登录意图
     *
     * @param startIntentSenderForResult 登录用的 PendingIntent
     */
    private void startSignInIntent(PendingIntent startIntentSenderForResult) {
        try {
            // Both the standard intent and the One Tap PendingIntent are wrapped the same way, so
            // one launcher and one result handler serve both.
            IntentSenderRequest intentSenderRequest =
                    new IntentSenderRequest.Builder(startIntentSenderForResult).build();
            signInLauncher.launch(intentSenderRequest);
        } catch (Exception e) {
            HmLog.logE(TAG, "Couldn't start Sign In: " + e.getLocalizedMessage());
        }
    }

    /**
     * 尝试one-tap登录
     */
    private void oneTapSignIn() {
        HmLog.logI(TAG, "oneTapSignIn");
        // Requesting ID tokens with setFilterByAuthorizedAccounts(false) lets One Tap offer any
        // Google account on the device, not only ones that signed in before.
        BeginSignInRequest signInRequest =
                BeginSignInRequest.builder()
                        .setGoogleIdTokenRequestOptions(
                                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                                        .setSupported(true)
                                        .setServerClientId(getString(R.string.default_web_client_id))
                                        .setFilterByAuthorizedAccounts(false)
                                        .build()
                        ).build();
        signInClient.beginSignIn(signInRequest).addOnSuccessListener(new OnSuccessListener<BeginSignInResult>() {
            @Override
            public void onSuccess(BeginSignInResult beginSignInResult) {
                HmLog.logI(TAG, "beginSignIn login success");
                startSignInIntent(beginSignInResult.getPendingIntent());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                HmLog.logE(TAG, "OnTap logine error = " + Log.getStackTraceString(e));
                viewModel.report("W1001-106", "one tap sign in fail: " + e.getMessage());
                // The One Tap failure is the last fallback of the Google path, so the dialog is
                // hidden here.
                setProgressVisible(false);
            }
        });
    }

    /**
     * 提取 firebase 用户的 token
     * 并且执行后续操作
     * firebaseUser 为 null 时不做处理
     *
     * @param firebaseUser FirebaseUser
     */
    private void fetchUserToken(FirebaseUser firebaseUser) {
        // A null user means an earlier step failed or was cancelled; that caller already handled
        // the dialog, so nothing happens.
        if (firebaseUser != null) {
            // getIdToken(true) forces a token refresh instead of returning a cached one, so the
            // view model receives a current token.
            firebaseUser.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                @Override
                public void onComplete(@NonNull Task<GetTokenResult> task) {
                    // Failure and cancellation are handled by the listeners below.
                    if (!task.isSuccessful()) {
                        return;
                    }
                    HmLog.logE(TAG, "userInfo = " + task.getResult());
                    // The backend outcome arrives asynchronously through the view model's
                    // LiveData, as onLoginSuccess or onLoginError.
                    viewModel.firebaseLogin(task.getResult().getToken());
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    showNetworkErrorToast();
                    setProgressVisible(false);
                }
            }).addOnCanceledListener(new OnCanceledListener() {
                @Override
                public void onCanceled() {
                    showNetworkErrorToast();
                    setProgressVisible(false);
                }
            });
        }
    }

    private void showNetworkErrorToast() {
        Util.ShowToast(this, getResources().getString(R.string.normal_network_error));
    }

    /**
     * 登录成功后的处理
     *
     * @param firebase 登录返回的数据
     */
    private void onLoginSuccess(String firebase) {
        // Last step of a successful login: hide the dialog, report, toast and close with
        // RESULT_OK.
        setProgressVisible(false);
        viewModel.report("W1001-105");
        Util.ShowToast(getString(R.string.login_success));
        finishWithResult(true);
    }

    /**
     * On a backend failure the screen stays open with the dialog hidden, so the user can try
     * either provider again.
     */
    private void onLoginError(ErrorInfo info) {
        setProgressVisible(false);
        // An empty or null message is reported as the literal text "null", so the event always
        // carries a detail string.
        viewModel.report("W1001-106", TextUtils.isEmpty(info.message) ? "null" : info.message);
        Util.ShowToast(getString(R.string.normal_network_error));
    }

    /**
     * Maps the outcome to RESULT_OK or RESULT_CANCELED for callers that used createLoginIntent,
     * then closes the screen.
     */
    private void finishWithResult(boolean isLoginSuccess) {
        if (isLoginSuccess) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * 设置用户协议
     */
    private void setupAgreementText() {
        // Both the check image and the whole agreement text toggle the same flag.
        binding.ivAgreementCheck.setOnClickListener(this::toggleAgreementChecked);
        binding.tvAgreement.setOnClickListener(this::toggleAgreementBox);
        // LinkMovementMethod routes taps on the spans in the text to them, which lets each
        // AgreementSpan receive its onAction.
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // 设置后选中文字时不会出现高亮背景
        binding.tvAgreement.setHighlightColor(Color.TRANSPARENT);
        //协议富文本，对应的要设置 type
        int colorAccent = getResources().getColor(R.color.color_21B4FF);
        //协议 span
        final ForegroundColorSpan agreementService = new ForegroundColorSpan(colorAccent);
        // Each link phrase is the same wrapper format filled with one agreement name, and the
        // three phrases are then placed into the full sentence template. The template must contain
        // each phrase, or indexOf returns -1 and setSpan throws.
        String agreement_one = String.format(getString(R.string.login_agreement_on_book), getString(R.string.agreement_service));
        String agreement_two = String.format(getString(R.string.login_agreement_on_book), getString(R.string.agreement_private));
        String agreement_three = String.format(getString(R.string.login_agreement_on_book), getString(R.string.agreement_platform));
        String agreementString = String.format(getResources().getString(R.string.login_agreement), agreement_one, agreement_two, agreement_three);
        SpannableString account_spannable = new SpannableString(agreementString);
        //协议 1
        int start_one = agreementString.indexOf(agreement_one);
        int last_one = start_one + agreement_one.length();
        account_spannable.setSpan(agreementService, start_one, last_one, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        account_spannable.setSpan(new UnderlineSpan(), start_one, last_one, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The type number 1, 2 or 3 is given to AgreementSpan, handed back in onAction, and passed
        // to AgreementActivity to choose which document opens.
        account_spannable.setSpan(new AgreementSpan(1, colorAccent) {
            @Override
            public void onAction(int type) {
                viewModel.report("W1001-101", "a");
                startActivity(AgreementActivity.createIntent(mContext, type));
            }
        }, start_one, last_one, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //协议 2
        final ForegroundColorSpan agreementPrivate = new ForegroundColorSpan(colorAccent);
        // Same range calculation for the second phrase, searched in the full string from the
        // start.
        int start_two = agreementString.indexOf(agreement_two);
        int last_two = start_two + agreement_two.length();
        account_spannable.setSpan(agreementPrivate, start_two, last_two, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        account_spannable.setSpan(new UnderlineSpan(), start_two, last_two, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        account_spannable.setSpan(new AgreementSpan(2, colorAccent) {
            @Override
            public void onAction(int type) {
                viewModel.report("W1001-101", "b");
                startActivity(AgreementActivity.createIntent(mContext, type));
            }
        }, start_two, last_two, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //协议3
        final ForegroundColorSpan agreementPlatform = new ForegroundColorSpan(colorAccent);
        // Same range calculation for the third phrase.
        int start_three = agreementString.indexOf(agreement_three);
        int last_three = start_three + agreement_three.length();
        account_spannable.setSpan(agreementPlatform, start_three, last_three, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        account_spannable.setSpan(new UnderlineSpan(), start_three, last_three, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        account_spannable.setSpan(new AgreementSpan(3, colorAccent) {
            @Override
            public void onAction(int type) {
                viewModel.report("W1001-101", "c");
                startActivity(AgreementActivity.createIntent(mContext, type));
            }
        }, start_three, last_three, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text is set only after all nine spans are attached, so it is first drawn with every
        // link styled.
        binding.tvAgreement.setText(account_spannable);
    }

    /**
     * 切换是否同意的标志
     *
     * @param view view
     */
    private void toggleAgreementChecked(View view) {
        // The flag and the icon are updated together, so the image always matches
        // agreementChecked.
        agreementChecked = !agreementChecked;
        binding.ivAgreementCheck.setImageResource(agreementChecked ? R.mipmap.icon_login_checked : R.mipmap.icon_login_uncheck);
    }

    /**
     * 切换是否同意的标志
     *
     * @param view view
     */
    private void toggleAgreementBox(View view) {
        // Same toggle as toggleAgreementChecked, bound to the agreement text, so a tap on either
        // view changes the same state.
        agreementChecked = !agreementChecked;
        binding.ivAgreementCheck.setImageResource(agreementChecked ? R.mipmap.icon_login_checked : R.mipmap.icon_login_uncheck);
    }
}
