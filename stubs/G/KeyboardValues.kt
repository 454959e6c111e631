// Stand-in for the boxing of Compose's text-input value classes (KeyboardType, ImeAction) from an int, as the
// recovered code writes KeyboardType(n): their constructors are private in ui-text 1.7, and Kotlin compiles such a
// call to a synthetic accessor the library doesn't have (NoSuchMethodError when composed). This boxes through the
// library's own public box-impl.
package G

import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

object KeyboardValues {
    @JvmStatic
    fun keyboardType(value: Int): KeyboardType = box(KeyboardType::class.java, value)

    @JvmStatic
    fun imeAction(value: Int): ImeAction = box(ImeAction::class.java, value)

    private fun <T> box(type: Class<T>, value: Int): T =
        type.cast(type.getMethod("box-impl", Int::class.javaPrimitiveType).invoke(null, value))
}
