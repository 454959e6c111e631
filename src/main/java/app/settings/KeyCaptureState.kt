package app.settings

/**
 * The steering-wheel key capture's state (KeyCaptureDialog; startSteeringWheelKey / resetSteeringStatus call it
 * VoiceStatus): [KeyCaptureIdle] while the dialog waits for a key; the result states are set by the key collector.
 */
interface VoiceStatus

/** Occupied implements the state under this name. */
typealias ClickHandler = VoiceStatus

typealias KeyCaptureState = VoiceStatus

/** Waiting for a key: the dialog opens in it and Retry goes back to it. */
object KeyCaptureIdle : VoiceStatus {
    @JvmStatic
    val instance: KeyCaptureIdle get() = this
}

typealias Idle = KeyCaptureIdle

/** An assignable key was captured and no other feature uses it: the dialog offers to save [keyCode]. */
data class ModelTurn(val keyCode: Int) : VoiceStatus

/** The system keeps this key (SteeringWheelKeyService passes it on): it can't be assigned. */
data class TimeoutWait(val keyCode: Int) : VoiceStatus

/** The captured key is already bound to another feature ([Occupied.reason] names it). */
typealias RecordContinuation = Occupied

/** What the key capture hands to its key filter: the captured key code. */
typealias VoiceCommand = Int
