/*
 * Supplies a configuration list for display and resets onboarding flags kept in the private
 * "lumos_sp" preferences. loadConfigData builds five fixed rows, some of them reading current flag
 * values. It stores them with setValue, so it has to run on the main thread.
 */
package com.privilin.lumos.viewmode;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.analytics.UmSp;
import com.privilin.lumos.data.entities.user.ConfigInfo;
import com.privilin.lumos.util.HmLog;

import java.util.ArrayList;
import java.util.List;

public class ConfigViewModel extends BaseViewMode {
    public SharedPreferences sp = LumosApplication.getInstance().getSharedPreferences("lumos_sp", Context.MODE_PRIVATE);
    public static final String TAG = "ConfigViewModel";
    private MutableLiveData<List<ConfigInfo>> configList = new MutableLiveData<>();
    private static final String NEED_SHOW_SPLASH_GUIDE = "needShowSplashGuide";

    public MutableLiveData<List<ConfigInfo>> getConfigList() {
        return configList;
    }

    public void loadConfigData() {
        List<ConfigInfo> list = new ArrayList<>();
        list.add(new ConfigInfo(1, "版本信息：1.5.4-19-world-2401092333"));
        list.add(new ConfigInfo(2, "地址：https://rel.example"));
        list.add(new ConfigInfo(3, "启动页引导：" + needShowSplashGuide()));
        list.add(new ConfigInfo(4, "用户协议同意：" + UmSp.INSTANCE.isAgree()));
        list.add(new ConfigInfo(5, "首页引导：" + needFirstGuide()));
        configList.setValue(list);
    }

    public boolean needShowSplashGuide() {
        // Defaults to true when the key was never written, so with no stored value the splash
        // guide counts as needed.
        boolean b = sp.getBoolean(NEED_SHOW_SPLASH_GUIDE, true);
        HmLog.logV(TAG, "needShowSplashGuide = " + b);
        return b;
    }

    public void resetHomeGuide() {
        sp.edit().putLong("key_guide", 0L).apply();
    }

    /**
     * Restores the flag to its default, true, so needShowSplashGuide reports true again.
     */
    public void resetSplashGuide() {
        sp.edit().putBoolean(NEED_SHOW_SPLASH_GUIDE, true).apply();
    }
}
