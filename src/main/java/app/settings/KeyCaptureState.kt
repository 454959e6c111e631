package app.settings

/**
 * The steering-wheel key capture's state (KeyCaptureDialog; startSteeringWheelKey / resetSteeringStatus call it
 * VoiceStatus): [KeyCaptureIdle] while the dialog waits for a key; the result states are set by the key collector.
 */
abstract class VoiceStatus

typealias KeyCaptureState = VoiceStatus

/** Waiting for a key: the dialog opens in it and Retry goes back to it. */
object KeyCaptureIdle : VoiceStatus() {
    @JvmStatic
    val instance: KeyCaptureIdle get() = this
}

typealias Idle = KeyCaptureIdle
