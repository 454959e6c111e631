package app.cluster

/** A window's size and its top-left corner on the cluster display, in pixels. */
data class Bounds(val width: Int, val height: Int, val x: Int, val y: Int)
