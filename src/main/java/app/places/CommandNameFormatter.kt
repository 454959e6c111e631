package app.places

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.res.stringResource
import com.solmeto.app.R

/**
 * The place editor's (PlaceEditorCard) fixed labels, one shared content lambda each: the name, latitude, longitude
 * and radius fields' labels and the first button's (the dismiss button's) text. The sources give no text or
 * resource number for them: the settings' place dialog's strings serve, and the radius has its own.
 * The compiler makes each a ComposableLambda already (wrapping one again breaks the Function3 call of a button's content).
 */
object CommandNameFormatter {
    private val name: @Composable () -> Unit = { Text(stringResource(R.string.glue_place_name)) }
    private val latitude: @Composable () -> Unit = { Text(stringResource(R.string.glue_place_latitude)) }
    private val longitude: @Composable () -> Unit = { Text(stringResource(R.string.glue_place_longitude)) }
    private val radius: @Composable () -> Unit = { Text(stringResource(R.string.charge_place_radius)) }
    private val dismiss: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.glue_place_cancel)) }

    @JvmField val nameLabel: ComposableLambda = name as ComposableLambda
    @JvmField val latitudeLabel: ComposableLambda = latitude as ComposableLambda
    @JvmField val longitudeLabel: ComposableLambda = longitude as ComposableLambda
    @JvmField val radiusLabel: ComposableLambda = radius as ComposableLambda
    @JvmField val firstButtonLabel: ComposableLambda = dismiss as ComposableLambda
}
