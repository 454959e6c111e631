/*
 * Wraps one composable call as a two-argument function of a Composer and an Integer, so a header
 * or button can be stored as a lambda and replayed by the Compose runtime. The constructors
 * capture the arguments, and invoke picks the target by kind. Kinds 0 and 1 draw charge group and
 * subgroup headers, 2 and 3 draw the mediator's action and emphasized buttons, 4 draws a trip
 * subgroup header, and every other kind draws a trip group header.
 */
package app.charge.ui;

import app.settings.ContextMediator;
import app.settings.Emphasis;
import app.ui.actions.ChargeRows;
import app.ui.actions.TripRows;
import app.ui2.DateKey;
import app.ui2.MonthKey;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ActionContent implements Function2 {
    /**
     * Chooses the branch in invoke. It must agree with the runtime types of payload and callback,
     * because each branch casts them and a mismatch throws ClassCastException.
     */
    public final int kind;
    public final Object payload;
    public final boolean enabled;
    public final String text;
    /**
     * Holds a Function0 for every kind except 2, where it holds the Modifier.
     */
    public final Object callback;
    public final int changedFlags;

    /**
     * Kind 3: payload is the Emphasis and callback is the Function0 action.
     */
    public ActionContent(String text, Function0 callback, Emphasis emphasis, boolean enabled, int changedFlags) {
        this.kind = 3;
        this.text = text;
        this.callback = callback;
        this.payload = emphasis;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    /**
     * Generic form for kinds without their own constructor. The payload must be a ChargeGroup for
     * 0, a ChargeSubgroup for 1, a DateKey for 4 and a MonthKey for any other unlisted kind, and
     * callback must be a Function0.
     */
    public ActionContent(Object payload, boolean enabled, String text, Function0 callback, int changedFlags, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.enabled = enabled;
        this.text = text;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 2: payload is a second String, and the Modifier is kept in the callback field.
     */
    public ActionContent(String text, String payload, boolean enabled, Modifier modifier, int changedFlags) {
        this.kind = 2;
        this.text = text;
        this.payload = payload;
        this.enabled = enabled;
        this.callback = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.kind) {
            case 0: {
                ((Integer) obj2).intValue();
                // The incoming Integer is only cast and read, never used. The flags passed on are
                // the captured changedFlags with bit 0 set, so 0 becomes 1 and 6 becomes 7.
                int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ChargeGroup item = (ChargeGroup) this.payload;
                ChargeRows.groupHeader(item, this.enabled, this.text, (Function0) this.callback, composer, i);
                return Unit.INSTANCE;
            }
            case 1: {
                ((Integer) obj2).intValue();
                int i2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ChargeSubgroup item2 = (ChargeSubgroup) this.payload;
                ChargeRows.subgroupHeader(item2, this.enabled, this.text, (Function0) this.callback, composer, i2);
                return Unit.INSTANCE;
            }
            case 2: {
                ((Integer) obj2).getClass();
                int i3c = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Modifier modifier = (Modifier) this.callback;
                ContextMediator.showActionButton(this.text, (String) this.payload, this.enabled, modifier, composer, i3c);
                return Unit.INSTANCE;
            }
            case 3: {
                ((Integer) obj2).intValue();
                int i4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ContextMediator.showEmphasizedButton(this.text, (Function0) this.callback, (Emphasis) this.payload, this.enabled, composer, i4);
                return Unit.INSTANCE;
            }
            case 4: {
                ((Integer) obj2).intValue();
                int i5 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                TripRows.tripSubgroupHeader((DateKey) this.payload, this.enabled, this.text, (Function0) this.callback, composer, i5);
                return Unit.INSTANCE;
            }
            // Reached for kind 5 and for any other value not listed above.
            default: {
                ((Integer) obj2).intValue();
                int i6 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                TripRows.tripGroupHeader((MonthKey) this.payload, this.enabled, this.text, (Function0) this.callback, composer, i6);
                return Unit.INSTANCE;
            }
        }
    }
}
