package app.ipc2

/** An action the car side turned down or left unchecked, with its reason (null: none given). */
open class AgentFallbackContinuation(val action: String, val detail: String?)

/** The seat channel's state a [Memo] keeps with its time. */
typealias ProviderConfigContinuation = ChannelState

/** Why a helper spawn failed ([SpawnFailure.reason]); no reason value is named in the code. */
enum class OverlayBounds

/** A freeform launch's outcome as launchFreeform gives it. */
typealias ClickHandler = PlaceResult
