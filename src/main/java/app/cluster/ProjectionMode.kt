package app.cluster

/** What the cluster shows: nothing of ours (OFF) or the target app projected onto the cluster display. */
enum class ProjectionMode { OFF, FULLSCREEN }
