/*
 * Draws a single text element in Compose, using either a stored string or an int turned into
 * decimal text.
 */
package app.ui.actions;

import P.W3_2;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

public final class TextLabel implements Function2 {
    /**
     * Number-only form: text stays null, so invoke shows label as decimal digits in bold. For
     * example, 42 is drawn as the bold text 42.
     */
    public TextLabel(int label) {
        this.label = label;
    }

    /** A text label (SettingsContentLambda's dropdowns): [kind] 1 a group's header, drawn bold; 2 and 7 an item. */
    public TextLabel(String text, int kind) {
        this.label = kind;
        this.text = text;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Nothing changed and the composer may skip: keep the previous output.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else if (this.text != null) {
            // Bold is applied only when the kind is 1; any other kind passes a null weight.
            W3_2.b(this.text, null, 0L, 0L, null, this.label == 1 ? FontWeight.Companion.getBold() : null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131038);
        } else {
            W3_2.b(String.valueOf(this.label), null, 0L, 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038);
        }
        return Unit.INSTANCE;
    }

    public final int label;
    public String text;

}
