package app.service;

import android.os.PowerManager;

import com.solmeto.app.service.TrackingService;

import app.tracking.ServiceFunctionReference;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Builds one value chosen by kind. 0 to 2 give a ServiceCheck with a probe and a StartupGate, 3
 * the READ_LOGS probe, and other values acquire the wake lock.
 */
public final class ServiceLazyProvider implements Function0 {
    public final int kind;
    public final TrackingService service;

    public ServiceLazyProvider(TrackingService trackingService, int kind) {
        this.kind = kind;
        this.service = trackingService;
    }

    @Override
    public final Object invoke() {
        boolean fallback = false;
        TrackingService trackingService = this.service;
        switch (this.kind) {
            case 0:
                {
                    MutableStateFlow permissionFlow = TrackingService.permissionFlow;
                    ServiceFunctionReference running = new ServiceFunctionReference(0, trackingService, TrackingService.class,
                            "starServiceRunning", "starServiceRunning()Z", 0, 4);
                    StartupGate gate = new StartupGate(trackingService, null, 2);
                    return new ServiceCheck("star a11y", running, gate);
                }
            case 1:
                {
                    MutableStateFlow permissionFlow = TrackingService.permissionFlow;
                    ServiceFunctionReference granted = new ServiceFunctionReference(0, trackingService, TrackingService.class,
                            "notificationListenerGranted", "notificationListenerGranted()Z", 0, 3);
                    StartupGate gate = new StartupGate(trackingService, null, 0);
                    return new ServiceCheck("notification listener", granted, gate);
                }
            case 2:
                {
                    MutableStateFlow permissionFlow = TrackingService.permissionFlow;
                    // Kind 3 of this class serves as the read-logs probe.
                    ServiceLazyProvider readLogs = new ServiceLazyProvider(trackingService, 3);
                    StartupGate gate = new StartupGate(trackingService, null, 1);
                    return new ServiceCheck("read logs", readLogs, gate);
                }
            case 3:
                {
                    MutableStateFlow permissionFlow = TrackingService.permissionFlow;
                    // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is
                    // held.
                    return trackingService.checkSelfPermission("android.permission.READ_LOGS") == 0 ? true : fallback;
                }
            default:
                {
                    PowerManager.WakeLock wakeLock = trackingService.wakeLock;
                    // Skipped silently when there is no wake lock.
                    if (wakeLock != null) {
                        // 30 * 60 * 1000 = 1,800,000 ms, so the lock releases itself after 30
                        // minutes.
                        wakeLock.acquire(30 * 60 * 1000L);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
