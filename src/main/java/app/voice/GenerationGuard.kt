/*
 * Forwards non-blank speech text to the engine's executor as a dispatch task, but only while the
 * engine's generation counter still equals the generation captured at construction. A reset always
 * queues a task that carries no text.
 */
package app.voice

import app.notify.DispatchTask

class GenerationGuard(
    val engine: SherpaTtsEngine,
    val generation: Int
) : SpeechListener {
    var lastSubmitted: Long = 0L

    override fun accepts(text: String): Boolean {
        if (!text.isBlank()) {
            // A guard left over from an earlier generation returns false and queues nothing.
            if (engine.generation.get() == generation) {
                val task = DispatchTask(engine, this, text, 2)
                engine.executor.execute(task)
                return true
            }
        }
        return false
    }

    override fun reset() {
        engine.executor.execute(DispatchTask(engine, this, null, 7))
    }
}
