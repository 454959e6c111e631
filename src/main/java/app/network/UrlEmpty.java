/*
 * A ValidationError of kind UrlEmpty that carries one int index and is compared and hashed by it.
 */
package app.network;

import app.settings.ValidationError;
import app.util.StringConcat;

public final class UrlEmpty extends ValidationError {
    public final int index;

    public UrlEmpty(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UrlEmpty)) {
            return false;
        }
        UrlEmpty other = (UrlEmpty) o;
        return index == other.index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(index);
    }

    @Override
    public final String toString() {
        // Builds the text from the prefix, the index and ")" through StringConcat.appendToString.
        return StringConcat.appendToString(new StringBuilder("UrlEmpty(index="), index, ")");
    }
}
