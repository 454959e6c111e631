package app.overlay;

import K.L;

import P1.e_2;
import P1.f;

import androidx.lifecycle.o_2;
import androidx.lifecycle.v_2;
import androidx.lifecycle.x_2;

/**
 * Lifecycle and saved-state owner for overlay views.
 */
public final class OverlayLifecycle implements v_2, f {
    public final x_2 lifecycleRegistry = new x_2(this);
    public final L savedStateController = new L(this);

    @Override
    public final e_2 b() {
        return (e_2) this.savedStateController.d;
    }

    public final void resume() {
        // The saved-state call runs before the registry is moved to RESUMED. Keep this order.
        this.savedStateController.g(null);
        this.lifecycleRegistry.g(o_2.RESUMED);
    }

    public final void destroyLifecycle() {
        // Called from ListeningOverlayHandle.destroy after the view has been removed.
        this.lifecycleRegistry.g(o_2.DESTROYED);
    }

    @Override // androidx.lifecycle.v_2
    public final x_2 g() {
        return this.lifecycleRegistry;
    }
}
