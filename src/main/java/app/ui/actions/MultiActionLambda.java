/*
 * Stores the arguments of one of thirteen composable calls so Compose can run that call again with
 * the same inputs. Each constructor fills the four Object slots and a kind, and invoke switches on
 * the kind, casts the slots to the callee's parameter types and passes on the Composer it
 * receives. Which slot holds which argument depends on the constructor, and each branch reads the
 * slots in the order its callee expects. The int stored with the slots is the caller's changed
 * mask, which is adjusted before each reuse.
 */
package app.ui.actions;

import app.settings.AssistantViewModel;
import app.settings.ContextUtils;
import app.settings.HudEvent;
import app.settings.SettingsScreens;
import app.settings.SettingsUiState;
import app.places.PlacePickerKt;
import app.split.DashboardUiKt;
import app.trip.DateRange;
import app.ui.search.TripsKt;
import app.ui.summary.ChargeScreenKt;
import app.widget.DashboardWidgets;

import callbacks.AssistantMessage;
import charge.ChargeSession;

import com.solmeto.app.data.local.entity.ChargeEntity;
import com.solmeto.app.data.local.entity.PlaceEntity;
import com.solmeto.app.data.local.entity.TripEntity;

import kotlin.Function;
import kotlin.Unit;
import app.rules.ActionItem;
import ui.ViewModifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * The slots carry no type, and construction checks nothing, so a kind paired with slots of other
 * types fails on a cast only when invoke runs.
 */
public final class MultiActionLambda
implements Function2 {
    /**
     * Selects the callee. Values 0 to 12 have their own branches, and any other value reaches the
     * ChargeSessionCard branch.
     */
    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final int flags;

    /**
     * Fixes kind 5, whose branch hands the trip, callback, modifier and String to showTripCard in
     * constructor order.
     */
    public MultiActionLambda(TripEntity tripEntity, Function0 function0, ViewModifier modifier, String string, int n) {
        this.kind = 5;
        this.arg1 = tripEntity;
        this.arg2 = function0;
        this.arg3 = modifier;
        this.arg4 = string;
        this.flags = n;
    }

    /**
     * Puts the first argument in arg4 and the next three in arg1 to arg3. This matches the
     * branches that read arg4 first; for example, kind 3 passes arg4, arg1, arg2 and arg3 in that
     * order. The mask n comes before the kind n2.
     */
    public MultiActionLambda(Object object, Object object2, Object object3, Object object4, int n, int n2) {
        this.kind = n2;
        this.arg4 = object;
        this.arg1 = object2;
        this.arg2 = object3;
        this.arg3 = object4;
        this.flags = n;
    }

    /**
     * Puts the first argument in arg1 and the String in arg4, the layout kinds 7 and 11 read,
     * where the entity is passed before the text.
     */
    public MultiActionLambda(Object object, String string, Function0 function0, Function function, int n, int n2) {
        this.kind = n2;
        this.arg1 = object;
        this.arg4 = string;
        this.arg2 = function0;
        this.arg3 = function;
        this.flags = n;
    }

    /**
     * The slot shuffle is undone by kinds 4 and 8, which read arg4, arg2, arg1 and arg3, so their
     * callees receive the arguments in the order given here.
     */
    public MultiActionLambda(Object object, Function0 function0, Function function, Function0 function02, int n, int n2) {
        this.kind = n2;
        this.arg4 = object;
        this.arg2 = function0;
        this.arg1 = function;
        this.arg3 = function02;
        this.flags = n;
    }

    /**
     * Fixes kind 6. Its branch passes arg4, arg3, arg1 and arg2, so LabeledInput gets the first
     * String, the range, the second String and the callback in constructor order.
     */
    public MultiActionLambda(String string, DateRange dateRange, String string2, Function0 function0, int n) {
        this.kind = 6;
        this.arg4 = string;
        this.arg3 = dateRange;
        this.arg1 = string2;
        this.arg2 = function0;
        this.flags = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.kind) {
            default: {
                ((Number)object2).intValue();
                // Bit 0 is the force bit of a Compose changed mask, so setting it makes the re-run
                // callee execute instead of skipping. updateChangedFlags then rewrites the
                // per-parameter bits for reuse. Every branch repeats this step.
                int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Reached for every kind outside 0 to 12, for example 13 or -1. A wrong kind
                // therefore lands here and fails on a cast unless the slots hold an Integer, two
                // Doubles and a ChargeSession.
                DashboardWidgets.ChargeSessionCard((Integer)this.arg4, (Double)this.arg1, (Double)this.arg2, (ChargeSession)this.arg3, (Composer)object, n);
                return Unit.INSTANCE;
            }
            case 12: {
                ((Number)object2).intValue();
                int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                DashboardWidgets.StatusCard((Long)this.arg4, (Double)this.arg1, (Integer)this.arg2, (Double)this.arg3, (Composer)object, n);
                return Unit.INSTANCE;
            }
            case 11: {
                ((Number)object2).intValue();
                int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ContextUtils.showTripSummary((TripEntity)this.arg1, (String)this.arg4, (Function0)this.arg2, (Function0)this.arg3, (Composer)object, n);
                return Unit.INSTANCE;
            }
            case 10: {
                ((Number)object2).intValue();
                int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ContextUtils.showEvent((String)this.arg4, (HudEvent)this.arg1, (Function0)this.arg2, (Function0)this.arg3, (Composer)object, n);
                return Unit.INSTANCE;
            }
            case 9: {
                ((Number)object2).intValue();
                int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SettingsScreens.PermissionsSettings((SettingsUiState)this.arg4, (AssistantViewModel)this.arg1, (Function0)this.arg2, (Function0)this.arg3, (Composer)object, n);
                return Unit.INSTANCE;
            }
            case 8: {
                ((Number)object2).intValue();
                int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ContextUtils.showList((java.util.List)this.arg4, (Function0)this.arg2, (Function1)this.arg1, (Function0)this.arg3, (Composer)object, n);
                return Unit.INSTANCE;
            }
            case 7: {
                ((Number)object2).intValue();
                int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                PlacePickerKt.PlaceEditor((PlaceEntity)this.arg1, (String)this.arg4, (Function0)this.arg2, (kotlin.jvm.functions.Function5)this.arg3, (Composer)object, n);
                return Unit.INSTANCE;
            }
            case 6: {
                ((Number)object2).intValue();
                int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ChargeScreenKt.LabeledInput((String)this.arg4, (DateRange)this.arg3, (String)this.arg1, (Function0)this.arg2, (Composer)object, n);
                return Unit.INSTANCE;
            }
            case 5: {
                ((Number)object2).intValue();
                int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                String string = (String)this.arg4;
                TripsKt.showTripCard((TripEntity)this.arg1, (Function0)this.arg2, (ViewModifier)this.arg3, string, (Composer)object, n);
                return Unit.INSTANCE;
            }
            case 4: {
                ((Number)object2).intValue();
                int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ChargeScreenKt.ChargeHeader((ChargeEntity)this.arg4, (Function0)this.arg2, (Function0)this.arg1, (Function0)this.arg3, (Composer)object, n);
                return Unit.INSTANCE;
            }
            case 3: {
                ((Number)object2).intValue();
                int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                DashboardUiKt.ConsumptionStatsRow((Double)this.arg4, (Double)this.arg1, (Double)this.arg2, (Integer)this.arg3, (Composer)object, n);
                return Unit.INSTANCE;
            }
            case 2: {
                ((Number)object2).intValue();
                int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Kinds 1 and 2 share the ActionItem and List slots and differ only in the last
                // two. Here they are a Function1 and a modifier; for placePicker they are a
                // Function0 and a Function3.
                ActionItems.placeItem((ActionItem)this.arg4, (java.util.List)this.arg1, (Function1)this.arg2, (ViewModifier)this.arg3, (Composer)object, n);
                return Unit.INSTANCE;
            }
            case 1: {
                ((Number)object2).intValue();
                int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ActionItems.placePicker((ActionItem)this.arg4, (java.util.List)this.arg1, (Function0)this.arg2, (Function3)this.arg3, (Composer)object, n);
                return Unit.INSTANCE;
            }
            // Kind 0 has no body here and falls out of the switch to the TitledTextCard call below
            // it.
            case 0: 
        }
        ((Number)object2).intValue();
        int n = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ActionItems.TitledTextCard((String)this.arg4, (String)this.arg1, (Function0)this.arg2, (Function2)this.arg3, (Composer)object, n);
        return Unit.INSTANCE;
    }
}
