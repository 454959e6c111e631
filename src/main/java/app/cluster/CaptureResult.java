/*
 * Immutable value that pairs a key code with a flag saying whether that key can be assigned.
 * Equality, hashing and the text form are all defined over exactly those two fields.
 */
package app.cluster;

public final class CaptureResult {
    public final int keyCode;
    public final boolean assignable;

    public CaptureResult(int keyCode, boolean assignable) {
        this.keyCode = keyCode;
        this.assignable = assignable;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CaptureResult)) {
            return false;
        }
        CaptureResult that = (CaptureResult) other;
        // Two results match only when both fields match, and since hashCode reads the same two
        // fields, equal results share a hash.
        return this.keyCode == that.keyCode
            && this.assignable == that.assignable;
    }

    @Override
    public final int hashCode() {
        // Adds assignable's hash to keyCode times 31; for keyCode 5 with assignable true that is
        // 1231 + 155 = 1386.
        return Boolean.hashCode(this.assignable)
            + Integer.hashCode(this.keyCode) * 31;
    }

    @Override
    public final String toString() {
        return "CaptureResult(keyCode=" + this.keyCode
            + ", assignable=" + this.assignable + ")";
    }
}
