package app.cluster

/** How the projected app fills the cluster display: the whole display, or a card of the set size and offset. */
enum class SizeMode { FULL, SPLIT }
