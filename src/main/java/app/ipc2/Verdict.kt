/*
 * Value pair whose custom hashCode and toString put contradicted first; equals stays data-class
 * generated.
 */
package app.ipc2

data class Verdict(
    val detail: String,
    val contradicted: Boolean,
) {
    override fun hashCode(): Int = contradicted.hashCode() * 31 + detail.hashCode()

    override fun toString(): String = "Verdict(contradicted=$contradicted, detail=$detail)"
}
