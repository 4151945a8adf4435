package base;

/**
 * A presenter that PresenterHolder lets go of when its page closes.
 */
public interface Presenter {
    void release();
}
