package app.ui

/**
 * Wraps owner in I.n_2 with a null second argument and passes it to F3.C_2.h.
 */
class RunSuspendLambda(val owner: I.o_2) : suspend (F3.z_2) -> Unit {

    override suspend fun invoke(scope: F3.z_2) {
        F3.C_2.h(I.n_2(owner, null))
    }
}
