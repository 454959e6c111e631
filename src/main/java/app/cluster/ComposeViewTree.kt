package app.cluster

import android.view.View
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

/** What an overlay's ComposeView needs from its view tree besides the lifecycle owner. */
object ComposeViewTree {
    /** Makes [owner] the view tree's saved-state registry owner (Compose reads it when it composes). */
    @JvmStatic
    fun setSavedStateOwner(view: View, owner: SavedStateRegistryOwner) = view.setViewTreeSavedStateRegistryOwner(owner)
}
