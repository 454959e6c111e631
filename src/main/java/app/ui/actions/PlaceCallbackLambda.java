package app.ui.actions;

import com.solmeto.app.data.local.entity.PlaceEntity;

import kotlin.Function;
import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.State;

/**
 * Click handler. Kind 0 reads the current PlaceEntity from a State at click time and passes
 * its lat, lon and name to a Function3. Every other kind passes state itself to a Function1.
 */
public final class PlaceCallbackLambda
implements Function0 {
    public final int kind;
    public final Function callback;
    public final boolean enabled;
    public final Object state;

    public PlaceCallbackLambda(boolean bl, Function function, Object object, int n) {
        this.kind = n;
        this.enabled = bl;
        this.callback = function;
        this.state = object;
    }

    @Override
    public final Object invoke() {
        Object object;
        switch (this.kind) {
            default: {
                // When not enabled the click does nothing and still returns Unit.
                if (this.enabled) {
                    ((Function1)this.callback).invoke(this.state);
                }
                break;
            }
            case 0: {
                PlaceEntity place = (PlaceEntity)((State)this.state).getValue();
                // With no place currently held by the state, the click is a no-op even when
                // enabled.
                if (this.enabled && place != null) {
                    Double d = place.getLat();
                    Double d2 = place.getLon();
                    String string = place.getName();
                    ((Function3)this.callback).invoke((Object)d, (Object)d2, string);
                }
            }
        }
        object = Unit.INSTANCE;
        return object;
    }
}
