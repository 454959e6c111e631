package app.overlay;

import app.ui.actions.OverlayTask;

import i3.o_2;

public final class ActionRunnable implements w3.a_2 {
    public final int kind;
    public final OverlayTask action;

    public ActionRunnable(OverlayTask overlayTask, int i) {
        this.kind = i;
        this.action = overlayTask;
    }

    @Override
    public final Object invoke() {
        // Both branches run the action in the same way. kind separates instances but never changes
        // behaviour.
        switch (this.kind) {
            case 0:
                this.action.invoke();
                return o_2.a;
            default:
                this.action.invoke();
                return o_2.a;
        }
    }
}
