package callbacks

import android.content.Context
import android.util.Log

/** Takes the result of a tracking-service task started for [value] (ContextAction kind 20); the tree names no reader of it. */
class ResultCallback(private val context: Context, private val value: Int, private val kind: Int) : (Int) -> Unit {
    override fun invoke(result: Int) {
        Log.i("ResultCallback", "task $kind for $value of ${context.packageName}: $result")
    }
}
