package app.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** A dropdown button's content (ProviderDropdown): the selected value's label; [kind] is the caller's lambda number. */
fun ValueText(text: String, kind: Int): Any {
    val content: @Composable () -> Unit = { Text(text) }
    return content
}
