package valvovia

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Фильтр года выпуска.
 *
 * @param filter Исходный объект фильтра на основе которого создается этот фильтр.
 * @param chosenRange Выбранный диапазон.
 */
@Parcelize
internal data class YearRangeFilter(
    override val filter: FilterParameter,
    val chosenRange: YearRange?,
) : FilterItem(chosenRange?.d), Parcelable {
    /**
     * Возвращает [FilterItem2].
     */
    override fun toModel() =
        if (chosenRange != null) {
            // chosenRange is a val, so it is smart-cast to non-null here.
            FilterItem2(
                filter = filter.d.toFeedFilter(),
                values = chosenRange.e,
            )
        } else {
            // Returns null when no range is chosen.
            null
        }

    companion object {
        fun withChosenRange(
            filter: YearRangeFilter,
            chosenRange: YearRange?,
        ): YearRangeFilter {
            // Keeps the source filter parameter and replaces only the range. Passing null clears
            // the selection.
            return YearRangeFilter(filter.filter, chosenRange)
        }
    }
}
