package handlers

import android.os.Handler

/** A [handler] that runnables are posted to and taken off again (dispatch.ActionDispatcher kind 1). */
class HandlerHolder(@JvmField val handler: Handler)
