package valvovia

import java.util.Locale

/**
 * Wraps a [Locale] so that keys are compared and hashed by the full language tag.
 */
class LocaleKey(val locale: Locale) {
    /**
     * Different Locale objects with the same tag are equal, for example two "en-US" locales.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is LocaleKey) {
            return false
        }
        return if (this === other) {
            true
        } else {
            this.locale.toLanguageTag() == other.locale.toLanguageTag()
        }
    }

    /**
     * Hashes the same tag that equals compares, keeping the two consistent.
     */
    override fun hashCode(): Int {
        return this.locale.toLanguageTag().hashCode()
    }

    override fun toString(): String {
        return this.locale.toLanguageTag()
    }
}
