package app.state

import app.runtime.Recorder

object GuardedRunner : (Recorder, Int) -> Unit {
    // Skips the rest of the group when the flags allow it
    override fun invoke(recorder: Recorder, flags: Int) {
        // Skips only when the low two bits equal 2: flags 6 skips, flags 3 does not.
        if ((flags and 3) == 2 && recorder.canSkip()) {
            recorder.skipToEnd()
        }
    }
}
