/*
 * Each destination's fragment stays alive in the container, tagged with its destination id, and
 * only its visibility changes. navigate and popBackStack both go through showFragment, which finds
 * or creates the tagged fragment, hides the current primary navigation fragment and makes the
 * target primary. The deque of ids records navigation order and is saved and restored with the
 * navigator's state under its own key. Both navigate and popBackStack do nothing once the fragment
 * manager has saved its state.
 */
package com.privilin.lumos.widget;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

import java.util.ArrayDeque;

/** 切换底部 Tab 时隐藏/显示 Fragment，而不是替换重建，保留各页面的状态
 */

@Navigator.Name("fragment")
public class FixFragmentNavigator extends FragmentNavigator {

    /**
     * Gives the app package name for relative class names and the class loader that new fragments
     * are built with.
     */
    public final Context context;
    public final FragmentManager fragmentManager;
    /**
     * New fragments are added to this container and never removed by this class.
     */
    public final int containerId;
    /** Destination ids, newest last; each one's fragment is tagged with its id. */
    public final ArrayDeque<Integer> backStack = new ArrayDeque<>();

    public FixFragmentNavigator(@NonNull Context context, @NonNull FragmentManager manager, int containerId) {
        super(context, manager, containerId);
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
    }

    /**
     * The ids are stored next to the superclass state in the same bundle.
     */
    private static final String KEY_BACK_STACK_IDS = "fixFragmentNavigator:backStackIds";

    @Nullable
    @Override
    public Bundle onSaveState() {
        // The superclass may return null; a fresh bundle is used so the ids are still saved.
        Bundle state = super.onSaveState();
        if (state == null) {
            state = new Bundle();
        }
        // The deque iterates oldest first, so restoring with add rebuilds the same order.
        int[] ids = new int[backStack.size()];
        int i = 0;
        for (Integer id : backStack) {
            ids[i++] = id;
        }
        state.putIntArray(KEY_BACK_STACK_IDS, ids);
        return state;
    }

    @Override
    public void onRestoreState(@Nullable Bundle savedState) {
        super.onRestoreState(savedState);
        if (savedState == null) {
            return;
        }
        // Null when the bundle lacks the key; the current deque is then kept as it is.
        int[] ids = savedState.getIntArray(KEY_BACK_STACK_IDS);
        if (ids != null) {
            backStack.clear();
            for (int id : ids) {
                backStack.add(id);
            }
        }
    }

    /**
     * The shown fragment is hidden, and the destination's fragment is shown, created the first
     * time. A single-top navigation to the top destination adds no entry.
     */
    @Nullable
    @Override
    public NavDestination navigate(@NonNull Destination destination, @Nullable Bundle args,
                                   @Nullable NavOptions navOptions, @Nullable Navigator.Extras navigatorExtras) {
        // Returning null records no navigation; committing a transaction after state is saved
        // throws.
        if (fragmentManager.isStateSaved()) {
            return null;
        }
        int id = destination.getId();
        // The fragment is shown before the single-top check, so even a repeated navigation makes
        // it visible. Args reach only a newly created fragment; an existing one keeps its old
        // arguments.
        showFragment(id, destination, args);
        // With back stack [A, B], a single-top navigation to B returns null and leaves it
        // unchanged; without single-top it becomes [A, B, B], and both entries share B's one
        // tagged fragment.
        if (navOptions != null && navOptions.shouldLaunchSingleTop()
                && !backStack.isEmpty() && backStack.peekLast() == id) {
            return null;
        }
        backStack.add(id);
        return destination;
    }

    /**
     * The top fragment is hidden, not removed, and the one below it is shown again.
     */
    @Override
    public boolean popBackStack() {
        // False tells the caller that nothing was popped.
        if (backStack.isEmpty() || fragmentManager.isStateSaved()) {
            return false;
        }
        backStack.removeLast();
        if (!backStack.isEmpty()) {
            // With a null destination no fragment is created, so if the tag is not found nothing
            // changes on screen.
            showFragment(backStack.peekLast(), null, null);
        }
        return true;
    }

    public final void showFragment(int id, @Nullable Destination destination, @Nullable Bundle args) {
        // The tag is the decimal id, which is how later switches find the same fragment.
        String tag = String.valueOf(id);
        Fragment target = fragmentManager.findFragmentByTag(tag);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (target == null) {
            if (destination == null) {
                return;
            }
            String className = destination.getClassName();
            // A class name starting with a dot is relative to the app package, e.g. ".ui.Home"
            // becomes the package name followed by ".ui.Home".
            if (className.charAt(0) == '.') {
                className = context.getPackageName() + className;
            }
            target = fragmentManager.getFragmentFactory().instantiate(context.getClassLoader(), className);
            target.setArguments(args);
            transaction.add(containerId, target, tag);
        } else {
            transaction.show(target);
        }
        Fragment current = fragmentManager.getPrimaryNavigationFragment();
        // Comparing with the target keeps a re-navigation from hiding the fragment it just showed.
        if (current != null && current != target) {
            transaction.hide(current);
        }
        transaction.setPrimaryNavigationFragment(target);
        transaction.setReorderingAllowed(true);
        // Done at once, so a switch that follows finds this one as the fragment to hide.
        transaction.commitNow();
    }
}
