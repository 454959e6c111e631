/*
 * Wraps TrackingService probes as zero-argument function references: the constructor hands the
 * reflection metadata to FunctionReferenceImpl and keeps a kind, and invoke casts the bound
 * receiver to TrackingService and calls the probe that the kind selects.
 */
package app.tracking;

import com.solmeto.app.service.TrackingService;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * References to TrackingService's probes as the start-up checks take them (app.service.ServiceLazyProvider):
 * kind 3 notificationListenerGranted(), 4 starServiceRunning().
 */
public final class ServiceFunctionReference extends FunctionReferenceImpl implements Function0 {
    public final int kind;

    public ServiceFunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The cast holds only for a reference built with a TrackingService receiver; any other
        // receiver throws ClassCastException.
        TrackingService service = (TrackingService) this.receiver;
        switch (this.kind) {
            case 3:
                return service.notificationListenerGranted();
            case 4:
                return service.starServiceRunning();
            default:
                throw new IllegalStateException("no probe of kind " + this.kind);
        }
    }
}
