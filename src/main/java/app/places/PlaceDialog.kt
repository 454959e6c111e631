package app.places

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.solmeto.app.R
import com.solmeto.app.data.local.entity.PlaceEntity

/**
 * The settings' place dialog: name and coordinates of a new place (null) or of [place]; "here" fills in
 * [currentLocation] when one is known. Save is offered once the name is not blank and both coordinates
 * are numbers; it hands the trimmed name and the coordinates to [onSave].
 */
@Composable
fun PlaceDialog(
    place: PlaceEntity?,
    currentLocation: Pair<Double, Double>?,
    onDismiss: () -> Unit,
    onSave: (String, Double, Double) -> Unit,
) {
    var name by remember(place) { mutableStateOf(place?.name ?: "") }
    var latitude by remember(place) { mutableStateOf(place?.lat?.toString() ?: "") }
    var longitude by remember(place) { mutableStateOf(place?.lon?.toString() ?: "") }
    val lat = latitude.trim().replace(',', '.').toDoubleOrNull()
    val lon = longitude.trim().replace(',', '.').toDoubleOrNull()
    val valid = name.isNotBlank() && lat != null && lon != null
    val number = KeyboardOptions(keyboardType = KeyboardType.Decimal)
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.glue_place_dialog_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(name, { name = it }, label = { Text(stringResource(R.string.glue_place_name)) }, singleLine = true)
                OutlinedTextField(latitude, { latitude = it }, label = { Text(stringResource(R.string.glue_place_latitude)) },
                    singleLine = true, keyboardOptions = number)
                OutlinedTextField(longitude, { longitude = it }, label = { Text(stringResource(R.string.glue_place_longitude)) },
                    singleLine = true, keyboardOptions = number)
                if (currentLocation != null) {
                    TextButton(onClick = {
                        latitude = currentLocation.first.toString()
                        longitude = currentLocation.second.toString()
                    }) { Text(stringResource(R.string.glue_place_here)) }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = { if (lat != null && lon != null) onSave(name.trim(), lat, lon) }, enabled = valid) {
                Text(stringResource(R.string.glue_place_save))
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.glue_place_cancel)) } },
    )
}
