package app.health

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A tab's start button (ScreenActionLambda 2 and 4): tab [tab]'s count starts now. */
class OverlaySurfaceCallback(private val viewModel: BatteryHealthViewModel, private val tab: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.startTab(tab)
}

/** The insights card's 7 and 30 days buttons (ScreenActionLambda 15 and above): the insights of the last [days] days. */
class SavedLayout(private val viewModel: BatteryHealthViewModel, private val days: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.refreshInsights(days)
}
