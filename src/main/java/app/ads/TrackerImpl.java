/*
 * Implements Tracker as a shared singleton whose only state is the enabled flag, and whose init
 * and start just return true. trackEvent routes through TrackerUtil.track, which calls back into
 * this object's logEvent with null params.
 */
package app.ads;

import android.app.Application;

import java.util.HashMap;

public class TrackerImpl implements Tracker {
    public static TrackerImpl instance = new TrackerImpl();
    public boolean isEnable = false;

    public static TrackerImpl getInstance() {
        return instance;
    }

    @Override
    public boolean init(Application application) {
        return true;
    }

    @Override
    public boolean start(Application application) {
        return true;
    }

    public void release() {
    }

    @Override
    public boolean setEnabled(boolean enabled) {
        // Returns the value just stored, so the result always equals the argument.
        this.isEnable = enabled;
        return isEnable;
    }

    @Override
    public boolean isEnabled() {
        return isEnable;
    }

    @Override
    public void logEvent(String eventName, HashMap<String, Object> params) {

    }

    @Override
    public void trackEvent(String eventName) {
        TrackerUtil.track(this, eventName);
    }
}
