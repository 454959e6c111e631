/*
 * Immutable record pairing an integer temperature with consumption and range text.
 */
package app.settings

data class EditableRow(val temperature: Int, val consumption: String, val range: String)
