package app.cluster

import app.ipc2.HelperBootstrap
import app.ipc2.HelperClient2

/** The singleton component's helper client and bootstrap, as the cluster settings take them ([AppComponents]). */
interface ClusterProvider {
    fun helperBootstrap(): HelperBootstrap

    fun helperClient(): HelperClient2
}
