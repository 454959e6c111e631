package app.hud

import android.content.Context
import android.view.accessibility.AccessibilityNodeInfo
import com.solmeto.app.cluster.SteeringWheelKeyService

/**
 * What the HUD shows: the speed limit the navigation app has on screen (its "text_speedlimit" view),
 * read through the accessibility service's active window; null when none is shown or readable.
 */
class RimeUi(private val context: Context) {

    fun speedLimit(): Int? {
        val root = SteeringWheelKeyService.instance?.rootNode() ?: return null
        val pkg = root.packageName?.toString() ?: return null
        return find(root, "$pkg:id/text_speedlimit", intArrayOf(300))?.text?.toString()?.trim()?.toIntOrNull()
    }

    /** Depth-first search by view id, over at most [budget] nodes. */
    private fun find(node: AccessibilityNodeInfo, viewId: String, budget: IntArray): AccessibilityNodeInfo? {
        if (budget[0]-- <= 0) return null
        if (node.viewIdResourceName == viewId) return node
        for (i in 0 until node.childCount) {
            val child = node.getChild(i) ?: continue
            find(child, viewId, budget)?.let { return it }
        }
        return null
    }
}
