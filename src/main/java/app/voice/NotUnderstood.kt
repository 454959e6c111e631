/*
 * Holds a transcript string as a data-class value with generated equality.
 */
package app.voice

data class NotUnderstood(val transcript: String)
