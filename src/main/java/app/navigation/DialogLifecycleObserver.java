package app.navigation;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Keeps entry in backStack while the owner is started.
 */
public final class DialogLifecycleObserver implements LifecycleEventObserver {

    public final boolean persistent;
    public final c0.p_2 backStack;
    public final K1.h_2 entry;

    public DialogLifecycleObserver(K1.h_2 entry, c0.p_2 backStack, boolean persistent) {
        this.persistent = persistent;
        this.backStack = backStack;
        this.entry = entry;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        K1.h_2 entry = this.entry;
        boolean persistent = this.persistent;
        c0.p_2 backStack = this.backStack;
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
