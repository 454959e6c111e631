package app.split

import android.os.Build
import app.split.BuildFingerprintCheck.Companion.matchesFingerprint
import java.util.regex.Pattern

class BuildFingerprintCheck {
    val standard: Boolean
    val level: Int
    val label: String

    init {
        // A null fingerprint is treated as empty.
        val fingerprint: String = Build.FINGERPRINT ?: ""
        standard = matchesFingerprint(fingerprint)
        // Known-good builds get level 1; every other build gets level 3.
        level = if (standard) 1 else 3
        label = if (standard) "standard(known-good)" else "recents(fallback)"
    }

    companion object {
        val knownBuilds: List<String> = listOf("eng.build.20260106")

        // Each known build must not be followed directly by another letter or digit
        val knownBuildPatterns: List<Regex> = knownBuilds.map { literal ->
            Regex(Pattern.quote(literal) + "(?![0-9A-Za-z])")
        }

        /** True when [fingerprint] holds one of the known builds (not followed by a letter or digit). */
        fun matchesFingerprint(fingerprint: String): Boolean = knownBuildPatterns.any { it.containsMatchIn(fingerprint) }
    }
}
