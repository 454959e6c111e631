/*
 * Forwards a preference key lookup, along with the context and both helper clients, to
 * ClusterProjection.readPref as a suspending call.
 */
package app.ui.dispatch

import android.content.Context
import app.cluster.ClusterProjection
import app.ipc2.HelperBootstrap
import app.ipc2.HelperClient2

suspend fun loadPrefKey(key: String, context: Context, store: HelperClient2, source: HelperBootstrap) =
    ClusterProjection.readPref(key, context, store, source)
