package app.voice;

import androidx.compose.runtime.Composer;
import app.overlay.ListeningOverlay;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The listening orb's two window contents, as composable lambdas: kind 3 is the orb (its drag
 * handler and the drag-end callback that saves the position), kind 4 the label under it (the
 * user's and the assistant's labels).
 */
public final class OrbComposables implements Function2<Composer, Integer, Unit> {
    public final Object first;
    public final int kind;
    public final Object second;

    public OrbComposables(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public final Unit invoke(Composer composer, Integer changed) {
        // Nothing captured changes between passes, so a pass the parent lets skip is skipped.
        if ((changed.intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        switch (this.kind) {
            case 3:
                ListeningOverlay.INSTANCE.drawBody((Function2) this.first, (Function0) this.second, composer, 0);
                break;
            default:
                ListeningOverlay.INSTANCE.drawStatus((String) this.first, (String) this.second, composer, 0);
                break;
        }
        return Unit.INSTANCE;
    }
}
