/*
 * Save callback for the place editor: when valid is true, it parses the radius text, shows a short
 * toast if the radius is below 20, and passes the trimmed name, the coordinates and the clamped
 * radius to onSave.
 */
package app.places

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.solmeto.app.data.local.entity.PlaceEntity

class PlaceSaveAction(
    val valid: Boolean,
    val context: Context,
    val onSave: (Long?, String, Double, Double, Int) -> Unit,
    val place: PlaceEntity?,
    val latitude: Double?,
    val longitude: Double?,
    val nameState: MutableState<String>,
    val labelState: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        if (!valid) return
        val radius = Integer.parseInt(nameState.value)
        if (radius < 20) Toast.makeText(context, context.getString(2131559161), 0).show()
        // Clamping to 20..500 means "15" saves 20 and "800" saves 500.
        onSave(place?.id, labelState.value.trim(), latitude!!, longitude!!, radius.coerceIn(20, 500))
    }
}
