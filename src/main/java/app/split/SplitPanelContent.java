package app.split;

import S.T_2;
import S.l_2;
import S.p_2;
import app.ipc2.DelegateSupplier;
import app.ui.SpeedIconHolder;
import i3.o_2;
import java.util.List;
import kotlin.jvm.functions.Function1;
import w3.a_2;
import w3.d_2;

// Composable content of the split pill view; kind selects the toggle (0) or the picker list.
public final class SplitPanelContent implements d_2 {
    public final SplitPillView host;
    public final int kind;

    public SplitPanelContent(SplitPillView host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // kind 0 builds the toggle button; every other value, not only 1, builds the picker list.
        switch (kind) {
            case 0: {
                p_2 composer = (p_2) object;
                // When the low two bits of the second argument equal 2, the short path may be
                // taken; any other value always builds the content.
                if (((((Number) object2).intValue() & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    SplitPillView host = this.host;
                    boolean booleanValue = (Boolean) host.expanded.getValue();
                    composer.X(1576129198);
                    boolean changed = composer.i(host);
                    Object value = composer.M();
                    T_2 empty = l_2.a;
                    // The supplier is rebuilt only when host changed or the slot is still empty,
                    // so recompositions reuse one instance per host.
                    if (changed || value == empty) {
                        value = new DelegateSupplier(7, host);
                        composer.h0(value);
                    }
                    a_2 value2 = (a_2) value;
                    composer.q(false);
                    composer.X(1576131489);
                    boolean changed2 = composer.i(host);
                    Object value3 = composer.M();
                    if (changed2 || value3 == empty) {
                        // Adapter mode 0 serves the toggle; mode 1 is used by the picker below.
                        value3 = new PillCallbackAdapter(host, 0);
                        composer.h0(value3);
                    }
                    Function1 value4 = (Function1) value3;
                    composer.q(false);
                    SpeedIconHolder.toggleButton(booleanValue, value2, value4, composer, 0);
                }
                return o_2.a;
            }
            default: {
                p_2 composer = (p_2) object;
                if (((((Number) object2).intValue() & 3) == 2) && composer.D()) {
                    composer.R();
                } else {
                    SplitPillView host = this.host;
                    // Three host states feed the picker; anchor holds the list that
                    // SetPaneValueJob publishes.
                    PickerState pillState = (PickerState) host.dragging.getValue();
                    int intValue = ((Number) host.offsetX.getValue()).intValue();
                    List splitItems = (List) host.anchor.getValue();
                    composer.X(-1368008041);
                    boolean changed3 = composer.i(host);
                    Object value5 = composer.M();
                    if (changed3 || value5 == l_2.a) {
                        value5 = new PillCallbackAdapter(host, 1);
                        composer.h0(value5);
                    }
                    Function1 value6 = (Function1) value5;
                    composer.q(false);
                    SpeedIconHolder.pickerList(pillState, intValue, splitItems, value6, composer, 0);
                }
                return o_2.a;
            }
        }
    }
}
