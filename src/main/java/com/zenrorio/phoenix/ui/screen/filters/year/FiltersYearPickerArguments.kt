/*
 * Carries the year bounds and the year range filter being edited into the picker as a parcelable
 * argument.
 */
package com.zenrorio.phoenix.ui.screen.filters.year

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem.YearRangeFilter

@Parcelize
data class FiltersYearPickerArguments(
    val startYear: Int,
    val endYear: Int,
    val yearRange: YearRangeFilter
) : Parcelable
