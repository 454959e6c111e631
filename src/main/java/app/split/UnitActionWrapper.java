/*
 * Runs a wrapped Function0 and always returns Unit, discarding whatever the action returned. The
 * kind chosen at construction matters only for null handling.
 */
package app.split;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitActionWrapper implements Function0 {
    public final int kind;
    /**
     * May be null only for kinds 6 and 7; every other kind calls it unconditionally.
     */
    public final Function0 action;

    public UnitActionWrapper(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Every branch makes the same call. A null action throws NullPointerException in every
        // branch except kinds 6 and 7, including kinds outside 0 to 24.
        switch (kind) {
            case 0: this.action.invoke(); return Unit.INSTANCE;
            case 1: this.action.invoke(); return Unit.INSTANCE;
            case 2: this.action.invoke(); return Unit.INSTANCE;
            case 3: this.action.invoke(); return Unit.INSTANCE;
            case 4: this.action.invoke(); return Unit.INSTANCE;
            case 5: this.action.invoke(); return Unit.INSTANCE;
            // Kinds 6 and 7 treat a null action as a no-op and still return Unit.
            case 6: {
                Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            case 8: this.action.invoke(); return Unit.INSTANCE;
            case 9: this.action.invoke(); return Unit.INSTANCE;
            case 10: this.action.invoke(); return Unit.INSTANCE;
            case 11: this.action.invoke(); return Unit.INSTANCE;
            case 12: this.action.invoke(); return Unit.INSTANCE;
            case 13: this.action.invoke(); return Unit.INSTANCE;
            case 14: this.action.invoke(); return Unit.INSTANCE;
            case 15: this.action.invoke(); return Unit.INSTANCE;
            case 16: this.action.invoke(); return Unit.INSTANCE;
            case 17: this.action.invoke(); return Unit.INSTANCE;
            case 18: this.action.invoke(); return Unit.INSTANCE;
            case 19: this.action.invoke(); return Unit.INSTANCE;
            case 20: this.action.invoke(); return Unit.INSTANCE;
            case 21: this.action.invoke(); return Unit.INSTANCE;
            case 22: this.action.invoke(); return Unit.INSTANCE;
            case 23: this.action.invoke(); return Unit.INSTANCE;
            case 24: this.action.invoke(); return Unit.INSTANCE;
            default: this.action.invoke(); return Unit.INSTANCE;
        }
    }
}
