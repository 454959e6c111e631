package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Wraps owner in I.n_2 with a null second argument and passes it to coroutineScope.
 */
class RunSuspendLambda(val owner: I.o_2) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        coroutineScope(I.n_2(owner, null))
    }
}
