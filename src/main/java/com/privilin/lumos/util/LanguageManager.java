package com.privilin.lumos.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app follows the device language. Screens apply it to their resources, record it when they
 * stop, and restart the app when it has changed in between.
 */
public class LanguageManager {
    private static final LanguageManager INSTANCE = new LanguageManager();
    /** The device language when a screen last stopped; null until the first one does. */
    private String savedLanguage;

    public static LanguageManager Get() {
        return INSTANCE;
    }

    private Locale deviceLocale() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    public String getDeviceLanguage() {
        return deviceLocale().getLanguage();
    }

    public String getDeviceCountry() {
        return deviceLocale().getCountry();
    }

    /**
     * Suffix of the agreement pages: "_zh" on a Chinese device, "_en" on any other.
     */
    public String getAgreementLanguage() {
        return "zh".equals(getDeviceLanguage()) ? "_zh" : "_en";
    }

    @SuppressWarnings("deprecation")
    public void SyncAppLanguage(Context context) {
        Locale locale = deviceLocale();
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        if (!locale.equals(config.getLocales().get(0))) {
            config.setLocale(locale);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }

    public boolean hasLanguageChange() {
        return savedLanguage != null && !savedLanguage.equals(deviceLocale().toLanguageTag());
    }

    public void saveNowLanguage(Context context) {
        savedLanguage = deviceLocale().toLanguageTag();
    }
}
