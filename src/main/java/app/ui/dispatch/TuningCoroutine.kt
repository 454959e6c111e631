/*
 * Suspending wrappers that call TripRepository adjust and adjustRange with fixed arguments, the
 * second also taking RangeAverageSource.ranges.
 */
package app.ui.dispatch

import app.data.repository.TripRepository
import app.range.RangeAverageSource

suspend fun tuneOnce(client: TripRepository) =
    client.adjust(0.3, 10)

suspend fun tuneRange(client: TripRepository) =
    client.adjustRange(3.0, RangeAverageSource.ranges, 18.0)
