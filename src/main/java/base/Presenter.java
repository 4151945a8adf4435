package base;

/**
 * A presenter that a view model holds and lets go of.
 */
public interface Presenter {
    void release();
}
