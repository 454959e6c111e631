/*
 * Composes a Material3 TextButton whose click action is a ChargeViewModelAction on the captured
 * view model. Kind 0 uses action kind 14, which launches a coroutine in the view model's scope,
 * and shows filterChipLambda as the label. Any other kind uses action kind 15, which reaches
 * cancelDelete, and shows tripFilterLambda. The action is remembered, so recompositions reuse one
 * instance while the view model stays the same.
 */
package app.charge.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.material3.ButtonKt;

public final class ChargeButtonContent implements Function2 {
    public final int kind;
    public final ChargeViewModel viewModel;

    public ChargeButtonContent(ChargeViewModel vm, int i) {
        this.kind = i;
        this.viewModel = vm;
    }

    @Override
    public final Object invoke(Object a1, Object a2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) a1;
                // Skips only when the low two bits of the flags equal 2 and the composer allows
                // skipping. For example, 6 & 3 is 2, so the body may be skipped, while 7 & 3 is 3,
                // so the body always runs.
                if ((((Number) a2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // startReplaceGroup and endReplaceGroup must stay paired around the remember
                    // step, and TextButton is emitted only after the group is closed.
                    composer.startReplaceGroup(1060354516);
                    ChargeViewModel vm = this.viewModel;
                    // A new action is built only when composer.changedInstance(vm) is true or the
                    // stored slot equals Composer.Companion.getEmpty(). Otherwise the stored action
                    // is reused.
                    boolean changed = composer.changedInstance(vm);
                    Object slot = composer.rememberedValue();
                    if (changed || slot == Composer.Companion.getEmpty()) {
                        slot = new ChargeViewModelAction(vm, 14);
                        composer.updateRememberedValue(slot);
                    }
                    Function0 function0 = (Function0) slot;
                    composer.endReplaceGroup();
                    ButtonKt.TextButton(function0, null, false, null, null, null, null, null, null, (Function3) ChargeFilterLambdas.filterChipLambda, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            }
            // Same steps as kind 0, with a different group key, action kind and label.
            default: {
                Composer composer = (Composer) a1;
                if ((((Number) a2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(1060362331);
                    ChargeViewModel vm = this.viewModel;
                    boolean changed = composer.changedInstance(vm);
                    Object slot = composer.rememberedValue();
                    if (changed || slot == Composer.Companion.getEmpty()) {
                        slot = new ChargeViewModelAction(vm, 15);
                        composer.updateRememberedValue(slot);
                    }
                    Function0 function0 = (Function0) slot;
                    composer.endReplaceGroup();
                    ButtonKt.TextButton(function0, null, false, null, null, null, null, null, null, (Function3) ChargeFilterLambdas.tripFilterLambda, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
