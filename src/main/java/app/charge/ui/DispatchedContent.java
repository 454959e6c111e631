/*
 * Packs the arguments of one of four composable calls and replays that call when Compose invokes
 * the function with a Composer. kind picks the target: 0 a value range chart, 1 a titled card, 2 a
 * clickable label, and any other value a header row drawn through HeaderRow.drawHeader. data and
 * extra are untyped, so each branch casts them to the types its target expects. Each branch passes
 * the captured flags on with bit 0 set.
 */
package app.charge.ui;

import app.ui.summary.ChargeScreenKt;
import app.widgets.HeaderRow;
import java.util.List;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class DispatchedContent implements Function2 {
    public final int kind;
    public final Object data;
    public final String label;
    /**
     * Passed unchanged as the long argument of every target.
     */
    public final long durationMs;
    public final Object extra;
    public final int changedFlags;

    /**
     * Generic form for kind 0 and the default branch. For kind 0, data must be a List and extra a
     * Function1; for the default branch, data must be a HeaderRow and extra a String.
     */
    public DispatchedContent(Object data, String label, long durationMs, Object extra, int changedFlags, int kind) {
        this.kind = kind;
        this.data = data;
        this.label = label;
        this.durationMs = durationMs;
        this.extra = extra;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 1: data holds the Function0 item and extra the ComposableLambda content.
     */
    public DispatchedContent(String label, long durationMs, Function0 item, ComposableLambda content, int changedFlags) {
        this.kind = 1;
        this.label = label;
        this.durationMs = durationMs;
        this.data = item;
        this.extra = content;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 2: data holds the second string and extra holds the Function0 item.
     */
    public DispatchedContent(String label, String data, long durationMs, Function0 item, int changedFlags) {
        this.kind = 2;
        this.label = label;
        this.data = data;
        this.durationMs = durationMs;
        this.extra = item;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        Integer changed = (Integer) obj2;
        switch (kind) {
            case 0: {
                changed.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                long duration = this.durationMs;
                Function1 extra = (Function1) this.extra;
                ChargeScreenKt.valueRangeChart((List) this.data, this.label, duration, extra, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                changed.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ComposableLambda extra2 = (ComposableLambda) this.extra;
                ChargeScreenKt.TitledCard(this.label, this.durationMs, (Function0) this.data, extra2, composer, flags);
                return Unit.INSTANCE;
            }
            case 2: {
                changed.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ChargeScreenKt.clickableLabel(this.label, (String) this.data, this.durationMs, (Function0) this.extra, composer, flags);
                return Unit.INSTANCE;
            }
            // Any kind other than 0, 1 and 2 lands here. drawHeader takes the flags first and the
            // label fourth, unlike the other targets.
            default: {
                changed.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                HeaderRow header = (HeaderRow) this.data;
                String label = this.label;
                header.drawHeader(flags, this.durationMs, composer, label, (String) this.extra);
                return Unit.INSTANCE;
            }
        }
    }
}
