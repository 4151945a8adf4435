/*
 * Forwards the timer's tick and finish callbacks to an optional listener, so callers can observe a
 * countdown without subclassing. The listener is read at each callback, so it can be set or
 * replaced while the timer runs.
 */
package com.privilin.lumos.view;

import countdown.CountdownListener;

public class CallbackCountdownTimer extends AbstractCountdownTimer {

    public CallbackCountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // With no listener set, ticks and the finish are dropped, not queued.
        if (listener != null) listener.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        if (listener != null) listener.onFinish();
    }

    private CountdownListener listener;

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

}
