package app.settings

/** Hands an overlay choice ("cancel", "confirm") to the code that asked for it. */
class FreeformToggleHandler(private val onChoice: (String) -> Unit) : (String) -> Unit {
    override fun invoke(choice: String) = onChoice(choice)
}
