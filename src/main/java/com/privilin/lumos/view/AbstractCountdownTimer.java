package com.privilin.lumos.view;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 描述 : own CountdownTimer implementaion.
 */
public abstract class AbstractCountdownTimer {

    /**
     * Duration in millis from start until the countdown is done.
     */
    private final long millisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long countDownInterval;

    /**
     * Absolute deadline on the elapsedRealtime clock, set by start(). That clock ignores
     * wall-clock changes and keeps counting during sleep.
     */
    private long stopTimeInFuture;

    /**
     * boolean representing if the timer was cancelled
     */
    private boolean cancelled = false;

    /**
     * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
     * until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive
     * {@link #onTick(long)} callbacks.
     */
    public AbstractCountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {
        // The flag is checked under the same lock in handleMessage, so a tick already being
        // handled stops as well.
        cancelled = true;
        mHandler.removeMessages(MSG_TICK);
    }

    /**
     * Check if cancelled.
     *
     * @return true if isCancelled set to true by calling cancel()
     */
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Start the countdown.
     */
    public final synchronized AbstractCountdownTimer start() {
        cancelled = false;
        mHandler.removeMessages(MSG_TICK);
        // A zero or negative duration calls onFinish() at once, on the caller's thread, with no
        // onTick().
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        // The first tick is posted with no delay.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_TICK));
        return this;
    }


    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    private static final int MSG_TICK = 1;

    /**
     * The no-argument Handler is bound to the Looper of the thread that constructs the timer, and
     * all callbacks run there.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (AbstractCountdownTimer.this) {
                if (cancelledOf(AbstractCountdownTimer.this)) {
                    return;
                }

                final long millisLeft = stopTimeOf(AbstractCountdownTimer.this) - SystemClock.elapsedRealtime();

                // onFinish() runs once, and no further tick is posted after it.
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    final long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long tickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    long delay;

                    // Example with a 1000 ms interval. If onTick takes 150 ms, the delay is 850.
                    // If it takes 2300 ms, the delay goes -1300, -300, then 700. In the final
                    // partial interval, for instance 400 ms left, the delay is 400 minus the tick
                    // time, floored at 0.
                    if (millisLeft < intervalOf(AbstractCountdownTimer.this)) {
                        delay = millisLeft - tickDuration;
                        delay = delay < 0 ? 0 : delay;
                    } else {
                        delay = intervalOf(AbstractCountdownTimer.this) - tickDuration;

                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0) delay += intervalOf(AbstractCountdownTimer.this);
                    }

                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };

    public static boolean cancelledOf(AbstractCountdownTimer timer) {
        return timer.cancelled;
    }

    public static long intervalOf(AbstractCountdownTimer timer) {
        return timer.countDownInterval;
    }

    public static long stopTimeOf(AbstractCountdownTimer timer) {
        return timer.stopTimeInFuture;
    }

}
