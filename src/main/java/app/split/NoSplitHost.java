/*
 * Stateless SplitHost subtype exposed as one shared INSTANCE.
 */
package app.split;

public final class NoSplitHost extends SplitHost {
    public static final NoSplitHost INSTANCE = new NoSplitHost();
}
