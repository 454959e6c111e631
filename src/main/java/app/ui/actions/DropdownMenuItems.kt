/*
 * Builds the body of a dropdown menu as a composable lambda with one item per list entry, taking
 * the item's text and click target from each entry according to kind. Both branches pass the
 * shared selection and expanded states to StateActionLambda, with code 2 for places and 4 for
 * pairs.
 */
package app.ui.actions

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.solmeto.app.data.local.entity.PlaceEntity

/**
 * DropdownMenu content over [items]; [kind] 0 lists places, any other value
 * lists (key, label) pairs.
 */
fun DropdownMenuItems(
    items: List<*>,
    selectionState: MutableState<*>,
    expandedState: MutableState<*>,
    kind: Int,
): @Composable ColumnScope.() -> Unit = {
    when (kind) {
        0 -> {
            for (item in items) {
                val place = item as PlaceEntity
                // remember keyed on place keeps one click handler per place across recompositions
                // and makes a new one when the place changes.
                DropdownMenuItem(
                    text = { Text(place.name) },
                    onClick = remember(place) { StateActionLambda(place, selectionState, expandedState, 2) },
                )
            }
        }
        else -> {
            for (item in items) {
                val pair = item as Pair<*, *>
                // A pair whose parts aren't both String throws a ClassCastException here or on the
                // next line.
                val key = pair.first as String
                val label = pair.second as String
                DropdownMenuItem(
                    text = { Text(label) },
                    onClick = remember(key) { StateActionLambda(key, selectionState, expandedState, 4) },
                )
            }
        }
    }
}
