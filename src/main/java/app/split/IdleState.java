/*
 * Singleton IconCache subtype, reached through the static instance field.
 */
package app.split;

import app.icons.IconCache;

public final class IdleState extends IconCache {
    public static final IdleState instance = new IdleState();
}
