/*
 * Holds a latitude, a longitude and a name as an immutable value with data-class equality.
 */
package app.assistant

data class GeoPoint(val lat: Double, val lon: Double, val name: String)
