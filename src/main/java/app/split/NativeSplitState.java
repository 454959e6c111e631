/*
 * Singleton IconCache subtype, reached through the static instance field.
 */
package app.split;

import app.icons.IconCache;

public final class NativeSplitState extends IconCache {
    public static final NativeSplitState instance = new NativeSplitState();
}
