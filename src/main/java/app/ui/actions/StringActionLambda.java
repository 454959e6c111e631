/*
 * Stores a text, a boolean and a callback so Compose can re-run one of ten small composables, nine
 * of which take a String, a boolean and a Function0. The first constructor takes any kind and
 * stores a String in text. The second fixes kind 9 and stores a Function1 there instead, which
 * only the default branch reads. invoke casts text according to the kind, so a non-null String
 * stored with a kind outside 0 to 8 reaches the default branch and fails the Function1 cast.
 */
package app.ui.actions;

import app.settings.ContextMediator;
import app.settings.ContextUtils;
import app.ui.summary.ChargeScreenKt;
import icons.IconCache;
import speed.SpeedIconHolder;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class StringActionLambda
implements Function2 {
    public final int kind;
    public final boolean flag;
    public final Function0 lambdaArg;
    /**
     * Holds a String for kinds 0 to 8 and a Function1 for kind 9, hence the Object type.
     */
    public final Object text;
    public final int flags;

    /**
     * The mask n comes before the kind n2.
     */
    public StringActionLambda(String string, boolean bl, Function0 function0, int n, int n2) {
        this.kind = n2;
        this.text = string;
        this.flag = bl;
        this.lambdaArg = function0;
        this.flags = n;
    }

    /**
     * Takes the boolean and the Function0 first and the Function1 last, the order in which the
     * default branch hands them to showSpeedIcon.
     */
    public StringActionLambda(boolean bl, Function0 function0, Function1 function1, int n) {
        this.kind = 9;
        this.flag = bl;
        this.lambdaArg = function0;
        this.text = function1;
        this.flags = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Object strongSkippingUnchanged = object;
        ((Number)object2).intValue();
        switch (this.kind) {
            case 0: {
                // Setting bit 0 marks the re-run as forced, so the callee does not skip, and
                // updateChangedFlags adjusts the remaining bits. Each branch does the same with
                // its own callee.
                int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ActionItems.showSelectableLabel((String)this.text, this.flag, this.lambdaArg, (Composer)strongSkippingUnchanged, n);
                break;
            }
            case 1: {
                int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ActionItems.FilterChip((String)this.text, this.flag, this.lambdaArg, (Composer)strongSkippingUnchanged, n);
                break;
            }
            case 2: {
                int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ActionItems.SelectableChip((String)this.text, this.flag, this.lambdaArg, (Composer)strongSkippingUnchanged, n);
                break;
            }
            case 3: {
                int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                IconCache.showTooltip((String)this.text, this.flag, this.lambdaArg, (Composer)strongSkippingUnchanged, n);
                break;
            }
            case 4: {
                int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ChargeScreenKt.LabeledSwitch((String)this.text, this.flag, this.lambdaArg, (Composer)strongSkippingUnchanged, n);
                break;
            }
            case 5: {
                int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ChargeScreenKt.showSelectableChip((String)this.text, this.flag, this.lambdaArg, (Composer)strongSkippingUnchanged, n);
                break;
            }
            case 6: {
                int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ContextMediator.showInfo((String)this.text, this.flag, this.lambdaArg, (Composer)strongSkippingUnchanged, n);
                break;
            }
            case 7: {
                int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ContextUtils.showLabeledRow((String)this.text, this.flag, this.lambdaArg, (Composer)strongSkippingUnchanged, n);
                break;
            }
            case 8: {
                int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ContextUtils.selectableText((String)this.text, this.flag, this.lambdaArg, (Composer)strongSkippingUnchanged, n);
                break;
            }
            // Kind 9 and any value above 8 or below 0 end here. Unlike the other branches, this
            // one passes the flag before the callback and the text last.
            default: {
                int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SpeedIconHolder.showSpeedIcon(this.flag, this.lambdaArg, (Function1)this.text, (Composer)strongSkippingUnchanged, n);
            }
        }
        return Unit.INSTANCE;
    }
}
