package app.battery

/** One state-of-charge reading (%) at [ts] (epoch ms), from a trip's or a charge's start or end. */
data class SocPoint(val soc: Int, val ts: Long)
