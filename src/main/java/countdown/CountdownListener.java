package countdown;

/**
 * Hears a countdown timer (com.privilin.lumos.view.CallbackCountdownTimer): each tick with the
 * time left, then the end.
 */
public interface CountdownListener {
    void onTick(long millisUntilFinished);

    void onFinish();
}
