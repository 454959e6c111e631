/*
 * Value object holding one int level. It equals another SetToLevel only when the levels match and
 * hashes as the level itself, for example level 7 hashes to 7.
 */
package app.network;

import app.util.StringConcat;

public final class SetToLevel {
    public final int level;

    public SetToLevel(int level) {
        this.level = level;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SetToLevel)) {
            return false;
        }
        SetToLevel other = (SetToLevel) o;
        return level == other.level;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(level);
    }

    @Override
    public final String toString() {
        // The text starts with SetTo(level= rather than the full class name.
        return StringConcat.appendToString(new StringBuilder("SetTo(level="), level, ")");
    }
}
