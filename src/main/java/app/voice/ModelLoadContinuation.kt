/*
 * Holds resumable state for askAgent: fields keep values between suspensions, and invokeSuspend
 * records the resumed result and re-enters askAgent with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.voice

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/** Continuation state of [VoiceController.askAgent]. */
class ModelLoadContinuation(
    private val controller: VoiceController,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var lastValue: Any? = null
    var labelState: Int = 0

    var model: VoiceController? = null
    var text: String? = null
    var duration: Long? = null
    var listener: SpeechListener? = null
    var result: Ref.IntRef? = null
    var trace: Ref.ObjectRef<Any?>? = null

    override fun invokeSuspend(value: Result<Any?>): Any? {
        lastValue = value
        // The highest bit is set and the lower bits of labelState are kept, before askAgent is
        // called again with null for its first two arguments.
        labelState = labelState or Integer.MIN_VALUE
        return controller.askAgent(null, null, this)
    }
}
