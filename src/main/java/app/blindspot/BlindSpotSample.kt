/*
 * Holds one sample of blink, speed in km/h and gear; each may be null.
 */
package app.blindspot

data class BlindSpotSample(val blink: Int?, val speedKmh: Float?, val gear: Int?)
