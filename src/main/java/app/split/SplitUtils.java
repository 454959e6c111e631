package app.split;

import B1.e_2;
import app.ipc2.HelperClient;
import app.ipc2.HelperClient2;
import i3.g_2;
import j3.A_2;
import java.util.Set;
import p3.c_2;

public abstract class SplitUtils {

    public static final Set<Integer> ALLOWED_SPLIT_IDS = A_2.f0(new Integer[]{3, 4});

    /** One-line human description of a saved split pair (for status logs). */
    public static String describeSplit(SplitPair pair) {
        // Null packages print as "null"; for example narrow=a wide=b side=LEFT.
        return "narrow=" + pair.narrowPkg + " wide=" + pair.widePkg
                + " side=" + pair.narrowSide;
    }

    /** Moves the task to the given bounds through the helper client. */
    public static Object applySplit(HelperClient2 client, int taskId,
                                    SplitBounds spec, c_2 cont) {
        int left = spec.left;
        int top = spec.top;
        int right = spec.right;
        int bottom = spec.bottom;
        // The client must be a HelperClient, or this cast throws ClassCastException.
        HelperClient helper = (HelperClient) client;
        return helper.setTaskBounds(taskId, left, top, right, bottom, cont);
    }

    /** Pair of pane bounds for the given side. */
    public static g_2 boundsFor(SplitSide side) {
        // Each pair is (wide, narrow): 1280 and 640 pixels wide, both spanning y 84 to 990,
        // meeting at x 640 or 1280 to fill 1920. A null side throws NullPointerException.
        switch (side) {
            case LEFT:
                return new g_2(
                        new SplitBounds(640, 84, 1920, 990),
                        new SplitBounds(0, 84, 640, 990));
            case RIGHT:
                return new g_2(
                        new SplitBounds(0, 84, 1280, 990),
                        new SplitBounds(1280, 84, 1920, 990));
            default:
                throw new e_2(0);
        }
    }
}
