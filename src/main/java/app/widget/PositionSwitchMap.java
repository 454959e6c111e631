/*
 * Lookup table indexed by SplitPosition ordinal, where ordinal n maps to n + 1 for the first four
 * ordinals. A switch over it therefore uses cases 1 to 4 and reads 0 for any unset slot.
 */
package app.widget;

import app.split.SplitPosition;

public abstract class PositionSwitchMap {
    public static final int[] $SwitchMap$app$split$SplitPosition;

    static {
        int[] mapping = new int[SplitPosition.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$split$SplitPosition = mapping;
    }
}
