package app.navigation;

import androidx.compose.runtime.DisposableEffectResult;

/**
 * Holds a single position, set at construction and read by dispose().
 */
public final class PendingActionRunnable implements DisposableEffectResult {
    public final int position;

    public PendingActionRunnable(int position) {
        this.position = position;
    }

    private final void reset() {
    }

    private final void release() {
    }

    @Override
    public final void dispose() {
        int position = this.position;
    }
}
