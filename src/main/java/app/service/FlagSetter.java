package app.service;

import com.solmeto.app.service.TrackingService;

/**
 * Sends each Boolean to one TrackingService flow chosen by kind: 0 recording, 1 trip, anything
 * else gps.
 */
public final class FlagSetter implements I3.i_2 {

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
    public final Object c(Object obj, n3.c_2 continuation) {
        switch (this.kind) {
            case 0:
                ((Boolean) obj).getClass();
                I3.Y_2 recordingFlow = TrackingService.recordingFlow;
                recordingFlow.getClass();
                recordingFlow.k(null, obj);
                break;
            case 1:
                ((Boolean) obj).getClass();
                I3.Y_2 tripFlow = TrackingService.tripFlow;
                tripFlow.getClass();
                tripFlow.k(null, obj);
                break;
            default:
                ((Boolean) obj).getClass();
                I3.Y_2 gpsFlow = TrackingService.gpsFlow;
                gpsFlow.getClass();
                gpsFlow.k(null, obj);
        }
        return i3.o_2.a;
    }
}
