// Stands in for app.animation.HashUtil, a helper R8 outlined from data-class hashCode() code:
// combine(value, acc, factor) folds one int field into the running hash, (acc + value) * factor.
package app.animation;

public final class HashUtil {
    private HashUtil() {
    }

    public static int combine(int value, int acc, int factor) {
        return (acc + Integer.hashCode(value)) * factor;
    }
}
