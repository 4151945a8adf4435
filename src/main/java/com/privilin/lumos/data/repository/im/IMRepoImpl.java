/*
 * Process-wide singleton that owns the socket connection and sends incoming server messages on to
 * registered callbacks. The constructor builds the socket service, settings store and config
 * manager, then registers a connectivity receiver. Connectivity changes drive connect and
 * disconnect, but only while DeviceIdProvider holds a non-empty token. connect reads the socket
 * URL and heartbeat from ConfigManager. onMessage first updates SettingsStore for two command
 * codes, then passes the message to each non-null callback.
 */
package com.privilin.lumos.data.repository.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.websocket.Options;
import com.privilin.lumos.websocket.ServerMessage;

import java.util.ArrayList;
import java.util.List;

import base.BaseModel;

import config.ConfigManager;
import td.DeviceIdProvider;
import settings.SettingsStore;

import im.ImConnection;

import message.MessageCallback;
import listener.NetworkListener;

import app.remote.SocketService;

public class IMRepoImpl extends BaseModel implements ImConnection, MessageCallback<ServerMessage>, NetworkListener {
    public static final String TAG = IMRepoImpl.class.getSimpleName();

    public static final String WEB_SOCKET_PREFIX = "web-socket: ";

    /**
     * Set by registerNetworkReceiver; unregisterNetworkReceiver clears its listener before
     * unregistering it.
     */
    public NetworkBroadcastReceive networkReceiver;

    // 消息回调
    public List<MessageCallback<ServerMessage>> callbacks = new ArrayList<>();

    // socket client
    public SocketService socketClient;

    /**
     * 用户的状态数据
     */
    public DeviceIdProvider userSession = DeviceIdProvider.getInstance();

    public SettingsStore messageHandler;

    public ConfigManager configManager;

    /**
     * Private, so InstanceHolder is the only creator; the receiver is registered as soon as the
     * singleton exists.
     */
    private IMRepoImpl() {
        socketClient = new SocketService();

        messageHandler = new SettingsStore(LumosApplication.getInstance());
        configManager = new ConfigManager(LumosApplication.getInstance());
        // 注册网络变换的广播
        registerNetworkReceiver();
    }

    /**
     * The JVM initializes INSTANCE when this holder is first used, and class initialization runs
     * once even if several threads call getInstance at the same moment.
     */
    public static final class InstanceHolder {
        public static final IMRepoImpl INSTANCE = new IMRepoImpl();

        public static IMRepoImpl getInstance() {
            return INSTANCE;
        }
    }

    public static IMRepoImpl getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 移除消息的回调
     */
    @Override
    public void removeMessageCallback(MessageCallback<ServerMessage> callback) {
        // Removes the first equal entry; removing a callback that was never added does nothing.
        callbacks.remove(callback);
    }

    /**
     * 添加消息的回调
     */
    @Override
    public void addMessageCallback(MessageCallback<ServerMessage> callback) {
        HmLog.logI(TAG, WEB_SOCKET_PREFIX + "add message callback: " + (callback == null ? "null" : callback.toString()));
        // Accepts duplicates and null: a callback added twice is called twice, and null entries
        // are skipped when dispatching.
        callbacks.add(callback);
    }

    public final Options createOptions() {
        Options options = new Options();
        long heartbeatTime = configManager.getHeartbeatTime();
        // Narrows the long heartbeat to int, so a value above Integer.MAX_VALUE wraps around.
        options.heartbeatTime = (int) heartbeatTime;

        return options;
    }

    @Override
    public void onMessage(ServerMessage serverMessage) {
        if (serverMessage != null && serverMessage.data != null) {
            // data must be a ServerMessageData, or reading cmdType throws ClassCastException.
            switch (serverMessage.data.cmdType) {
                // Code 103001 passes false to setKickOut and code 103002 passes false to
                // setLogout; any other code changes nothing before dispatch.
                case 103001:
                    messageHandler.setKickOut(false);

                    break;
                case 103002:
                    messageHandler.setLogout(false);

                    break;
                default:
                    break;
            }
        }

        HmLog.logI(TAG, "web-socket:  callbacks size: " + callbacks.size());
        // Dispatch runs even when the message or its data is null, so callbacks must accept null.
        // A callback must not add or remove callbacks from inside onMessage, or this for-each loop
        // throws ConcurrentModificationException.
        for (MessageCallback<ServerMessage> callback : callbacks) {
            HmLog.logI(TAG, "web-socket:  callback is " + callback);
            if (callback != null) {
                callback.onMessage(serverMessage);
            }
        }
    }

    /**
     * 注册网络的监听
     */
    public final void registerNetworkReceiver() {
        // Each call creates and registers a fresh receiver and overwrites networkReceiver, so
        // unregisterNetworkReceiver can reach only the latest one.
        networkReceiver = new NetworkBroadcastReceive();
        networkReceiver.setListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        LumosApplication.getInstance().registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * 反注册网络的监听
     */
    public final void unregisterNetworkReceiver() {
        if (networkReceiver == null) {
            return;
        }
        // The listener is cleared first, so a broadcast arriving now reaches no listener.
        networkReceiver.setListener(null);
        LumosApplication.getInstance().unregisterReceiver(networkReceiver);
    }

    @Override
    public void connect() {
        String serverUrl = configManager.getSocketUrl();
        // Without a configured socket URL, connect does nothing.
        if (TextUtils.isEmpty(serverUrl)) {
            return;
        }
        Options options = createOptions();
        if (options == null) {
            return;
        }

        // Sets this object as the socket's listener before connecting; disconnect clears it before
        // closing, the reverse order.
        socketClient.setListener(this);
        socketClient.connectSocket(serverUrl, options);
    }

    @Override
    public void disconnect() {
        socketClient.setListener(null);
        socketClient.disconnectSocket();
    }

    @Override
    public void onNetworkConnected() {
        // With no stored token, connectivity events neither connect nor disconnect.
        if (TextUtils.isEmpty(userSession.getToken())) {
            return;
        }
        this.connect();
    }

    @Override
    public void onNetworkDisconnected() {
        if (TextUtils.isEmpty(userSession.getToken())) {
            return;
        }
        this.disconnect();
    }

    @Override
    public void onReconnectFail() {
        // Passes the failure to each non-null callback without touching SettingsStore.
        for (MessageCallback<ServerMessage> callback : callbacks) {
            if (callback != null) {
                callback.onReconnectFail();
            }
        }
    }

    /**
     * 发送socket数据
     */
    @Override
    public void sendMessage(int cmdType, String msgId, String data) {
        // Goes straight to SocketService with no connection check here.
        socketClient.sendMessage(cmdType, msgId, data);
    }

    /**
     * Non-static inner class, so each instance keeps a reference to the enclosing IMRepoImpl, but
     * it only ever calls its own listener.
     */
    public class NetworkBroadcastReceive extends BroadcastReceiver {

        public NetworkListener listener;

        public void setListener(NetworkListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // 获取网络状态发生改变的情况
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, and that case counts as
            // disconnected.
            boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
            if (listener != null) {
                if (isConnected) {
                    listener.onNetworkConnected();
                } else {
                    listener.onNetworkDisconnected();
                }

            }
        }
    }
}
