package app.service;

import android.content.Context;

import com.solmeto.app.service.TrackingService;

import java.io.File;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.io.FilesKt;

public final class CleanupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;

    public final TrackingService trackingService;

    public CleanupCoroutine(TrackingService trackingService, Continuation continuation) {
        super(2, continuation);
        this.trackingService = trackingService;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // Each invocation gets a new instance that keeps its scope.
        CleanupCoroutine cleanup = new CleanupCoroutine(this.trackingService, continuation);
        cleanup.scope = scope;
        return cleanup;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((CleanupCoroutine) create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        kotlin.ResultKt.throwOnFailure(o);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Context context = this.trackingService;
        // Any Throwable from deleting the "vosk" directory goes to kotlin.ResultKt.createFailure instead of
        // propagating, so the coroutine still returns normally.
        try {
            FilesKt.deleteRecursively(new File(context.getFilesDir(), "vosk"));
        } catch (Throwable e) {
            kotlin.ResultKt.createFailure(e);
        }
        return Unit.INSTANCE;
    }
}
