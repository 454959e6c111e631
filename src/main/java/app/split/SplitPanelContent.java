/*
 * Composable body for the split pill view, stored as a two-argument function of a Composer and its
 * change flags. Kind 0 draws a toggle button from the host's expanded flag. Any other kind draws a
 * picker list from the host's dragging, offsetX and anchor values. Each branch caches its
 * callbacks in the composition, so the same instances are reused until the host object changes.
 */
package app.split;

import app.ipc2.DelegateSupplier;
import app.ui.SpeedIconHolder;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

// Composable content of the split pill view; kind selects the toggle (0) or the picker list.
public final class SplitPanelContent implements Function2 {
    public final SplitPillView host;
    public final int kind;

    public SplitPanelContent(SplitPillView host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) object;
                // When the low two change bits equal 2 and the composer is skipping, nothing needs
                // redrawing, so the whole group is skipped.
                if (((((Number) object2).intValue() & 3) == 2) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    SplitPillView host = this.host;
                    boolean booleanValue = (Boolean) host.expanded.getValue();
                    // Remember pattern: the DelegateSupplier is rebuilt only when a different host
                    // instance arrives or the slot is still empty; otherwise the stored one is
                    // reused.
                    composer.startReplaceGroup(1576129198);
                    boolean changed = composer.changedInstance(host);
                    Object value = composer.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    if (changed || value == empty) {
                        value = new DelegateSupplier(7, host);
                        composer.updateRememberedValue(value);
                    }
                    Function0 value2 = (Function0) value;
                    composer.endReplaceGroup();
                    // The second group caches the PillCallbackAdapter with mode 0 under the same
                    // rule, which keeps the toggle callbacks stable across recompositions.
                    composer.startReplaceGroup(1576131489);
                    boolean changed2 = composer.changedInstance(host);
                    Object value3 = composer.rememberedValue();
                    if (changed2 || value3 == empty) {
                        value3 = new PillCallbackAdapter(host, 0);
                        composer.updateRememberedValue(value3);
                    }
                    Function1 value4 = (Function1) value3;
                    composer.endReplaceGroup();
                    SpeedIconHolder.toggleButton(booleanValue, value2, value4, composer, 0);
                }
                return Unit.INSTANCE;
            }
            // Every kind other than 0 reaches this branch.
            default: {
                Composer composer = (Composer) object;
                if (((((Number) object2).intValue() & 3) == 2) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    SplitPillView host = this.host;
                    PickerState pillState = (PickerState) host.dragging.getValue();
                    // offsetX is read as a Number and narrowed to int before it is passed to the
                    // picker.
                    int intValue = ((Number) host.offsetX.getValue()).intValue();
                    List splitItems = (List) host.anchor.getValue();
                    composer.startReplaceGroup(-1368008041);
                    boolean changed3 = composer.changedInstance(host);
                    Object value5 = composer.rememberedValue();
                    // Only the adapter with mode 1 is cached here; the three state values are read
                    // fresh on each composition.
                    if (changed3 || value5 == Composer.Companion.getEmpty()) {
                        value5 = new PillCallbackAdapter(host, 1);
                        composer.updateRememberedValue(value5);
                    }
                    Function1 value6 = (Function1) value5;
                    composer.endReplaceGroup();
                    SpeedIconHolder.pickerList(pillState, intValue, splitItems, value6, composer, 0);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
