/*
 * Captures the arguments of one of two composables so it can be re-run as a (Composer, Integer)
 * callback. Kind 0, set by the first constructor, calls SpeedIconHolder.SpeedLabel with a label,
 * an id and a Function0. Kind 1, set by the second constructor, calls ListeningUiKt.ListeningRow
 * with two strings and an id. The payload field holds the Function0 or the support text, depending
 * on the kind.
 */
package app.split;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.speed.SpeedIconHolder;
import app.ui2.ListeningUiKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DeferredCall implements Function2 {
    public final int kind;
    public final String label;
    public final long id;
    public final Object payload;
    public final int flags;
    public final int mode;

    /**
     * Kind 0: the block is stored in payload and cast back to Function0 in invoke.
     */
    public DeferredCall(String label, long id, Function0 block, int flags, int mode) {
        this.kind = 0;
        this.label = label;
        this.id = id;
        this.payload = block;
        this.flags = flags;
        this.mode = mode;
    }

    /**
     * Kind 1: the support text goes into payload, so the invoke branch casts payload to String.
     */
    public DeferredCall(String text, String supportText, long id, int flags, int mode) {
        this.kind = 1;
        this.label = text;
        this.payload = supportText;
        this.id = id;
        this.flags = flags;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) obj1;
                ((Integer) obj2).getClass();
                // Bit 0 is ORed into the captured flags before updateChangedFlags; for example,
                // flags 6 become 6 | 1 = 7.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Function0 operation = (Function0) this.payload;
                int mode = this.mode;
                SpeedIconHolder.SpeedLabel(this.label, this.id, operation, composer, changed, mode);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj1;
                ((Integer) obj2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                long id = this.id;
                int mode = this.mode;
                ListeningUiKt.ListeningRow(this.label, (String) this.payload, id, composer, changed, mode);
                return Unit.INSTANCE;
            }
        }
    }
}
