package com.solmeto.app.helper;

import kotlin.jvm.functions.Function1;

public final class HelperBinderStringFunction implements Function1 {
    public final int kind;
    public final HelperDaemon$main$helperBinder$1 binder;

    /**
     * Here the binder comes first and the kind second.
     */
    public HelperBinderStringFunction(HelperDaemon$main$helperBinder$1 helperDaemon$main$helperBinder$1, int i) {
        this.kind = i;
        this.binder = helperDaemon$main$helperBinder$1;
    }

    // kind selects which of the two lambda bodies runs
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument is cast to String, so any other type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return HelperDaemon$main$helperBinder$1.loadClassSafely(this.binder, (String) obj);
            // Every kind except 0 uses loadClassOrNull.
            default:
                return HelperDaemon$main$helperBinder$1.loadClassOrNull(this.binder, (String) obj);
        }
    }
}
