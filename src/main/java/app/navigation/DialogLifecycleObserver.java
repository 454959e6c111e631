package app.navigation;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.compose.runtime.snapshots.SnapshotStateList;

/**
 * Keeps entry in backStack while the owner is started.
 */
public final class DialogLifecycleObserver implements LifecycleEventObserver {

    public final boolean persistent;
    public final SnapshotStateList backStack;
    public final androidx.navigation.NavBackStackEntry entry;

    public DialogLifecycleObserver(androidx.navigation.NavBackStackEntry entry, SnapshotStateList backStack, boolean persistent) {
        this.persistent = persistent;
        this.backStack = backStack;
        this.entry = entry;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        androidx.navigation.NavBackStackEntry entry = this.entry;
        boolean persistent = this.persistent;
        SnapshotStateList backStack = this.backStack;
        // Persistent entries are added back on every event, including the event after an ON_STOP
        // removal.
        if (persistent && !backStack.contains(entry)) {
            backStack.add(entry);
        }
        if (event == Lifecycle.Event.ON_START && !backStack.contains(entry)) {
            backStack.add(entry);
        }
        // This check runs last, so even a persistent entry leaves on ON_STOP until the next event.
        if (event == Lifecycle.Event.ON_STOP) {
            backStack.remove(entry);
        }
    }
}
