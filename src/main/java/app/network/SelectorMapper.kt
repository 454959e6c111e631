/*
 * Maps an item to one field chosen by kind: 0 gives an action's displayName, 1 a model's price,
 * and any other kind its name.
 */
package app.network

import app.rules.ActionItem
import app.llm.OpenRouterModel

internal class SelectorMapper(val kind: Int) : (Any?) -> Any? {
    /**
     * If the item's type does not match the kind, the cast throws ClassCastException.
     */
    override fun invoke(item: Any?): Any? = when (kind) {
        0 -> (item as ActionItem).displayName
        1 -> (item as OpenRouterModel).price
        else -> (item as OpenRouterModel).name
    }
}
