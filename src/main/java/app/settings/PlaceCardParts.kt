/*
 * Draws the pieces of the saved-places list: a place row, a section heading and the add button's
 * icon. PlaceCardContent puts a weighted text column beside an optional count and a delete button,
 * so the text gets whatever width those trailing items leave. Colours come from AppColors.
 */
package app.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solmeto.app.data.local.entity.PlaceEntity
import com.solmeto.app.ui.theme.AppColors
import java.util.Locale

/**
 * One row of CommandUtil.PlacesSection's list: the place's name, its coordinates and radius, the
 * number of uses when [hasTrips], and a delete button ([onClick] is the card's own click).
 */
@Composable
fun PlaceCardContent(place: PlaceEntity, hasTrips: Boolean, tripCount: Int, onClick: () -> Unit, onDelete: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) measures the count and delete button first and gives this column the rest of
        // the row, so a long name wraps instead of pushing the button off the row.
        Column(Modifier.weight(1f)) {
            Text(place.name, color = AppColors.TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Medium)
            // Locale.US keeps a dot as the decimal separator whatever the app language is, and
            // %.5f rounds to five places: 55.7558, 37.6173 and a radius of 150 print as "55.75580,
            // 37.61730 · 150 m".
            Text(
                String.format(Locale.US, "%.5f, %.5f · %d m", place.lat, place.lon, place.radiusM),
                color = AppColors.TextSecondary,
                fontSize = 12.sp,
            )
        }
        // The count depends only on hasTrips, so with hasTrips true a tripCount of 0 still shows
        // "0".
        if (hasTrips) {
            Text(tripCount.toString(), color = AppColors.Accent, fontSize = 14.sp, modifier = Modifier.padding(horizontal = 8.dp))
        }
        // The button only calls onDelete, and nothing here asks for confirmation.
        IconButton(onClick = onDelete) {
            Icon(Icons.Filled.Delete, contentDescription = null, tint = AppColors.TextSecondary)
        }
    }
}

/** A section's heading in the settings lists. */
@Composable
fun SectionTitle(text: String) {
    Text(text, color = AppColors.TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(bottom = 8.dp))
}

/** The add-place button's content: the plus sign. */
@Composable
fun AddPlaceButtonLabel() {
    Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Filled.Add, contentDescription = null)
    }
}
