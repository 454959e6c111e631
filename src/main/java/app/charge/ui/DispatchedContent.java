package app.charge.ui;

import app.ui.summary.ChargeScreenKt;
import app.widgets.HeaderRow;
import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * One class drives four renderers. The kind chosen decides the target and what data and extra
 * hold.
 */
public final class DispatchedContent implements w3.d_2 {
    public final int kind;
    public final Object data;
    public final String label;
    public final long durationMs;
    public final Object extra;
    public final int changedFlags;

    /**
     * classId becomes the kind. With 0, data must be a List and extra a Function1. Any value other
     * than 0 to 2 treats data as a HeaderRow.
     */
    public DispatchedContent(Object data, String label, long o, Object extra, int changedFlags, int classId) {
        this.kind = classId;
        this.data = data;
        this.label = label;
        this.durationMs = o;
        this.extra = extra;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 1: data holds the w3.a_2 item and extra the a0.b_2 content.
     */
    public DispatchedContent(String str, long o, w3.a_2 item, a0.b_2 formatDuration, int padding) {
        this.kind = 1;
        this.label = str;
        this.durationMs = o;
        this.data = item;
        this.extra = formatDuration;
        this.changedFlags = padding;
    }

    /**
     * Kind 2: data holds the second string and extra holds the w3.a_2 item.
     */
    public DispatchedContent(String str, String str2, long o, w3.a_2 item, int paddingH) {
        this.kind = 2;
        this.label = str;
        this.data = str2;
        this.durationMs = o;
        this.extra = item;
        this.changedFlags = paddingH;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        S.p_2 composer = (S.p_2) obj;
        Integer changed = (Integer) obj2;
        switch (kind) {
            case 0: {
                changed.getClass();
                int flags = S.d_2.a0(this.changedFlags | 1);
                long duration = this.durationMs;
                Function1 extra = (Function1) this.extra;
                ChargeScreenKt.valueRangeChart((List) this.data, this.label, duration, extra, composer, flags);
                return i3.o_2.a;
            }
            case 1: {
                changed.getClass();
                int flags = S.d_2.a0(this.changedFlags | 1);
                a0.b_2 extra2 = (a0.b_2) this.extra;
                ChargeScreenKt.TitledCard(this.label, this.durationMs, (w3.a_2) this.data, extra2, composer, flags);
                return i3.o_2.a;
            }
            case 2: {
                changed.intValue();
                int flags = S.d_2.a0(this.changedFlags | 1);
                ChargeScreenKt.clickableLabel(this.label, (String) this.data, this.durationMs, (w3.a_2) this.extra, composer, flags);
                return i3.o_2.a;
            }
            default: {
                changed.intValue();
                int flags = S.d_2.a0(this.changedFlags | 1);
                HeaderRow header = (HeaderRow) this.data;
                String label = this.label;
                // drawHeader takes the flags first and the extra string last, unlike the other
                // branches.
                header.drawHeader(flags, this.durationMs, composer, label, (String) this.extra);
                return i3.o_2.a;
            }
        }
    }
}
