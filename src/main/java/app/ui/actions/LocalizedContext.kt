package app.ui.actions

import android.content.Context
import app.settings.ContextUtils

/** The context in the app's chosen language (ContextUtils.getLocalizedContext), for the editor's messages. */
fun Context.localize(): Context = ContextUtils.getLocalizedContext(this)
