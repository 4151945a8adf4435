/*
 * Declares one no-argument method, unregister, for implementers to undo registration.
 */
package app.event;

public interface Unregisterable {
    void unregister();
}
