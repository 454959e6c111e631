package app.hud

import android.content.Context

/** The application context the active HUD output runs in (registered when the output starts). */
object ContextRegistry {
    @Volatile var context: Context? = null
        private set

    fun register(context: Context) {
        this.context = context.applicationContext
    }
}
