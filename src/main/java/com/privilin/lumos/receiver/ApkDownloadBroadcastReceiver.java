/*
 * Passes the action string of each received broadcast to one settable listener; broadcasts that
 * arrive while no listener is set are dropped.
 */
package com.privilin.lumos.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ApkDownloadBroadcastReceiver extends BroadcastReceiver {

    public ActionListener listener;

    /**
     * Passing null stops forwarding.
     */
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onAction(intent.getAction());
        }
    }

    public interface ActionListener {
        /**
         * @param action 广播action
         */
        void onAction(String action);
    }

}
