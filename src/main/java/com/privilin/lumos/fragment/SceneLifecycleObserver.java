/*
 * Declares the two lifecycle callbacks a scene screen receives: data setup on ON_CREATE and the
 * scene query on ON_START.
 */
package com.privilin.lumos.fragment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public interface SceneLifecycleObserver extends LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void initData();

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void scenesDataLoad();
}
