package app.voice

import java.io.File

/**
 * A stress dictionary kept as the raw bytes of its `stress.tsv` ("word\tvowel number\n" lines,
 * sorted by their UTF-8 bytes) with the offset of each line, for [RussianStressMarker]'s binary
 * search.
 */
class StressDictionary(val entries: ByteArray, val offsets: IntArray) {
    companion object {
        /** Reads the dictionary file [source] gives; null when there is none. */
        fun load(source: () -> Any?): StressDictionary? {
            val file = source() as? File ?: return null
            val bytes = file.readBytes()
            val starts = ArrayList<Int>()
            var lineStart = 0
            for (i in bytes.indices) {
                if (bytes[i] == '\n'.code.toByte()) {
                    if (i > lineStart) starts.add(lineStart)
                    lineStart = i + 1
                }
            }
            if (lineStart < bytes.size) starts.add(lineStart)
            return StressDictionary(bytes, starts.toIntArray())
        }

        /**
         * The two ranges hold the 32 basic upper- and lowercase Cyrillic letters; Ё and ё lie
         * outside them and are tested alone.
         */
        fun isCyrillicOrPlus(c: Char): Boolean {
            return c == '+' || c == '\u0451' || c == '\u0401' || ('\u0430' <= c && c < '\u0450') || ('\u0410' <= c && c < '\u0430')
        }
    }
}
