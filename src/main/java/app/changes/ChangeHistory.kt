package app.changes

/**
 * A history of changes that can be dropped (ActionTask's last branch clears it, resets its three
 * states and shows "assistant message reverted"). Only clear() is called, no file records into one,
 * and no caller builds that ActionTask branch: the type stands as the one member its caller uses.
 */
interface ChangeHistory {
    fun clear()
}
