/*
 * Contract for sending a named analytics event with any number of string arguments.
 */
package analytics;

public interface EventReporter {
    void reportEvent(String eventName, String... args);
}
