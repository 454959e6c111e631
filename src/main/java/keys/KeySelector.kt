package keys

import app.split.LauncherAppEntry
import com.solmeto.app.data.local.entity.RuleEntity

/** A lazy list's item key, by [kind]: 9 a launcher app's package, 12 a rule's id. */
class KeySelector(private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = when (kind) {
        9 -> (item as LauncherAppEntry).pkg
        else -> (item as RuleEntity).id
    }
}
