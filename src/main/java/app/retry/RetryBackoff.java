/*
 * Tracks failed requests and decides when another attempt may be made. After each response,
 * recordResponse either clears the failure count or raises it and sets nextAllowedTime from
 * computeDelay. canRetry then compares that time with the clock. The methods that use this state
 * are synchronized on the instance.
 */
package app.retry;

import androidx.annotation.GuardedBy;

import java.util.concurrent.TimeUnit;

import util.Clock;

public class RetryBackoff {

    public static final long MAX_RETRY_DELAY_MILLIS = TimeUnit.MINUTES.toMillis(30);

    public static final long LONG_RETRY_DELAY_MILLIS = TimeUnit.HOURS.toMillis(24);

    public final Clock clock;

    @GuardedBy("this")
    public long nextAllowedTime;

    @GuardedBy("this")
    public int failureCount;

    public RetryBackoff() {
        this(Clock.getInstance());
    }

    public RetryBackoff(Clock clock) {
        this.clock = clock;
    }

    public static boolean isSuccessCode(int responseCode) {
        boolean isOkStatus = 200 <= responseCode && responseCode < 300;
        // A 401 or 404 is counted as success, so it resets failures and does not delay the next
        // attempt.
        boolean isRequestResolved = responseCode == 401 || responseCode == 404;

        return isOkStatus || isRequestResolved;
    }

    public static boolean isRetryableCode(int responseCode) {
        return responseCode == 429 || (500 <= responseCode && responseCode < 600);
    }

    /**
     * nextAllowedTime is not cleared on success; the failureCount check alone lets retries through
     * at once.
     */
    public synchronized boolean canRetry() {
        return failureCount == 0 || clock.currentTimeMillis() > nextAllowedTime;
    }


    public synchronized void recordResponse(int responseCode) {
        if (isSuccessCode(responseCode)) {
            resetFailures();
        } else {
            failureCount++;
            // failureCount is raised before computeDelay runs, so the first retryable failure uses
            // 2^1 = 2 ms plus the random part.
            nextAllowedTime = computeDelay(responseCode) + clock.currentTimeMillis();
        }
    }

    public final synchronized void resetFailures() {
        failureCount = 0;
    }


    // Exponential backoff with a random part for retryable codes, a full day otherwise.
    public final synchronized long computeDelay(int responseCode) {
        if (isRetryableCode(responseCode)) {
            // The third 503 in a row gives 8 ms plus the random part, capped at 1,800,000 ms. A
            // code such as 400 gives 86,400,000 ms instead.
            return (long) Math.min(Math.pow(2, failureCount) + clock.randomDelayMillis(), MAX_RETRY_DELAY_MILLIS);

        } else {
            return LONG_RETRY_DELAY_MILLIS;
        }
    }
}
