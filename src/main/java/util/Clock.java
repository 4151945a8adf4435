package util;

import java.util.Random;

/**
 * The time source of app.retry.RetryBackoff: wall-clock time, and the random part of a retry
 * delay (up to one second), so that clients failing together do not retry together.
 */
public class Clock {
    private static final Clock INSTANCE = new Clock();
    private final Random random = new Random();

    public static Clock getInstance() {
        return INSTANCE;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public long randomDelayMillis() {
        return random.nextInt(1000);
    }
}
