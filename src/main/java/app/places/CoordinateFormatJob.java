/*
 * Coroutine body that pre-fills the latitude and longitude text fields of a new place from a known
 * location. It acts only when no place is being edited, both fields are empty and a location is
 * available, so it never overwrites loaded or typed values. create() copies the captured values
 * into a new instance for the continuation, and invoke() runs it once without suspending.
 */
package app.places;

import kotlin.ResultKt;

import com.solmeto.app.data.local.entity.PlaceEntity;

import java.util.Arrays;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;

public final class CoordinateFormatJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlaceEntity place;
    public final Pair location;
    public final MutableState latField;
    public final MutableState lonField;

    public CoordinateFormatJob(PlaceEntity place, Pair location, MutableState latField, MutableState lonField, Continuation continuation) {
        super(2, continuation);
        this.place = place;
        this.location = location;
        this.latField = latField;
        this.lonField = lonField;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CoordinateFormatJob(this.place, this.location, this.latField, this.lonField, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        ((CoordinateFormatJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // All three tests must pass: place is null, and both fields have length 0. A field holding
        // only a space counts as filled and blocks the fill.
        if (this.place == null && ((String) this.latField.getValue()).length() == 0 && ((String) this.lonField.getValue()).length() == 0) {
            Pair pair = this.location;
            if (pair != null) {
                // Formats with six decimals in the default locale, so 52.5200066 becomes
                // 52.520007. In a locale whose decimal separator is a comma, the text is
                // 52,520007.
                this.latField.setValue(String.format("%.6f", Arrays.copyOf(new Object[]{pair.getFirst()}, 1)));
                this.lonField.setValue(String.format("%.6f", Arrays.copyOf(new Object[]{pair.getSecond()}, 1)));
            }
        }
        return Unit.INSTANCE;
    }
}
