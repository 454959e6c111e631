/*
 * Sorts ClarificationContinuation entries by lowercasing each label with the root locale and
 * handing both results to MiscUtils.compareNullable for the ordering.
 */
package app.ui.search

import app.settings.MiscUtils

import java.util.Comparator
import java.util.Locale

/** Orders clarification items by their label, ignoring case. */
internal class CaseInsensitiveComparator : Comparator<ClarificationContinuation> {
    /**
     * Locale.ROOT keeps lowercasing independent of the device language, so "Apple" and "apple"
     * both become "apple" before comparison.
     */
    override fun compare(
        o1: ClarificationContinuation,
        o2: ClarificationContinuation
    ): Int = MiscUtils.compareNullable(
        o1.label.lowercase(Locale.ROOT),
        o2.label.lowercase(Locale.ROOT)
    )
}
