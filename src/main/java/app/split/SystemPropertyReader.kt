package app.split

// Function reference to readSystemProperty.
object SystemPropertyReader : (String) -> String? {
    /**
     * Lets readSystemProperty be passed wherever a (String) -> String? is expected.
     */
    override fun invoke(key: String): String? = readSystemProperty(key)
}
