/*
 * A fixed set of five package names, built once from an array into a Set.
 */
package app.split;

import java.util.Set;

import kotlin.collections.ArraysKt;

public abstract class SystemPackages {
    public static final Set systemPackages = ArraysKt.toSet(new String[] { "com.fenvevia.sr", "com.android.launcher3", "com.fenvevia.launchermap", "com.fenvevia.avc", "com.fenvevia.cdr" });
}
