package app.ui

/**
 * Collects controller changes with a kind 0 VoiceEventHandler, so each Boolean starts or ends the
 * input session.
 */
class CollectRunner(
    val kind: G.b0_2,
    val controller: S.Z_2,
    val inputService: R0.B_2,
    val manager: K.P_2,
    val imeOptions: R0.m_2
) : suspend (F3.z_2) -> Unit {

    override suspend fun invoke(scope: F3.z_2) {
        try {
            val flow = S.d_2.X(A.p_2(controller, 4))
            flow.b(VoiceEventHandler(kind, inputService, manager, imeOptions, 0))
        } finally {
            // The input session ends however the collection finishes
            G.Y_2.i(kind)
        }
    }
}
