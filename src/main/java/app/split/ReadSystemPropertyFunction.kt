/*
 * Wraps readSystemProperty as a (String) -> String function value.
 */
package app.split

internal object ReadSystemPropertyFunction : (String) -> String {
    override fun invoke(key: String): String = readSystemProperty(key)
}
