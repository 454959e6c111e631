/*
 * Singleton IconCache subtype, reached through the static instance field.
 */
package app.split;

import app.icons.IconCache;

public final class NarrowState extends IconCache {
    public static final NarrowState instance = new NarrowState();
}
