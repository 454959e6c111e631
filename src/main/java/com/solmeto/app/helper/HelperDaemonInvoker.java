package com.solmeto.app.helper;

import kotlin.jvm.functions.Function0;

public final class HelperDaemonInvoker implements Function0 {
    public final int kind;
    public final int argument;

    /**
     * The arguments come as (argument, kind), the reverse of the field order, so swapping them
     * changes which body runs.
     */
    public HelperDaemonInvoker(int i, int i2) {
        this.kind = i2;
        this.argument = i;
    }

    // kind selects which of the two lambda bodies runs
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return HelperDaemon.valueFor(this.argument);
            // Every kind except 0 ends up here.
            default:
                return HelperDaemon$main$helperBinder$1.componentForTask(this.argument);
        }
    }
}
