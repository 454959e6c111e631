package app.state

import androidx.compose.runtime.Composer

object GuardedRunner : (Composer, Int) -> Unit {
    // Skips the rest of the group when the flags allow it
    override fun invoke(recorder: Composer, flags: Int) {
        // Skips only when the low two bits equal 2: flags 6 skips, flags 3 does not.
        if ((flags and 3) == 2 && recorder.skipping) {
            recorder.skipToGroupEnd()
        }
    }
}
