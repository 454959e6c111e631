package app.navigation;

import S.F_2;

/**
 * Holds a single position, set at construction and read by a().
 */
public final class PendingActionRunnable implements F_2 {
    public final int position;

    public PendingActionRunnable(int position) {
        this.position = position;
    }

    private final void reset() {
    }

    private final void release() {
    }

    @Override
    public final void a() {
        int position = this.position;
    }
}
