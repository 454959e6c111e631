/*
 * Wraps an action and optional detail as an AgentFallbackContinuation.
 */
package app.ipc2

class ActionWithDetail(action: String, detail: String?) :
    AgentFallbackContinuation(action, detail)
