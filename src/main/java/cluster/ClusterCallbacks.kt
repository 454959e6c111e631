package cluster

import di.SplitSessionCallback

/** The cluster's two split-session callback slots; the wiring (switch id 12) points them at each new manager. */
object ClusterCallbacks {
    @JvmStatic
    var primaryCallback: SplitSessionCallback? = null

    @JvmStatic
    var secondaryCallback: SplitSessionCallback? = null
}
