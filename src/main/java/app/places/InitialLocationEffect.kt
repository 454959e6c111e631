package app.places

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** The place editor's first position: the last known fix (GPS, then network), once. */
class InitialLocationEffect(
    val state: MutableState<Any?>,
    val context: Context,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) =
        loadLastKnownLocation(state as MutableState<Pair<Double, Double>?>, context)
}
