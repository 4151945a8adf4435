package com.privilin.lumos.viewmode;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.config.Config;

import app.config.ConfigStore;
import app.config.DefaultConfigStore;
import app.data.callback.DataCallback;

/**
 * The splash screen: loads the config at start and tells whether the splash guide is still to
 * be shown ("needShowSplashGuide", which ConfigViewModel resets).
 */
public class AdvertisingViewMode extends BaseViewMode {
    private static final String NEED_SHOW_SPLASH_GUIDE = "needShowSplashGuide";

    private final ConfigStore configUseCase = new DefaultConfigStore();
    private final MutableLiveData<Boolean> configLiveData = new MutableLiveData<>();

    private SharedPreferences sp() {
        return application.getSharedPreferences("lumos_sp", Context.MODE_PRIVATE);
    }

    public LiveData<Boolean> getConfigLiveData() {
        return configLiveData;
    }

    /** Posts whether the splash guide is to be shown once the config has arrived. */
    public void getConfig() {
        configUseCase.loadConfig(new DataCallback<Config>() {
            @Override
            public void onData(Config config) {
                configLiveData.postValue(sp().getBoolean(NEED_SHOW_SPLASH_GUIDE, true));
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }

    public void showSplashGuideFinish() {
        sp().edit().putBoolean(NEED_SHOW_SPLASH_GUIDE, false).apply();
    }
}
