/*
 * Holds the arguments of one ContextMediator.showSlider call and makes that call when invoked with
 * a Composer and an Integer. The value, its range, the unit text and the step count go through
 * unchanged, together with the change and click callbacks. Only the flags are recomputed, and the
 * Composer is passed just before them.
 */
package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.ClosedFloatingPointRange;

public final class SliderWrapper implements Function2 {
    public final int extra;
    public final boolean enabled;
    public final int flags;
    public final Function0 onClick;
    public final Function1 onChange;
    /**
     * Range handed to showSlider along with value; nothing here checks that value lies inside it.
     */
    public final ClosedFloatingPointRange range;
    public final String subtitle;
    public final String title;
    public final String unit;
    /**
     * Step count passed as given; nothing here checks it.
     */
    public final int steps;
    public final float value;

    /**
     * Captures every argument so the same showSlider call can be repeated with identical values.
     */
    public SliderWrapper(String title, String subtitle, float value, Function1 onChange, ClosedFloatingPointRange range, String unit, int steps, boolean enabled, Function0 onClick, int flags, int extra) {
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
        this.onChange = onChange;
        this.range = range;
        this.unit = unit;
        this.steps = steps;
        this.enabled = enabled;
        this.onClick = onClick;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object compose, Object changed) {
        Composer composer = (Composer) compose;
        ((Integer) changed).intValue();
        // The second argument must be an Integer. The flags passed on are the stored flags with
        // bit 0 set, run through updateChangedFlags.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ClosedFloatingPointRange range = this.range;
        Function0 onClick = this.onClick;
        int extra = this.extra;
        // onChange and onClick are passed on; this class never calls them itself.
        ContextMediator.showSlider(this.title, this.subtitle, this.value, this.onChange, range, this.unit, this.steps, this.enabled, onClick, composer, changedFlags, extra);

        return Unit.INSTANCE;
    }
}
