/*
 * Coroutine body that stops the owner's continuous speech recognizer. create copies the owner into
 * a new job and stores the scope in value. invoke builds such a job and runs invokeSuspend
 * straight away with Unit. Any failure from stop is absorbed, so the job always ends with Unit.
 */
package app.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShutdownJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the CoroutineScope given to create; invokeSuspend reads it back with a cast.
     */
    public Object value;
    public final AssistantViewModel owner;

    public ShutdownJob(AssistantViewModel owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ShutdownJob job = new ShutdownJob(this.owner, continuation);
        job.value = value;
        return job;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // A new job is made per call, so runs share no value or continuation.
        ShutdownJob job = (ShutdownJob) this.create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, before stop is attempted.
        kotlin.ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.value;
        AssistantViewModel owner = this.owner;

        // failures while stopping are captured and ignored
        try {
            owner.continuousAsr.stop();
        } catch (Throwable e) {
            // Throwable is caught, so Errors as well as exceptions end at createFailure instead of leaving the
            // job.
            kotlin.ResultKt.createFailure(e);
        }

        return Unit.INSTANCE;
    }
}
