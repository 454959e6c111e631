/*
 * Holds id, ru, chinese and an optional valueRange; toString prints them as Cmd(...).
 */
package app.assistant

data class Command(
    val id: String,
    val ru: String,
    val chinese: Function1<*, *>,
    val valueRange: IntRange?
) {
    override fun toString() = "Cmd(id=$id, ru=$ru, chinese=$chinese, value=$valueRange)"
}
