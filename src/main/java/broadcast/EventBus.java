/*
 * Keeps one lazily created wrapper around the process's LocalBroadcastManager, so senders and
 * receivers share a single bus. register builds one IntentFilter from a list of action names. A
 * receiver registered with it must later be passed to unregister on the same instance.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.privilin.lumos.LumosApplication;

/**
 * The app's in-process broadcasts (such as "action_pay" with a payment's result), over
 * LocalBroadcastManager.
 */
public class EventBus {
    private static EventBus instance;

    public final LocalBroadcastManager manager;

    private EventBus() {
        manager = LocalBroadcastManager.getInstance(LumosApplication.getInstance());
    }

    /**
     * synchronized so two threads arriving first cannot each create an instance.
     */
    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public void register(BroadcastReceiver receiver, String[] actions) {
        // One filter holds every action, so the receiver hears any of them. An empty array gives a
        // filter that matches nothing.
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        manager.registerReceiver(receiver, filter);
    }

    /**
     * Takes the same receiver object that was registered; it removes every filter registered for
     * that receiver.
     */
    public void unregister(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }
}
