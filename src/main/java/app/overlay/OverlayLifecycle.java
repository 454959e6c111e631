/*
 * Gives Compose content a standalone lifecycle and saved-state registry, so it can run in a view
 * that has no Activity behind it. Callers move it to RESUMED with resume() once the view is set
 * up, and to DESTROYED with destroyLifecycle() when the view is removed.
 */
package app.overlay;

import androidx.savedstate.SavedStateRegistryController;

import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public final class OverlayLifecycle implements LifecycleOwner, SavedStateRegistryOwner {
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    public final SavedStateRegistryController savedStateController = SavedStateRegistryController.create(this);

    @Override
    public final SavedStateRegistry getSavedStateRegistry() {
        return this.savedStateController.getSavedStateRegistry();
    }

    public final void resume() {
        // performRestore runs while the registry is still INITIALIZED, which the saved-state
        // library requires; null means there is no earlier bundle to restore.
        this.savedStateController.performRestore(null);
        this.lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
    }

    public final void destroyLifecycle() {
        // Moving down from RESUMED sends observers ON_PAUSE, ON_STOP and ON_DESTROY in turn.
        this.lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }

    @Override // androidx.lifecycle.LifecycleOwner
    public final LifecycleRegistry getLifecycle() {
        return this.lifecycleRegistry;
    }
}
