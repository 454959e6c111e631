package app.places

import P.W3_2
import androidx.compose.runtime.Composer
import com.solmeto.app.ui.theme.AppColors
import androidx.compose.foundation.layout.RowScope

object TextButtonContent : Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // The label is emitted unless the changed bits masked with 0x11 equal 16 and
        // composer.skipping also returns true.
        if ((changed and 0x11) != 16 || !composer.skipping) {
            W3_2.b(
                M2.t_2.L(2131559266, composer),
                null, AppColors.buttonLabel,
                0L,
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131066
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
