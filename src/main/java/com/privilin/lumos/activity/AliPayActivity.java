/*
 * Payment screen shell. pay hands a Runnable to a new background thread. A Handler created with
 * the activity receives REQUEST_PAY messages and wraps each message's obj map in AliPayResult to
 * read its result and status.
 */
package com.privilin.lumos.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.privilin.lumos.data.entities.AliPayResult;

import java.util.Map;

public class AliPayActivity extends AppCompatActivity {

    public static final int REQUEST_PAY = 1;

    public String payInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final void pay(String orderInfo) {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_PAY: {
                    @SuppressWarnings("unchecked")
                    AliPayResult result = new AliPayResult((Map<String, String>) msg.obj);
                    String resultInfo = result.getResult();
                    String resultStatus = result.getResultStatus();
                    TextUtils.equals(resultStatus, "9000");
                    break;
                }
            }
        }
    };
}
