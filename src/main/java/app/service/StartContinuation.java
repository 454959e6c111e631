package app.service;

import com.solmeto.app.service.TrackingService;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class StartContinuation extends ContinuationImpl {
    public String tag;
    public final TrackingService trackingService;
    public Object result;
    public Object param1;
    public TrackingService ownerService;
    public long timeout;
    public Object param2;
    public int label;

    public StartContinuation(TrackingService trackingService, Continuation continuation) {
        super(continuation);
        this.trackingService = trackingService;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label to mark a resume, then re-enters startTracking with this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return TrackingService.startTracking(this.trackingService, 0L, null, null, this);
    }
}
