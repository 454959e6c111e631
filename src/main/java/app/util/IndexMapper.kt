package app.util

/** Maps a list index to its item (DispatchFunction kind 2). */
fun interface IndexMapper {
    fun get(index: Int): Any?
}
