/*
 * A debug screen that shows the server base URL, lets the user raise the log level and pick
 * another URL, and prints the socket client's content. The URL comes from SpUtil under
 * KEY_CUSTOM_URL, with a fixed default shown when it is empty. Choosing a URL stores it, then
 * relaunches the app and exits the process after a short delay.
 */
package com.privilin.lumos.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import art.xlens.lumos.databinding.ActivityDebugBinding;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.privilin.lumos.util.ActivityManager;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.SpUtil;
import com.privilin.lumos.websocket.SocketIOClient;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

import android.text.TextUtils;

/**
 * Desc :调试信息界面
 */
public class DebugActivity extends BaseActivity {

    public ActivityDebugBinding binding;

    public static void start(@NotNull Context context) {
        Intent intent = new Intent(context, DebugActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDebugBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The fallback only affects the displayed text; nothing is written back to preferences.
        String currentUrl = SpUtil.getStringValue(SpUtil.KEY_CUSTOM_URL);
        if (TextUtils.isEmpty(currentUrl)) {
            currentUrl = "https://prod.server.example";
        }

        binding.titleBar.titleText.setText("DebugInfo");
        binding.serverUrlText.setText("ServerUrl:" + currentUrl);
        binding.logSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only switching on changes the level. Switching off leaves the level as it was.
                if (isChecked) {
                    HmLog.setsLogLevel(1);
                }
            }
        });

        binding.titleBar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.changeUrlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialDialog materialDialog = new MaterialDialog(DebugActivity.this, MaterialDialog.getDEFAULT_BEHAVIOR());
                materialDialog.setTitle("更换服务地址");
                List<String> items = new ArrayList<>();
                items.add("https://staging.server.example:29443");
                items.add("https://staging.server.example:29480");
                items.add("https://staging.server.example:29490");
                items.add("https://test.server.example");
                items.add("https://prod.server.example");
                items.add("https://prod.server.example");
                // Arguments: no resource list, the URL items, no disabled indices, and
                // waitForPositiveButton false, so the callback fires on tap. The lambda returns
                // null to satisfy the Kotlin Unit return type from Java.
                DialogListExtKt.listItems(materialDialog, null, items, null, false, (dialog, integer, charSequence) -> {
                    HmLog.logI(TAG, " select ==== " + charSequence + "; integer === " + integer);
                    SpUtil.putString(SpUtil.KEY_CUSTOM_URL, charSequence.toString());
                    // The restart is posted with a delay, so dismiss runs before the relaunch.
                    restartApp();
                    dialog.dismiss();
                    return null;
                }).show();
            }
        });

        binding.socketButton.setOnClickListener(v -> showSocketContent(v));
    }

    public final boolean isValidUrl(String url) {
        String regex = "^((http|https)://)?([a-zA-Z0-9.-]+\\.[a-zA-Z]{2,63})?(/[a-zA-Z0-9-]*)*(/[a-zA-Z0-9.-]+)?$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(url);

        return matcher.matches();
    }

    private void showSocketContent(View v) {
        binding.socketContentText.setText(SocketIOClient.getInstance().getSocketContent());
    }

    public final void restartApp() {
        // Posted to the view's handler with a 500 ms delay, so it runs on the main thread.
        binding.changeUrlButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If no launch intent exists, the activities are still finished but the app is
                // neither restarted nor exited. Otherwise, calling System.exit after startActivity
                // brings the relaunched activity up in a new process.
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                ActivityManager.Companion.get().finishAllAty();
                if (null != intent) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    System.exit(0);
                }
            }
        }, 500);
    }

    public final String TAG = DebugActivity.class.getSimpleName();
}
