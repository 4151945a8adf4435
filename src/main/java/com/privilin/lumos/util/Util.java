/*
 * Static helpers for device identity, toasts, app version info, image permissions and opening the
 * store listing. GetDeviceID reads the system android_id only when UmSp.INSTANCE.isAgree() is
 * true. Otherwise it falls back to a UUID that getInstallationId keeps in its own preferences
 * file, then pads a short or empty result with a fixed constant and upper-cases it. The version
 * and permission helpers branch on the SDK level because the APIs and permission names differ
 * across releases.
 */
package com.privilin.lumos.util;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.analytics.UmSp;

import java.util.UUID;

public class Util
{
    public Util()
    {
    }

    public static String GetDeviceID(Context context)
    {
        String deviceID = null;
        if (UmSp.INSTANCE.isAgree()) {
            deviceID = Settings.Secure.getString(context.getContentResolver(), "android_id");
        }
        // This covers both cases: android_id was never read, or it came back null or empty.
        if (TextUtils.isEmpty(deviceID)) {
            deviceID = getInstallationId(context);
        }
        // An ID shorter than 20 characters gets the constant appended, so a 16-character
        // android_id grows to 48 characters. A 36-character UUID is kept as is.
        if(TextUtils.isEmpty(deviceID))
        {
            HmLog.logE("Util", "getDeviceID Error");
            deviceID = "5C940DE9C166A32DC1F63D9DAFC6822F";
        } else
        if(deviceID.length() < 20)
            deviceID = deviceID + "5C940DE9C166A32DC1F63D9DAFC6822F";
        // Upper-casing gives one letter case whichever source produced the ID.
        deviceID = deviceID.toUpperCase();
        HmLog.logV("Util", (new StringBuilder()).append("deviceID = ").append(deviceID).toString());
        return deviceID;
    }

    public static void ShowToast(Context context, String msg)
    {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void ShowToast(String msg)
    {
        // The message is silently dropped when no application instance exists.
        if(LumosApplication.getInstance() != null)
            ShowToast(LumosApplication.getInstance(), msg);
    }

    public static boolean IsWorldVersion()
    {
        return true;
    }

    public static long getAppVersionCode(Context context) {
        // Returns 0 for a null context or when the package lookup fails.
        long appVersionCode = 0;
        if (context == null) {
            return appVersionCode;
        }
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode exists from API 28. Older releases only have the int versionCode,
            // which widens to long here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                appVersionCode = packageInfo.getLongVersionCode();
            } else {
                appVersionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            HmLog.logE(e.getMessage());
        }
        return appVersionCode;
    }
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            HmLog.logE(e.getMessage());
        }
        return versionName;
    }

    public static boolean checkImagePermission(Context context) {
        // From API 33 the check uses READ_MEDIA_IMAGES. Below that, only the write-storage grant
        // is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
        }else {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Uses the same API 33 split as checkImagePermission. Below it, both read and write storage
     * are requested.
     */
    public static String[] getImagePermissions(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
            };
        }else {
            return new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
        }
    }

    private static String generateInstallationId() {
        return UUID.randomUUID().toString();
    }
    public static String getInstallationId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("InstallationId", Context.MODE_PRIVATE);
        // A null read means no ID is stored yet, so a new UUID is generated and stored
        // upper-cased. Later calls return the stored value, which keeps the ID stable across
        // launches.
        String installationId = sp.getString(PREF_KEY_INSTALLATION_ID, null);
        if (installationId == null) {
            installationId = generateInstallationId();
            sp.edit().putString(PREF_KEY_INSTALLATION_ID, installationId.toUpperCase()).apply();
        }
        // The ID is upper-cased again so the first call returns the same form that was stored.
        return installationId.toUpperCase();
    }
    private static final String PREF_KEY_INSTALLATION_ID = "installation_id";

    public static void openGooglePlay(Context context){
        // Tries the market: scheme first. If no app handles it, the same listing opens as a Play
        // web page. NEW_TASK lets a non-Activity context start either one.
        try {
            Intent gotoStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "art.xlens.lumos"));
            gotoStore.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(gotoStore);
        } catch (ActivityNotFoundException e) {
            Intent gotoBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "art.xlens.lumos"));
            gotoBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(gotoBrowser);
        }
    }
}
