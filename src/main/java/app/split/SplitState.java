package app.split;

import app.icons.IconCache;

/**
 * Singleton IconCache subtype, reached through the static instance field.
 */
public final class SplitState extends IconCache {
    public static final SplitState instance = new SplitState();
}
