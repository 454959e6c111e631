package app.ui.actions

import android.content.Context
import app.ui.actions.VehicleControlConfig as ActionCatalog
import dispatch.ActionDispatcher
import com.solmeto.app.data.local.entity.PlaceEntity

/** Maps a catalog index (kind 0) or a place (otherwise) to an item and passes it to onResult. */
class PlaceItemMapper(
    private val kind: Int,
    val context: Context,
    private val onResult: (Any?) -> Unit
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 needs an Int index into presets; an out-of-range index throws, and any
                // other argument fails the cast.
                val entry = ActionCatalog.presets[it as Int]
                onResult(ActionItem(
                    command = entry.id,
                    label = ActionCatalog.labelOf(entry, context)
                ))
            }
                
            else -> {
                // Other kinds need a PlaceEntity; the dispatcher itself, not an ActionItem, goes
                // to onResult.
                onResult(ActionDispatcher(it as PlaceEntity, 7, context))
                
            }        }
    }
}
