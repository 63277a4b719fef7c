/*
 * Carries the source screen and optional filter, sorting, content-type and override values of a
 * filter button as event extras; toString prints every field under the name Button.
 */
package valvovia

import valvovia.params.ContentType

data class FilterButton(
    val source: ScreenType,
    val filter: String? = null,
    val genreFilter: String? = null,
    val countryFilter: String? = null,
    val yearFilter: String? = null,
    val sortingValue: String? = null,
    val vodType: ContentType? = null,
    val overrideFilter: String? = null
) : EventExtras() {
    override fun toString(): String =
        "Button(source=$source, filter=$filter, genreFilter=$genreFilter, countryFilter=$countryFilter, " +
            "yearFilter=$yearFilter, sortingValue=$sortingValue, vodType=$vodType, overrideFilter=$overrideFilter)"
}
