/*
 * Static helpers: track calls the given tracker's logEvent with null params, and defaultTracker
 * returns null.
 */
package app.ads;

public final class TrackerUtil {
    public static void track(Tracker tracker, String eventName) {
        tracker.logEvent(eventName, null);
    }

    public static Tracker defaultTracker() {
        return null;
    }
}
