/*
 * Holds a PresenterHolder, and payList only calls release on it.
 */
package com.privilin.lumos.viewmode;

import app.data.callback.PresenterHolder;

public class PayViewMode extends BaseViewMode {
    private PresenterHolder payModeImpl;

    public void payList() {
        payModeImpl.release();
    }
}
