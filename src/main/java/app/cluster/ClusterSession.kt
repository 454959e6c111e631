package app.cluster

import android.content.Context
import app.ipc2.HelperBootstrap
import app.ipc2.HelperClient2

/**
 * The cluster projection session the assistant and the action dispatcher hold (switch id 58): the
 * app context with the helper client and bootstrap the projection runs through. No member of it is
 * called in the tree yet.
 */
class ClusterSession(val context: Context, val helper: HelperClient2, val bootstrap: HelperBootstrap)
