/*
 * Two-argument composable lambda taking a Composer and change flags, where index chooses what it
 * shows and kind chooses how. Kind 0 looks up the label string for context menu items 1 to 4 and
 * returns it, while any other kind emits the zero-based index plus one as centered text and
 * returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.semantics.ClearAndSetSemanticsElement
import kotlin.jvm.internal.Lambda
import androidx.compose.material3.toLocalString

class ToolbarLabelLambda(
    val index: Int,
    val kind: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val index = this.index
        when (this.kind) {
            0 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                // The replace group opened here must be closed by endReplaceGroup before
                // returning, so the composer's groups stay balanced.
                composer.startReplaceGroup(-1451087197)
                // Label of a text context menu item
                val resId = when (index) {
                    1 -> android.R.string.cut
                    2 -> android.R.string.copy
                    3 -> android.R.string.paste
                    4 -> android.R.string.selectAll
                    else -> throw NullPointerException()
                }
                val label = M2.t_2.L(resId, composer)
                composer.endReplaceGroup()
                return label
            }

            else -> {
                val composer = p1 as Composer
                // The text is redrawn unless the flags masked with 3 equal 2 and getSkipping()
                // holds, in which case skipToGroupEnd() skips it.
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Index 0 shows 1 and index 4 shows 5, formatted by toLocalString.
                    val text = (index + 1).toLocalString()
                    P.W3_2.b(
                        text, ClearAndSetSemanticsElement {}, 0L, 0L, null, null, null, 0L, null, androidx.compose.ui.text.style.TextAlign.Center,
                        0L, 0, false, 0, 0, null, null, composer, 0, 0, 130556
                    )
                }
                return Unit
            }
        }
    }
}
