/*
 * Coroutine body that mirrors the latest Location from a Compose State into a MutableState of
 * coordinates. create() builds a new instance for each continuation, and invoke() runs it straight
 * away without suspending.
 */
package app.places;

import kotlin.ResultKt;

import android.location.Location;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

/**
 * Copies the current Location from source into target as a Pair holding latitude, then longitude.
 */
public final class LocationUpdateJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State source;
    public final MutableState target;

    public LocationUpdateJob(State source, MutableState target, Continuation continuation) {
        super(2, continuation);
        this.source = source;
        this.target = target;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LocationUpdateJob(this.source, this.target, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        ((LocationUpdateJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // source must hold a Location or null, or the cast fails. A null value leaves target
        // unchanged, so the last known pair stays in place.
        Location location = (Location) this.source.getValue();
        if (location != null) {
            // A new Pair is built on every run; a fix at 48.8566, 2.3522 becomes Pair(48.8566,
            // 2.3522).
            this.target.setValue(new Pair(new Double(location.getLatitude()), new Double(location.getLongitude())));
        }
        return Unit.INSTANCE;
    }
}
