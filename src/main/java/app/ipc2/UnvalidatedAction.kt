/*
 * AgentFallbackContinuation whose detail defaults to a not-validated message when omitted.
 */
package app.ipc2

class UnvalidatedAction : AgentFallbackContinuation {
    constructor(action: String) : super(action, "not validated on this vehicle")
    constructor(action: String, details: String) : super(action, details)
}
