/*
 * Binds a callback to one payload so it can run later with no arguments. The kind chooses how the
 * payload is unpacked. Kind 0 passes a ChatLine's text to a Function1, and kind 1 passes a
 * ValueHolder's key and value to a Function2. Kind 2 passes a String and any other kind passes an
 * OpenRouterModel, each to a Function1.
 */
package app.split;

import app.llm.OpenRouterModel;
import app.ui.search.ValueHolder;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ThunkAction implements Function0 {
    public final int kind;
    /**
     * Typed as the Function base so one field can hold the Function1 or Function2 each kind needs;
     * a mismatch fails with ClassCastException in invoke.
     */
    public final Function callback;
    public final Object payload;

    public ThunkAction(Function callback, Object obj, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.payload = obj;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                String text = ((app.chat.ChatLine) this.payload).getText();
                ((Function1) this.callback).invoke(text);
                return Unit.INSTANCE;
            }
            case 1: {
                ValueHolder holder = (ValueHolder) this.payload;
                String key = holder.key;
                ((Function2) this.callback).invoke(key, holder.value);
                return Unit.INSTANCE;
            }
            case 2: {
                ((Function1) this.callback).invoke((String) this.payload);
                return Unit.INSTANCE;
            }
            default: {
                ((Function1) this.callback).invoke((OpenRouterModel) this.payload);
                return Unit.INSTANCE;
            }
        }
    }
}
