/*
 * Wraps a reason string as one immutable value with value equality.
 */
package app.voice

data class Blocked(val reason: String)
