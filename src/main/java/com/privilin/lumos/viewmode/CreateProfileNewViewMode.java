/*
 * Loads the profile configuration from the default config store and posts it to
 * profileConfigLiveData. The value is posted from the store's callback, so it may arrive from any
 * thread.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.config.ProfileConfig;

import app.data.callback.DataCallback;

import app.config.ConfigStore;
import app.config.DefaultConfigStore;

public class CreateProfileNewViewMode extends BaseViewMode {

    private ConfigStore configUseCase = new DefaultConfigStore();

    private MutableLiveData<ProfileConfig> profileConfigLiveData = new MutableLiveData<>();

    public MutableLiveData<ProfileConfig> getProfileConfigLiveData() {
        return profileConfigLiveData;
    }

    public void profileConfig() {
        configUseCase.loadProfileConfig(new DataCallback<ProfileConfig>() {
            @Override
            public void onData(ProfileConfig profileConfig) {
                profileConfigLiveData.postValue(profileConfig);
            }

            // Failures are dropped, so on error observers receive no value and no error signal.
            @Override
            public void onFail(int code, String message) {
            }
        });
    }
}
