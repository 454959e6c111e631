package app.service;

import com.solmeto.app.service.TrackingService;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ServiceRefreshContinuation extends ContinuationImpl {

    public final TrackingService trackingService;
    public TrackingService service;
    public Object result;
    public int label;

    public ServiceRefreshContinuation(TrackingService trackingService, Continuation continuation) {
        super(continuation);
        this.trackingService = trackingService;
    }

    /**
     * Sets the top bit of label to mark a resume, then re-enters refreshService with this
     * continuation.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return TrackingService.refreshService(this.trackingService, this);
    }
}
