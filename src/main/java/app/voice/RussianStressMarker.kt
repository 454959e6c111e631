/*
 * Marks lexical stress in Russian text using a dictionary that a background daemon thread loads
 * once. Until startLoading has been called and loading has finished, applyStress returns its
 * input. applyStress binary-searches each lowercase UTF-8 word in the dictionary's sorted byte
 * entries and marks the vowel at the syllable number it finds.
 */
package app.voice

import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class RussianStressMarker(private val resources: () -> Any?) {

    /**
     * Volatile so callers on other threads see the dictionary that the loader thread writes; null
     * until loading completes.
     */
    @Volatile private var dictionary: StressDictionary? = null
    private val loadStarted = AtomicBoolean(false)

    fun startLoading() {
        // compareAndSet lets only the first call start the loader; later or concurrent calls
        // return at once.
        if (!loadStarted.compareAndSet(false, true)) return
        Thread({ dictionary = StressDictionary.load(resources) }, "stress-dict-loader")
            .apply { isDaemon = true }
            .start()
    }

    /**
     * Inserts stress marks into the Cyrillic words of [text], either as "+" before the
     * stressed vowel or by upper-casing it, depending on [style]. Only words with more than
     * one vowel and without an existing "+" or "ё" are looked up. Returns [text] unchanged
     * until the dictionary has loaded; unknown words are left as they are.
     */
    fun applyStress(text: String, style: TextTransform): String {
        val dict = dictionary ?: return text
        val out = StringBuilder(text.length + 8)
        var i = 0
        while (i < text.length) {
            val c = text[i]
            if (!StressDictionary.isCyrillicOrPlus(c)) {
                out.append(c)
                i++
                continue
            }
            var j = i + 1
            while (j < text.length && StressDictionary.isCyrillicOrPlus(text[j])) j++
            var word = text.substring(i, j)
            if ((0..<word.length).none { word[it] == '+' || word[it] == 'ё' || word[it] == 'Ё' }) {
                // Indices of the word's vowels in order; for "молоко" this is [1, 3, 5].
                val vowels = (0..<word.length).filter { word[it].lowercaseChar() in "аеиоуыэюя" }
                if (vowels.size > 1) {
                    // Binary search over the sorted "word\tsyllable\n" entries of the dictionary.
                    val entries = dict.entries
                    val lowered = word.lowercase(Locale.ROOT)
                    val offsets = dict.offsets
                    // The key is compared byte by byte with the UTF-8 entries, so the search is
                    // correct only if entries are sorted by unsigned bytes of the lowercase word.
                    val key = lowered.toByteArray(Charsets.UTF_8)
                    var low = 0
                    var high = offsets.size - 1
                    var stress = -1
                    while (low <= high) {
                        // ushr halves the sum as unsigned, so mid stays nonnegative even if low +
                        // high overflows.
                        val mid = (low + high) ushr 1
                        var pos = offsets[mid]
                        var keyPos = 0
                        var cmp = 0
                        while (true) {
                            if (pos < entries.size && entries[pos].toInt() != '\t'.code && keyPos < key.size) {
                                // Masking to 0..255 makes Cyrillic UTF-8 bytes, negative as signed
                                // bytes, compare in unsigned order.
                                cmp = (entries[pos].toInt() and 0xff) - (key[keyPos].toInt() and 0xff)
                                if (cmp == 0) {
                                    pos++
                                    keyPos++
                                    continue
                                }
                            } else {
                                val entryEnded = pos >= entries.size || entries[pos].toInt() == '\t'.code
                                val keyEnded = keyPos >= key.size
                                // If one side runs out first and the entry ended at a tab or the
                                // buffer end, the entry is a proper prefix of the key and sorts
                                // lower, giving -1. If the key ended first, the result is 1.
                                cmp = if (entryEnded && keyEnded) 0 else if (entryEnded) -1 else 1
                            }
                            break
                        }
                        if (cmp < 0) {
                            low = mid + 1
                        } else if (cmp > 0) {
                            high = mid - 1
                        } else {
                            // The syllable number follows the tab and runs to the end of the line.
                            var p = offsets[mid]
                            // Skips past the matched word and its tab, then accumulates decimal
                            // digits up to the newline. Other bytes are ignored, so "2\r" yields
                            // 2.
                            while (p < entries.size && entries[p].toInt() != '\t'.code) p++
                            p++
                            stress = 0
                            while (p < entries.size) {
                                val value = entries[p].toInt()
                                if (value == '\n'.code) break
                                val digit = value - '0'.code
                                if (digit in 0..9) {
                                    stress = stress * 10 + digit
                                }
                                p++
                            }
                            break
                        }
                    }
                    // stress counts vowels from 1, so 0, -1 (not found) or a value above the vowel
                    // count leaves the word unchanged. For "молоко" with stress 3, mark is index
                    // 5.
                    if (stress in 1..vowels.size) {
                        val mark = vowels[stress - 1]
                        word = when (style) {
                            TextTransform.PLUS -> word.substring(0, mark) + "+" + word.substring(mark)
                            TextTransform.UPPERCASE -> {
                                val vowel = word[mark]
                                if (vowel.isUpperCase()) {
                                    word
                                } else {
                                    word.substring(0, mark) + vowel.uppercaseChar() + word.substring(mark + 1)
                                }
                            }
                        }
                    }
                }
            }
            out.append(word)
            i = j
        }
        return out.toString()
    }
}
