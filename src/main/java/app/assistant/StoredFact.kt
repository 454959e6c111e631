/*
 * A StoreResult carrying the stored fact text and an optional evicted value, which is null when
 * there is none.
 */
package app.assistant

import app.memory.StoreResult

data class Stored(val fact: String, val evicted: String?) : StoreResult()
