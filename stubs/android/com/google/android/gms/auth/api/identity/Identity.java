/*
 * Stand-in for Google Identity (play-services-auth), which no registry here serves: only the
 * members the login screen calls. The sign-in sheet is this device's one account; its id token
 * names the server client id it was asked for and the device.
 */
package com.google.android.gms.auth.api.identity;

import android.app.Activity;

public final class Identity {
    public static SignInClient getSignInClient(Activity activity) {
        return new SignInClient(activity);
    }
}
