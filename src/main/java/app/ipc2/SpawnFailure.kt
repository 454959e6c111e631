/*
 * Records one failure as a timestamp, an OverlayBounds reason and detail text.
 */
package app.ipc2

data class SpawnFailure(val ts: Long, val reason: OverlayBounds, val detail: String)
