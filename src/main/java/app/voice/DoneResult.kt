/*
 * Wraps a transcript string as one immutable value with value equality.
 */
package app.voice

data class Done(val transcript: String)
