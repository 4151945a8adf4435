package com.privilin.lumos.viewmode;

/**
 * For view models that fetch the next page ahead: a load-more call made while that fetch is still
 * running is held, and runs once the fetch ends. A later held call replaces an earlier one. Not
 * thread-safe by itself; callers that fetch off the main thread use it under their own lock.
 */
final class PrefetchHold {
    private boolean prefetching;
    private Runnable pending;

    /** Marks a fetch as started. */
    void start() {
        prefetching = true;
    }

    /** Holds the call while a fetch runs; false means the caller goes on now. */
    boolean hold(Runnable call) {
        if (!prefetching) {
            return false;
        }
        pending = call;
        return true;
    }

    /** Marks the fetch as ended and runs the held call, if any. */
    void done() {
        prefetching = false;
        Runnable call = pending;
        pending = null;
        if (call != null) {
            call.run();
        }
    }

    /** Forgets a running fetch and any held call, as a reload starts over. */
    void reset() {
        prefetching = false;
        pending = null;
    }
}
