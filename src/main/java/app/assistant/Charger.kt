/*
 * Holds a charging station's coordinates and name; equality, hashing and text output all derive
 * from these three fields.
 */
package app.assistant

/** A charging station with its position. */
data class Charger(val latitude: Double, val longitude: Double, val name: String) {
    override fun hashCode(): Int {
        return (name.hashCode() * 31 + latitude.hashCode()) * 31 + longitude.hashCode()
    }

    override fun toString(): String {
        return "Charger(name=$name, lat=$latitude, lon=$longitude)"
    }
}
