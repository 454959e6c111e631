/*
 * Fixed map from seven integer codes to seven other integer ids, built once when the class loads.
 * The field is typed Object, so readers must cast it before lookup.
 */
package app.cluster;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class KeyResourceMap {
    public static final Object resourceIds;

    static {
        resourceIds = MapsKt.mapOf(new Pair[] {
            new Pair<>(351, 2131559599),
            new Pair<>(305, 2131559598),
            new Pair<>(309, 2131559597),
            new Pair<>(310, 2131559600),
            new Pair<>(320, 2131559602),
            new Pair<>(321, 2131559595),
            new Pair<>(383, 2131559596)
        });
    }
}
