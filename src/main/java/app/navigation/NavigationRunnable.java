package app.navigation;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.Navigator;

import app.blindspot.OverlayController;
import app.widget.WidgetController;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import java.util.Map;
import androidx.compose.animation.AnimatedContentTransitionScopeImpl;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.snapshots.SnapshotStateList;

/**
 * Disposal action picked by kind. 0 releases a dialog entry. 1 and 2 detach an observer, then
 * remove an overlay or disable a widget. 3 saves or clears stored state. Anything else removes an
 * entry from a set.
 */
public final class NavigationRunnable implements DisposableEffectResult {
    public final int kind;
    public final Object key;
    public final Object state;
    public final Object qualifier;

    /**
     * The arguments come in a different order from the fields: key is the third argument.
     */
    public NavigationRunnable(Object state, Object qualifier, Object key, int kind) {
        this.kind = kind;
        this.state = state;
        this.qualifier = qualifier;
        this.key = key;
    }

    /**
     * Fixes kind to 4, which the default branch handles.
     */
    public NavigationRunnable(SnapshotStateList entrySet, Object state, AnimatedContentTransitionScopeImpl stateHolder) {
        this.kind = 4;
        this.key = entrySet;
        this.state = state;
        this.qualifier = stateHolder;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                {
                    DialogNavigator navigator = (DialogNavigator) this.state;
                    NavBackStackEntry entry = (NavBackStackEntry) this.qualifier;
                    navigator.navigatorState().markTransitionComplete(entry);
                    ((SnapshotStateList) this.key).remove(entry);
                    return;
                }
            case 1:
                ((LifecycleOwner) this.state).getLifecycle().removeObserver((androidx.lifecycle.LifecycleObserver) this.qualifier);
                ((OverlayController) this.key).removeOverlay();
                return;
            case 2:
                ((LifecycleOwner) this.state).getLifecycle().removeObserver((androidx.lifecycle.LifecycleObserver) this.qualifier);
                WidgetController.INSTANCE.setWidgetEnabled((Context) this.key, false);
                return;
            case 3:
                {
                    b0.g_2 store = (b0.g_2) this.qualifier;
                    Map values = store.a;
                    b0.f entry = (b0.f) this.state;
                    // Only flagged entries write back. An empty saved map removes the key rather
                    // than storing an empty map.
                    if (entry.b) {
                        Map saved = entry.c.performSave();
                        boolean empty = saved.isEmpty();
                        Object entryKey = entry.a;
                        if (empty) {
                            values.remove(entryKey);
                        } else {
                            values.put(entryKey, saved);
                        }
                    }
                    // Runs whether or not anything was saved.
                    store.b.remove(this.key);
                    return;
                }
            default:
                {
                    SnapshotStateList entrySet = (SnapshotStateList) this.key;
                    Object state = this.state;
                    entrySet.remove(state);
                    ((AnimatedContentTransitionScopeImpl) this.qualifier).getTargetSizeMap$animation_release().remove(state);
                    return;
                }
        }
    }
}
