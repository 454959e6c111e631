// Stands in for androidx.compose.runtime.saveable.SaveableStateHolderImpl, which is private in
// runtime-saveable. Kind 3 of app/navigation/NavigationRunnable.java is the onDispose of its
// SaveableStateProvider, merged in by R8; only the library ever builds a holder. Just the two maps
// that branch reads: a = savedStates, b = registries (key -> b0.f).
package b0

class g_2 {
    @JvmField
    val a: MutableMap<Any, Map<String, List<Any?>>> = mutableMapOf()

    @JvmField
    val b: MutableMap<Any, f> = mutableMapOf()
}
