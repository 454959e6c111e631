/*
 * A constraints state carrying one int. Its equality, hash and text all derive from that value
 * alone.
 */
package c2;

import androidx.work.impl.constraints.ConstraintsState;

public final class b_2 extends ConstraintsState {
    public final int a;

    public b_2(int a) {
        this.a = a;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof b_2)) return false;
        b_2 other = (b_2) obj;
        return a == other.a;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(a);
    }

    @Override
    public final String toString() {
        // For a value of 3, the text reads ConstraintsNotMet(reason=3).
        return new StringBuilder("ConstraintsNotMet(reason=").append(a).append(')').toString();
    }
}
