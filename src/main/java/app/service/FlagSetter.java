package app.service;

import com.solmeto.app.service.TrackingService;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Sends each Boolean to one TrackingService flow chosen by kind: 0 recording, 1 trip, anything
 * else gps.
 */
public final class FlagSetter implements FlowCollector {

    public static final FlagSetter gpsFlagSetter;
    public static final FlagSetter recordingFlagSetter;
    public static final FlagSetter tripFlagSetter;
    public final int kind;

    static {
        recordingFlagSetter = new FlagSetter(0);
        tripFlagSetter = new FlagSetter(1);
        gpsFlagSetter = new FlagSetter(2);
    }

    public FlagSetter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (this.kind) {
            case 0:
                ((Boolean) value).getClass();
                MutableStateFlow recordingFlow = TrackingService.recordingFlow;
                recordingFlow.getClass();
                recordingFlow.setValue(value);
                break;
            case 1:
                ((Boolean) value).getClass();
                MutableStateFlow tripFlow = TrackingService.tripFlow;
                tripFlow.getClass();
                tripFlow.setValue(value);
                break;
            default:
                ((Boolean) value).getClass();
                MutableStateFlow gpsFlow = TrackingService.gpsFlow;
                gpsFlow.getClass();
                gpsFlow.setValue(value);
        }
        return Unit.INSTANCE;
    }
}
