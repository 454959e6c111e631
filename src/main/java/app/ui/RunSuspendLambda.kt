/*
 * Suspending block that ignores the given scope and suspends in owner.snapToVisibleAndAnimate()
 * until that call returns or the calling coroutine is cancelled.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")
package app.ui

import androidx.compose.foundation.text.input.internal.CursorAnimationState
import kotlinx.coroutines.CoroutineScope

/**
 * Runs owner.snapToVisibleAndAnimate() (R8 had inlined its coroutineScope body, I.n_2).
 */
class RunSuspendLambda(val owner: CursorAnimationState) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.snapToVisibleAndAnimate()
    }
}
