/*
 * A ValidationError of kind YandexMusicModeMissing tied to one int index, which alone decides
 * equality and the hash.
 */
package app.network;

import app.settings.ValidationError;
import app.util.StringConcat;

public final class YandexMusicModeMissing extends ValidationError {
    public final int index;

    public YandexMusicModeMissing(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof YandexMusicModeMissing)) {
            return false;
        }
        YandexMusicModeMissing other = (YandexMusicModeMissing) o;
        // Two instances match only when both are YandexMusicModeMissing and their indexes are
        // equal.
        return index == other.index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(index);
    }

    @Override
    public final String toString() {
        return StringConcat.appendToString(new StringBuilder("YandexMusicModeMissing(index="), index, ")");
    }
}
