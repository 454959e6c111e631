package app.service;

import app.llm.DrivingState;
import app.tracking.TrackingTick;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/**
 * Holds the state of consumeTick across suspensions, with fields standing in for its locals.
 */
public final class ExportContinuation extends ContinuationImpl {

    public Object result;
    public final TrackingTick dao;
    public double ratio;
    public Double lastDistance;
    public long elapsed;
    public TrackingTick file;
    public DrivingState settings;
    public Long startTime;
    public Double lastSpeed;
    public int label;

    public ExportContinuation(TrackingTick dao, Continuation continuation) {
        super(continuation);
        this.dao = dao;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label to mark a resume before consumeTick is re-entered.
        this.label |= Integer.MIN_VALUE;
        return this.dao.consumeTick(null, this);
    }
}
