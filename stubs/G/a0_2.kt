// Stand-in for foundation's KeyboardOptions constructor as R8 kept it, G.a0_2(autoCorrectEnabled,
// keyboardType, imeAction, defaults) (the synthetic default-arguments constructor, with the
// capitalization, platformImeOptions, showKeyboardOnFocus and hintLocales arguments dropped): Java
// can't call it (synthetic, and KeyboardType/ImeAction are value classes), so Java callers write
// G.a0_2.create(...), which builds the real KeyboardOptions. A set bit in defaults leaves that
// argument at its default (bit 1 autoCorrectEnabled, bit 2 keyboardType, bit 3 imeAction). Kotlin
// files call KeyboardOptions(...) directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package G

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

object a0_2 {
    @JvmStatic
    fun create(autoCorrectEnabled: Boolean?, keyboardType: Int, imeAction: Int, defaults: Int): KeyboardOptions =
        KeyboardOptions(
            autoCorrectEnabled = if ((defaults and 2) != 0) null else autoCorrectEnabled,
            keyboardType = if ((defaults and 4) != 0) KeyboardType.Unspecified else keyboardTypes.first { it.hashCode() == keyboardType },
            imeAction = if ((defaults and 8) != 0) ImeAction.Unspecified else imeActions.first { it.hashCode() == imeAction },
        )

    // The value classes' constructors are internal (not callable at run time from here): the values by their number.
    private val keyboardTypes = listOf(KeyboardType.Unspecified, KeyboardType.Text, KeyboardType.Ascii, KeyboardType.Number,
        KeyboardType.Phone, KeyboardType.Uri, KeyboardType.Email, KeyboardType.Password, KeyboardType.NumberPassword,
        KeyboardType.Decimal)
    private val imeActions = listOf(ImeAction.Unspecified, ImeAction.None, ImeAction.Default, ImeAction.Go, ImeAction.Search,
        ImeAction.Send, ImeAction.Previous, ImeAction.Next, ImeAction.Done)
}
