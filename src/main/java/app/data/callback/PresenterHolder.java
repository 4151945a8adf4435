/*
 * Holds a Presenter; release forwards to it and needs presenter set.
 */
package app.data.callback;

import base.Presenter;

public class PresenterHolder {
    public Presenter presenter;

    public void release() {
        presenter.release();
    }
}
