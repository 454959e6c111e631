package app.assistant

import android.content.Context
import app.network.ConfirmDialogs

/** Opens the confirmation dialog for a rule with the given summary. */
class ConfirmDialogFunction : Function5<Context, String, String, Function0<Unit>, Function0<Unit>, Any?> {
    override fun invoke(
        ctx: Context,
        ruleName: String,
        summary: String,
        onConfirm: Function0<Unit>,
        onCancel: Function0<Unit>
    ): Any? {
        // Returns whatever ConfirmDialogs.show returns; both callbacks are passed through
        // untouched.
        return ConfirmDialogs.show(ctx, ruleName, summary, onConfirm, onCancel)
    }
}
