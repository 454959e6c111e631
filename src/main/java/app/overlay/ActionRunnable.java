/*
 * Wraps an OverlayTask as a no-argument Kotlin function that runs the task and returns Unit.
 */
package app.overlay;

import app.ui.actions.OverlayTask;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ActionRunnable implements Function0 {
    public final int kind;
    public final OverlayTask action;

    public ActionRunnable(OverlayTask overlayTask, int i) {
        this.kind = i;
        this.action = overlayTask;
    }

    @Override
    public final Object invoke() {
        // Both branches run the same task once, so any kind value, including 0, gives the same
        // result.
        switch (this.kind) {
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
