package app.charge.ui;

import app.settings.ContextMediator;
import app.settings.ContextUtils;
import app.settings.Emphasis;
import app.ui.summary.ChargeScreenKt;
import app.ui2.DateKey;
import app.ui2.MonthKey;

/**
 * The kind selects which button renderer runs. payload and callback change type with it.
 */
public final class ActionContent implements w3.d_2 {
    public final int kind;
    public final Object payload;
    public final boolean enabled;
    public final String text;
    public final Object callback;
    public final int changedFlags;

    /**
     * Kind 3: payload is the Emphasis and callback is the w3.a_2 action.
     */
    public ActionContent(String str, w3.a_2 function0, Emphasis emphasis, boolean z, int i) {
        this.kind = 3;
        this.text = str;
        this.callback = function0;
        this.payload = emphasis;
        this.enabled = z;
        this.changedFlags = i;
    }

    /**
     * The last argument becomes the kind: 0 for ToggleItem, 1 for ToggleItemSecondary, 4 for
     * DateKey, and any value above 4 for MonthKey. payload and callback must match the casts in
     * invoke for that kind.
     */
    public ActionContent(Object obj, boolean z, String str, w3.a_2 function0, int i, int i2) {
        this.kind = i2;
        this.payload = obj;
        this.enabled = z;
        this.text = str;
        this.callback = function0;
        this.changedFlags = i;
    }

    /**
     * Kind 2: callback holds a modifier rather than an action, and payload holds the second
     * string.
     */
    public ActionContent(String str, String str2, boolean z, e0.q_2 modifier, int i) {
        this.kind = 2;
        this.text = str;
        this.payload = str2;
        this.enabled = z;
        this.callback = modifier;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        S.p_2 composer = (S.p_2) obj;
        // Each case casts payload and callback before rendering, so a mismatched type throws
        // ClassCastException here.
        switch (this.kind) {
            case 0: {
                ((Integer) obj2).intValue();
                int i = S.d_2.a0(this.changedFlags | 1);
                ToggleItem item = (ToggleItem) this.payload;
                ChargeScreenKt.drawExpandableDetail(item, this.enabled, this.text, (w3.a_2) this.callback, composer, i);
                return i3.o_2.a;
            }
            case 1: {
                ((Integer) obj2).intValue();
                int i2 = S.d_2.a0(this.changedFlags | 1);
                ToggleItemSecondary item2 = (ToggleItemSecondary) this.payload;
                ChargeScreenKt.drawExpandableSummary(item2, this.enabled, this.text, (w3.a_2) this.callback, composer, i2);
                return i3.o_2.a;
            }
            case 2: {
                ((Integer) obj2).getClass();
                int i3c = S.d_2.a0(this.changedFlags | 1);
                e0.q_2 modifier = (e0.q_2) this.callback;
                ContextMediator.showActionButton(this.text, (String) this.payload, this.enabled, modifier, composer, i3c);
                return i3.o_2.a;
            }
            case 3: {
                ((Integer) obj2).intValue();
                int i4 = S.d_2.a0(this.changedFlags | 1);
                ContextMediator.showEmphasizedButton(this.text, (w3.a_2) this.callback, (Emphasis) this.payload, this.enabled, composer, i4);
                return i3.o_2.a;
            }
            case 4: {
                ((Integer) obj2).intValue();
                int i5 = S.d_2.a0(this.changedFlags | 1);
                ContextUtils.showDateButton((DateKey) this.payload, this.enabled, this.text, (w3.a_2) this.callback, composer, i5);
                return i3.o_2.a;
            }
            default: {
                ((Integer) obj2).intValue();
                int i6 = S.d_2.a0(this.changedFlags | 1);
                ContextUtils.showMonthButton((MonthKey) this.payload, this.enabled, this.text, (w3.a_2) this.callback, composer, i6);
                return i3.o_2.a;
            }
        }
    }
}
