/*
 * Holds either a composable call or a drag handler for two overlay windows, chosen by kind. Kinds
 * 0, 1 and 3 cast the first argument to a Composer and re-run a card with the stored slots. Kind 2
 * treats both arguments as pixel deltas and moves two ComposeView windows through a WindowManager.
 * Each constructor fixes its own kind and slot layout. offsetY is the changed mask for the
 * composable kinds but the vertical gap between the windows for kind 2.
 */
package app.ui.actions;

import android.view.ViewManager;
import android.view.WindowManager;

import androidx.compose.ui.platform.ComposeView;
import app.trip.DateRange;
import app.ui.summary.ChargeScreenKt;
import app.ui2.ListeningUiKt;

import com.solmeto.app.data.local.dao.DaoUtilsKt;
import com.solmeto.app.data.local.entity.TripEntity;

import kotlin.Unit;
import ui.ViewModifier;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class OverlayLambda
implements Function2 {
    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;
    public final int offsetY;

    public OverlayLambda(String string, DateRange dateRange, ViewModifier modifier, Function0 function0, Function0 function02, int n) {
        this.kind = 1;
        this.arg1 = string;
        this.arg2 = dateRange;
        this.arg4 = modifier;
        this.arg3 = function0;
        this.arg5 = function02;
        this.offsetY = n;
    }

    public OverlayLambda(String string, ArrayList arrayList, ArrayList arrayList2, ViewModifier modifier, Function1 function1, int n) {
        this.kind = 0;
        this.arg1 = string;
        this.arg2 = arrayList;
        this.arg3 = arrayList2;
        this.arg4 = modifier;
        this.arg5 = function1;
        this.offsetY = n;
    }

    public OverlayLambda(TripEntity tripEntity, List list, String string, String string2, Function0 function0, int n) {
        this.kind = 3;
        this.arg2 = tripEntity;
        this.arg3 = list;
        this.arg1 = string;
        this.arg4 = string2;
        this.arg5 = function0;
        this.offsetY = n;
    }

    /**
     * invoke changes the layout params in place, so the objects passed here keep the accumulated
     * drag position from one call to the next.
     */
    public OverlayLambda(int n, ComposeView overlayComposeView, ComposeView overlayComposeView2, WindowManager.LayoutParams layoutParams, WindowManager.LayoutParams layoutParams2, WindowManager windowManager) {
        this.kind = 2;
        this.offsetY = n;
        this.arg4 = overlayComposeView;
        this.arg5 = overlayComposeView2;
        this.arg1 = layoutParams;
        this.arg2 = layoutParams2;
        this.arg3 = windowManager;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        ((Number)object2).intValue();
        // Kind 3 has no case of its own and is handled by default, as is any other unlisted value.
        switch (this.kind) {
            default: {
                // Casts arg2 to TripEntity and arg3 to List, matching the constructor that fixes
                // kind 3.
                ListeningUiKt.showListeningCard((TripEntity)this.arg2, (java.util.List)this.arg3, (String)this.arg1, (String)this.arg4, (Function0)this.arg5, (Composer)object, RecomposeScopeImplKt.updateChangedFlags(this.offsetY | 1));
                break;
            }
            case 2: {
                ViewManager windowManager = (WindowManager)this.arg3;
                ComposeView view = (ComposeView)this.arg4;
                ComposeView view2 = (ComposeView)this.arg5;
                // Drag both overlay windows together; the second stays offsetY below the first.
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams)this.arg1;
                // Worked example: with the first window at (100, 200), a drag of (5, -10) and
                // offsetY 80, the first window moves to (105, 190) and the second to (105, 270).
                layoutParams.x += ((Number)object).intValue();
                layoutParams.y += ((Number)object2).intValue();
                WindowManager.LayoutParams layoutParams2 = (WindowManager.LayoutParams)this.arg2;
                // The second window copies the first window's position instead of adding the delta
                // to its own. Any earlier mismatch between the two is therefore corrected on the
                // next drag.
                layoutParams2.x = layoutParams.x;
                layoutParams2.y = layoutParams.y + this.offsetY;
                try {
                    windowManager.updateViewLayout(view, layoutParams);
                    windowManager.updateViewLayout(view2, layoutParams2);
                }
                catch (Exception exception) {
                    // A failed update is only logged. The params already hold the new position, so
                    // the next successful drag places both windows from that point.
                    DaoUtilsKt.logWarning("drag updateViewLayout failed: ", exception.getMessage(), "ListeningOverlay");
                }
                break;
            }
            case 1: {
                // offsetY acts as the changed mask here, and bit 0 forces the re-run, as in the
                // other composable kinds.
                int n = RecomposeScopeImplKt.updateChangedFlags(this.offsetY | 1);
                ChargeScreenKt.OutlinedBox((String)this.arg1, (DateRange)this.arg2, (ViewModifier)this.arg4, (Function0)this.arg3, (Function0)this.arg5, (Composer)object, n);
                break;
            }
            case 0: {
                int n2 = RecomposeScopeImplKt.updateChangedFlags(this.offsetY | 1);
                ActionItems.showOptionList((String)this.arg1, (java.util.ArrayList)this.arg2, (java.util.ArrayList)this.arg3, (ViewModifier)this.arg4, (Function1)this.arg5, (Composer)object, n2);
            }
        }
        return Unit.INSTANCE;
    }
}
