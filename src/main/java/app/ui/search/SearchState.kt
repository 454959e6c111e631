package app.ui.search

/** The clarification search's state: the typed query and the "remember the choice" box ([initial]: empty, unchecked). */
data class SearchState(val query: String, val rememberChoice: Boolean) {
    companion object {
        @JvmField
        val initial = SearchState("", false)
    }
}
