package hg

import com.zenrorio.util.architecture.UiText

/** A row of the quality sheet. */
data class QualityItem(val id: String, val name: UiText, val isSelected: Boolean)
