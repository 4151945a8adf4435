/*
 * Defines an event-tracking contract: setup and start against an Application, an on/off switch,
 * and two ways to record an event.
 */
package app.ads;

import android.app.Application;

import java.util.HashMap;

public interface Tracker {

    boolean init(Application application);

    boolean start(Application application);

    boolean setEnabled(boolean enabled);

    boolean isEnabled();

    void trackEvent(String eventName);

    void logEvent(String eventName, HashMap<String, Object> params);
}
