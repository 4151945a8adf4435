package countdown;

/**
 * Receives the ticks and the end of a countdown, as CallbackCountdownTimer forwards them.
 */
public interface CountdownListener {

    void onTick(long millisUntilFinished);

    void onFinish();
}
