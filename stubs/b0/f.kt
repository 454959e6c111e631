// Stands in for SaveableStateHolderImpl.RegistryHolder of androidx.compose.runtime.saveable (private):
// a = key, b = shouldSave, c = its real SaveableStateRegistry. Read by kind 3 of
// app/navigation/NavigationRunnable.java (see b0/g_2.kt).
package b0

import androidx.compose.runtime.saveable.SaveableStateRegistry

class f(@JvmField val a: Any, @JvmField val c: SaveableStateRegistry) {
    @JvmField
    var b: Boolean = true
}
