package ui

/** Dagger's check on what a @Provides binding gave (as dagger.internal.Preconditions.checkNotNullFromProvides): never null. */
object Checks {
    @JvmStatic
    fun <T : Any> requireProvided(value: T?): T =
        value ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
}
