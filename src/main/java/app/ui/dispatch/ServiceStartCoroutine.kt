/*
 * Passes a from/to pair, the context and a helper client to ClusterProjection.project as a
 * suspending call.
 */
package app.ui.dispatch

import android.content.Context
import app.cluster.ClusterProjection
import app.ipc2.HelperClient2

suspend fun startService(from: Int, to: Int, context: Context, source: HelperClient2) =
    ClusterProjection.project(from, to, context, source)
