package app.network

/** What an explicit fire of a rule (voice phrase, "run now") came to. */
sealed class AutomationOutcome {
    /** The rule asks for confirmation: the countdown overlay is showing. */
    data class Confirming(val ruleName: String) : AutomationOutcome()

    /** The rule runs only in park and the car is moving. */
    object ParkRequired : AutomationOutcome()

    /** The rule runs only in park and the speed is not known. */
    object SpeedUnknown : AutomationOutcome()

    /** No rule with that id. */
    object NotFound : AutomationOutcome()

    /** The actions ran; [dispatched] is false when one of them failed. */
    data class Fired(val dispatched: Boolean) : AutomationOutcome()
}
