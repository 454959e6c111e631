package app.ui.actions

import P.W3_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import com.solmeto.app.R
import com.solmeto.app.ui.theme.AppColors

/**
 * A button's label content (RowScope, Composer, changed), picked by kind; enabled = the button is enabled.
 * Kind 7: the place editor's save button (PlaceEditorCard); muted while the form is not valid.
 */
class ActionLambda(private val kind: Int, private val enabled: Boolean) : Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        when (kind) {
            7 -> W3_2.b(
                M2.t_2.L(R.string.glue_place_save, composer),
                null, if (enabled) AppColors.buttonLabel else AppColors.textMuted,
                0L,
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131066
            )
            else -> throw IllegalArgumentException("ActionLambda kind $kind")
        }
    }
}
