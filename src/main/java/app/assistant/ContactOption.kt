package app.assistant

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** One phone contact the contact lookup offers: display name and its first number. */
data class ContactOption(val name: String, val number: String)

/** One row of a plain lazy list (ParcelListFunction's list body): the item's text. */
@Composable
fun ItemRow(item: Any?) {
    Text(item.toString())
}
