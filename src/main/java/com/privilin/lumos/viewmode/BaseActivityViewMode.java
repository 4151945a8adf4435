package com.privilin.lumos.viewmode;

import app.repository.DataRepository;
import app.repository.DataRepositoryImpl;

/**
 * What every screen asks: whether the user may still buy the new-user package.
 */
public class BaseActivityViewMode extends BaseViewMode {
    private final DataRepository userUseCase = new DataRepositoryImpl();

    public boolean isNewUser() {
        return userUseCase.isNewUserOrderAvailable();
    }
}
