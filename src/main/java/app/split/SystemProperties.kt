package app.split

/** A system property (android.os.SystemProperties, hidden: through reflection); "" when unset or unreadable. */
fun readSystemProperty(key: String): String = runCatching {
    Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, key) as String
}.getOrDefault("")
