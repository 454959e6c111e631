/*
 * Wraps a Locale so that equality, hashing and toString all go through its language tag.
 */
package app.locale

import java.util.Locale

/**
 * Обёртка над [Locale] для стабильных equals/hashCode по languageTag.
 */
class LocaleKey(val locale: Locale) {
    /**
     * Two distinct Locale objects with the same tag, such as en-US, compare equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is LocaleKey) return false
        if (this === other) return true
        return locale.toLanguageTag() == other.locale.toLanguageTag()
    }

    override fun hashCode(): Int = locale.toLanguageTag().hashCode()

    override fun toString(): String = locale.toLanguageTag()
}
