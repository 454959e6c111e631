package app.split;

import kotlin.NoWhenBranchMatchedException;
import app.ipc2.HelperClient2;
import kotlin.collections.SetsKt;
import java.util.Set;
import kotlin.Pair;
import kotlin.coroutines.Continuation;

public abstract class SplitUtils {

    public static final Set<Integer> ALLOWED_SPLIT_IDS = SetsKt.setOf(new Integer[]{3, 4});

    /** One-line human description of a saved split pair (for status logs). */
    public static String describeSplit(SplitPair pair) {
        // Null packages print as "null"; for example narrow=a wide=b side=LEFT.
        return "narrow=" + pair.getNarrowPkg() + " wide=" + pair.getWidePkg()
                + " side=" + pair.getNarrowSide();
    }

    /** Moves the task to the given bounds through the helper client. */
    public static Object applySplit(HelperClient2 client, int taskId,
                                    SplitBounds spec, Continuation cont) {
        int left = spec.left;
        int top = spec.top;
        int right = spec.right;
        int bottom = spec.bottom;
        // One client class (HelperClient2; HelperClient is its Kotlin alias).
        HelperClient2 helper = client;
        return helper.setTaskBounds(taskId, left, top, right, bottom, cont);
    }

    /** Pair of pane bounds for the given side. */
    public static Pair<SplitBounds, SplitBounds> boundsFor(SplitSide side) {
        // Each pair is (wide, narrow): 1280 and 640 pixels wide, both spanning y 84 to 990,
        // meeting at x 640 or 1280 to fill 1920. A null side throws NullPointerException.
        switch (side) {
            case LEFT:
                return new Pair(
                        new SplitBounds(640, 84, 1920, 990),
                        new SplitBounds(0, 84, 640, 990));
            case RIGHT:
                return new Pair(
                        new SplitBounds(0, 84, 1280, 990),
                        new SplitBounds(1280, 84, 1920, 990));
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
