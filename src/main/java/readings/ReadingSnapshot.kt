package readings

/** The car's readings at one moment, by trigger parameter. */
class ReadingSnapshot(private val values: Map<String, Any?>) {
    /** The reading of [key] as text. */
    fun describe(key: String): String = values[key].toString()
}
