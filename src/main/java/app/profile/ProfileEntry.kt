package app.profile

/** Builds a profile; SwitchableHelper only creates one. */
class ProfileBuilder

/** One named profile value with its use count. */
class ProfileEntry {
    var name: String = ProfileDefaults.DEFAULT_NAME
    var value: String = ProfileDefaults.DEFAULT_VALUE
    var count: Int = 0
}

/** A new entry's name and value: empty. */
object ProfileDefaults {
    const val DEFAULT_NAME = ""
    const val DEFAULT_VALUE = ""
}
