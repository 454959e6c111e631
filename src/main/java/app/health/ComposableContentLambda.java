/*
 * Supplies two composable content bodies. Each draws one line of text from a string resource at 12
 * sp through W3_2.b, and variant 0 and every other variant pick different resources.
 */
package app.health;

import P.W3_2;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.ui.res.StringResources_androidKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

public final class ComposableContentLambda implements Function2 {
    /**
     * FIRST and SECOND are shared instances, so the two bodies are allocated once rather than on
     * every composition.
     */
    public static final ComposableContentLambda FIRST = new ComposableContentLambda(0);
    public static final ComposableContentLambda SECOND = new ComposableContentLambda(1);
    public final int variant;

    public ComposableContentLambda(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object instance, Object value) {
        Composer composer = (Composer) instance;
        // intValue carries the change flags that the composer passes to this body.
        int intValue = ((Number) value).intValue();
        // Any variant other than 0 falls through to default, so SECOND and any larger value render
        // the second resource.
        switch (this.variant) {
            case 0:
                // When the low two bits equal 2 and composer.getSkipping() holds, the method
                // returns without emitting text.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                W3_2.b(StringResources_androidKt.stringResource(2131559007, composer, 0), null, 0L, TextUnitKt.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
                return Unit.INSTANCE;
            default:
                // Same skip check as variant 0. With nothing changed and skipping allowed,
                // skipToGroupEnd jumps past the group so the earlier text is kept.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                W3_2.b(StringResources_androidKt.stringResource(2131559006, composer, 0), null, 0L, TextUnitKt.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
                return Unit.INSTANCE;
        }
    }
}
