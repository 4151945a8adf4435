/* Stand-in for play-services-auth's SignInClient (see Identity). */
package com.google.android.gms.auth.api.identity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.provider.Settings;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SignInClient {
    static final String EXTRA_ID_TOKEN = "stand_in_google_id_token";
    private final Activity activity;

    SignInClient(Activity activity) {
        this.activity = activity;
    }

    /** The sheet's intent carries the account's id token, which comes back as its result. */
    public Task<PendingIntent> getSignInIntent(GetSignInIntentRequest request) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        Intent sheet = new Intent("com.google.android.gms.auth.api.identity.SIGN_IN")
                .setPackage(activity.getPackageName())
                .putExtra(EXTRA_ID_TOKEN, request.serverClientId + ":" + device);
        return Tasks.forResult(PendingIntent.getActivity(activity, 0, sheet, PendingIntent.FLAG_IMMUTABLE));
    }

    public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
        GetSignInIntentRequest plain = GetSignInIntentRequest.builder()
                .setServerClientId(request.googleIdTokenRequestOptions.serverClientId).build();
        return getSignInIntent(plain).continueWith(task -> new BeginSignInResult(task.getResult()));
    }

    public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
        String idToken = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        if (idToken == null) throw new ApiException(new Status(CommonStatusCodes.CANCELED));
        // getId takes the text after the last colon, the device id ("cid:dev" gives "dev"), where
        // the library gives the account's email.
        return new SignInCredential(idToken.substring(idToken.lastIndexOf(':') + 1), idToken);
    }

    public Task<Void> signOut() {
        // Clears nothing, where the library ends auto sign-in.
        return Tasks.forResult(null);
    }
}
