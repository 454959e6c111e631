package app.util

/** The string building the data classes' toString() methods share (prefix, value, suffix). */
object StringConcat {
    @JvmStatic
    fun appendToString(builder: StringBuilder, value: Int, suffix: String): String =
        builder.append(value).append(suffix).toString()
}
