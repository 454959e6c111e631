// Stands in for the save lambda that androidx.compose.runtime.saveable.listSaver(save, restore) builds
// around its save function (ListSaverKt$listSaver$1, package-private). app/settings/MiscUtils.kt
// (combineHandlers, R8's inlined copy of listSaver) pairs it with the restore function. It hands
// the call on to a real listSaver.
package C0

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.listSaver

@Suppress("UNCHECKED_CAST")
class c0_2(save: Function2<*, *, *>) : (SaverScope, Any?) -> Any? {
    private val saver: Saver<Any?, Any> =
        listSaver(save as SaverScope.(Any?) -> List<Any?>, { it })

    override fun invoke(scope: SaverScope, value: Any?): Any? = with(saver) { scope.save(value) }
}
