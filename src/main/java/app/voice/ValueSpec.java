/*
 * Describes a fixed range of 16 to 30. Every instance equals every other, and all share one hash
 * code.
 */
package app.voice;

public final class ValueSpec {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValueSpec)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is max plus min times 31: 30 + 16 * 31 = 526.
        return Integer.hashCode(30) + (Integer.hashCode(16) * 31);
    }

    @Override
    public final String toString() {
        return "ValueSpec(min=16, max=30)";
    }
}
