/*
 * Bundles an object whose behaviour switches on kind with a companion of stateless utilities. kind
 * is the only state the instance methods read: kind 3 silences profile-result logging, kind 26
 * makes clone return the instance and changes equals, hashCode and toString, and other kinds keep
 * ordinary object behaviour. The companion turns Base64, hex and UTF-8 text into okio ByteStrings,
 * maps values through a symmetric piecewise-linear table, picks fonts and typefaces, and builds a
 * vertical Compose gradient, a navigation back-stack entry and ServiceReply values from integers.
 * The file-level suppression lets the code reach members Kotlin would otherwise hide.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.ipc2

import android.content.Context
import android.graphics.Typeface
import android.graphics.fonts.Font
import android.graphics.fonts.FontFamily
import android.graphics.fonts.FontStyle
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration
import app.bytes.HexDigits
import app.data.config.DatabaseConfiguration
import app.data.config.OpenHelper
import app.data.config.OpenHelperFactory
import app.data.sqlite.FrameworkOpenHelper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradient
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavViewModelStoreProvider
import app.profile.ProfileBuilder
import app.profile.ProfileDefaults
import app.profile.ProfileEntry
import app.tasks.TaskDecoder
import java.io.Serializable
import java.util.Arrays
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import okio.ByteString
import okio.checkOffsetAndCount

class SwitchableHelper(val kind: Int, flag: Boolean) : TaskDecoder, OpenHelperFactory, ProfileSink, ResultListener, ByteCodec {

    constructor(kind: Int) : this(kind, false) {
        when (kind) {
            27 -> {
                val map = ConcurrentHashMap<Any, Any>()
            }

            else -> {
                ProfileBuilder()
                val entry = ProfileEntry()
                entry.name = ProfileDefaults.DEFAULT_NAME
                entry.value = ProfileDefaults.DEFAULT_VALUE
                entry.count = 0
            }

        }
    }

    /**
     * Treats each byte as an unsigned 0–255 character code and stops at the first zero byte: 0x41
     * 0x42 0x00 0x43 gives AB, and 0xE9 becomes é rather than part of a UTF-8 sequence.
     */
    override fun decodeAscii(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size)
        for (b in bytes) {
            if (b == 0.toByte()) break
            sb.append((b.toInt() and 0xFF).toChar())
        }
        return sb.toString()
    }

    /**
     * Kind 3 ignores every result. Other kinds name the code, with 9 and unknown codes getting an
     * empty message, but log only codes 6, 7 and 8, as errors carrying data as the Throwable.
     */
    override fun logProfileResult(code: Int, data: Serializable?) {
        when (this.kind) {
            3 -> {

            }

            else -> {
                val str = when (code) {
                    1 -> "RESULT_INSTALL_SUCCESS"
                    2 -> "RESULT_ALREADY_INSTALLED"
                    3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                    4 -> "RESULT_NOT_WRITABLE"
                    5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                    6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                    7 -> "RESULT_IO_EXCEPTION"
                    8 -> "RESULT_PARSE_EXCEPTION"
                    10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                    11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                    else -> ""
                }
                when (code) {
                    6, 7, 8 -> Log.e("ProfileInstaller", str, data as Throwable?)
                }
            }

        }
    }

    override fun create(configuration: Configuration): OpenHelper {
        val name = configuration.name
        val callback = configuration.callback
        val context = configuration.context
        val useNoBackupDirectory = configuration.useNoBackupDirectory
        val allowDataLoss = configuration.allowDataLoss
        return FrameworkOpenHelper(context, name, callback, useNoBackupDirectory, allowDataLoss)
    }

    // The class is not Cloneable, so every kind but 26 fails like Object.clone() does
    fun clone(): Any {
        return if (this.kind != 26) throw CloneNotSupportedException() else this
    }

    // Kind 26 acts as a stand-in for null
    override fun equals(other: Any?): Boolean {
        return when (this.kind) {
            26 -> other == null || other === this
            else -> super.equals(other)
        }
    }

    /**
     * 0 for kind 26 is the hash Objects.hashCode gives null, so it agrees with equals; other kinds
     * keep the identity hash that matches identity equals.
     */
    override fun hashCode(): Int {
        return when (this.kind) {
            26 -> 0
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (this.kind) {
            26 -> "null"
            else -> super.toString()
        }
    }


    private fun ignoreResult(code: Int, data: Serializable?) {
    }

    companion object {

        /**
         * True for '+', Ё, ё and U+0410–U+044F, the 64 basic Russian letters; other Cyrillic such
         * as U+0450 returns false.
         */
        fun isCyrillicOrPlus(c: Char): Boolean {
            return c == '+' || c == '\u0451' || c == '\u0401' || ('\u0430' <= c && c < '\u0450') || ('\u0410' <= c && c < '\u0430')
        }

        /**
         * Maps |x| through the table (xs[k], ys[k]) and reapplies x's sign, so the curve is
         * odd-symmetric. xs must be non-empty and sorted ascending, with ys as long. Exact hits
         * return ys directly, misses interpolate linearly, and values past the last entry
         * extrapolate along the line from the origin.
         */
        fun interpolate(x: Float, xs: FloatArray, ys: FloatArray): Float {
            val abs = Math.abs(x)
            val signum = Math.signum(x)
            var binarySearch = Arrays.binarySearch(xs, abs)
            return when {
                binarySearch >= 0 -> {
                    signum * ys[binarySearch]
                }

                else -> {
                    // On a miss the search returns -(insertion point) - 1, so incrementing and
                    // negating gives i, the first entry above |x|: xs = [1, 2] and |x| = 1.5
                    // return -2, so i is 1.
                    binarySearch++
                    val i = -binarySearch
                    when {
                        (i - 1) >= xs.size - 1 -> {
                            val lastX = xs[xs.size - 1]
                            val lastY = ys[xs.size - 1]
                            if (lastX != 0.0f) {
                                lastY / lastX * x
                            } else
                                0.0f
                        }

                        else -> {
                            // Below the first entry the segment starts at the origin
                            val interpolated = if (i - 1 == -1) {
                                val upperX = xs[i]
                                val upperY = ys[i]
                                val lowerX = 0.0f
                                val lowerY = 0.0f
                                // t is the fraction of the way from lowerX to upperX, clamped to
                                // 0..1, with equal ends giving 0 instead of a division by zero;
                                // |x| = 0.5 under xs[0] = 1, ys[0] = 10 gives 5.
                                val t = (if (lowerX == upperX) 0.0f else (abs - lowerX) / (upperX - lowerX)).coerceAtMost(1.0f).coerceAtLeast(0.0f)
                                lowerY + ((upperY - lowerY) * t)
                            } else {
                                val lower = i - 1
                                val lowerX = xs[lower]
                                val upperX = xs[i]
                                val lowerY = ys[lower]
                                val upperY = ys[i]
                                // Between entries: xs = [1, 2], ys = [10, 30], |x| = 1.5 gives t =
                                // 0.5 and 20, so x = -1.5 returns -20 after the sign is applied.
                                val t = (if (lowerX == upperX) 0.0f else (abs - lowerX) / (upperX - lowerX)).coerceAtMost(1.0f).coerceAtLeast(0.0f)
                                lowerY + ((upperY - lowerY) * t)
                            }
                            signum * interpolated
                        }
                    }
                }
            }
        }

        fun createBackStackEntry(context: Context?, destination: NavDestination, arguments: Bundle?, hostLifecycleState: Lifecycle.State, hostArgs: NavViewModelStoreProvider?): NavBackStackEntry {
            // Each call draws a fresh random UUID as the id, so repeated calls with the same
            // arguments still get different ids.
            val id = UUID.randomUUID().toString()
            return NavBackStackEntry.create(context, destination, arguments, hostLifecycleState, hostArgs, id, null)
        }

        /**
         * Typeface.DEFAULT is returned unchanged only when the style is FontStyle.Normal (0), the
         * family is DEFAULT and the name is null or empty; otherwise an empty name still goes to
         * Typeface.create.
         */
        fun createTypeface(familyName: String?, fontFamily: FontWeight, style: Int): Typeface {
            return if (androidx.compose.ui.text.font.FontStyle(style) == androidx.compose.ui.text.font.FontStyle(0) && fontFamily == FontWeight.Normal && (familyName == null || familyName.length == 0)) {
                Typeface.DEFAULT
            } else {
                // A null name bases the result on Typeface.DEFAULT; any other name is first
                // resolved with Typeface.create in the normal style.
                val defaultFontFamily = if (familyName == null) {
                    Typeface.DEFAULT
                } else {
                    Typeface.create(familyName, 0)
                }

                // Applies the weight from fontFamily and sets italic only when style equals 1,
                // e.g. weight 700 with style 1 gives a 700 italic face.
                Typeface.create(defaultFontFamily, fontFamily.weight, androidx.compose.ui.text.font.FontStyle(style) == androidx.compose.ui.text.font.FontStyle(1))
            }
        }

        /**
         * Decodes standard or URL-safe Base64, returning null rather than throwing on a bad
         * character or impossible length. Trailing '=' and whitespace are trimmed first, so
         * padding is optional.
         */
        fun String.decodeBase64(): ByteString? {
            var limit = length
            while (limit > 0) {
                val c = this[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                }
                --limit
            }

            // Six bits per kept character, rounded down, exactly fits the output; whitespace
            // inside the text makes it too large, which the final copy trims.
            val out = ByteArray((limit * 6L / 8L).toInt())
            var outCount = 0
            var bitCount = 0
            var word = 0

            for (i in 0 until limit) {
                var pos: Int
                val c = this[i]

                pos = when {
                    c in 'A'..'Z' -> c - 'A'
                    c in 'a'..'z' -> c - 'a' + 26
                    c in '0'..'9' -> c - '0' + 52
                    c == '+' || c == '-' -> 62
                    c == '/' || c == '_' -> 63


                    c == '\n' || c == '\r' || c == ' ' || c == '\t' -> continue


                    else -> {
                        // Any other character, including '=' before the trimmed tail, rejects the
                        // input.
                        return null
                    }
                }

                // Each character adds 6 bits at the bottom of word; bitCount counts characters,
                // and only the low 24 bits, the last four characters, are ever read.
                word = word shl 6 or pos

                ++bitCount
                if (bitCount % 4 == 0) {
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
            }

            when (bitCount % 4) {
                // One leftover character holds only 6 bits, too few for a byte.
                1 -> return null

                2 -> {
                    // Two leftover characters hold 12 bits; shifting left 12 then right 16 keeps
                    // their top 8 as one byte and drops the low 4.
                    out[outCount++] = (word shl 12 shr 16).toByte()
                }


                // Three leftover characters hold 18 bits, padded to 24 for two bytes: TWE= trims
                // to TWE, values 19, 22 and 4 give 79236, shifted to 0x4D6100, so bytes 0x4D 0x61,
                // Ma.
                3 -> {
                    word = word shl 6
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                }
            }

            // Copies only the filled prefix when interior whitespace left the array larger than
            // needed.
            return if (outCount == out.size) ByteString(out) else ByteString(outCount.let { out.copyOf(it) })
        }

        fun decodeHex(s: String): ByteString {
            if (s.length % 2 != 0) {
                throw IllegalArgumentException("Unexpected hex string: $s")
            }
            val result = ByteArray(s.length / 2)
            for (i in result.indices) {
                val d1 = HexDigits.value(s[i * 2])
                val d2 = HexDigits.value(s[i * 2 + 1])
                // The first character of each pair gives the high four bits: values 1 and 15 give
                // 0x1F.
                result[i] = ((d1 shl 4) + d2).toByte()
            }
            return ByteString(result)
        }

        fun fromString(text: String): ByteString {
            val bytes = text.toByteArray(Charsets.UTF_8)
            val byteString = ByteString(bytes)
            byteString.utf8 = text
            return byteString
        }

        /**
         * Picks the font closest to a style from flags: the 1 bit asks for weight 700 instead of
         * 400, the 2 bit for italic. family needs at least one font, since index 0 seeds the
         * search.
         */
        fun pickFont(family: FontFamily, flags: Int): Font {
            val desired = FontStyle(if ((flags and 1) != 0) 700 else 400, if ((flags and 2) != 0) 1 else 0)
            var bestScore = styleDistance(desired, family.getFont(0).style)
            var bestIndex = 0
            for (j in 1 until family.size) {
                val score = styleDistance(desired, family.getFont(j).style)
                // Strict comparison keeps the earliest font on a tie: for flags 3, a 600 upright
                // font and a 400 italic font both score 3.
                if (score < bestScore) {
                    bestScore = score
                    bestIndex = j
                }
            }
            return family.getFont(bestIndex)
        }

        /**
         * null and any negative value other than -10011 map to TRANSIENT, 0 to NOOP, every
         * positive value to REAL.
         */
        fun toPermissionState(integer: Int?): ServiceReply {
            return when {
                integer == null -> ServiceReply.TRANSIENT
                integer >= 1 -> ServiceReply.REAL
                integer == 0 -> ServiceReply.NOOP
                integer == -10011 -> ServiceReply.PERMANENT_DENIED
                else -> ServiceReply.TRANSIENT
            }
        }

        fun styleDistance(desired: FontStyle, actual: FontStyle): Int {
            // Weight gap in whole hundreds, rounded down, plus 2 for differing slant: 700 against
            // 450 with different slant is 2 + 2 = 4.
            return Math.abs(desired.weight - actual.weight) / 100 + (if (desired.slant != actual.slant) 2 else 0)
        }

        fun wrapBytes(bytes: ByteArray): ByteString {
            val length = bytes.size
            checkOffsetAndCount(bytes.size.toLong(), 0, length.toLong())
            // Copies the whole array, so later changes to the caller's bytes do not reach the
            // ByteString.
            return ByteString(bytes.copyOfRange(0, length))
        }

        fun createGradientBrush(list: List<*>?): LinearGradient {
            val start = Offset(0.0f, 0.0f)
            val end = Offset(0.0f, Float.POSITIVE_INFINITY)

            // Colors are spaced evenly (null stops) from top to bottom; Compose resolves the
            // infinite end to the drawn height, and Clamp repeats the edge colors. list must hold
            // Color values.
            return LinearGradient(list as List<Color>, null, start, end, TileMode.Clamp)
        }
    }


}
