package fg

import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.util.architecture.UiText
import hg.QualityItem
import ob.QualitySettings

/** The quality sheet's rows: each quality, then "auto" (id autoQuality), the chosen one marked. */
object QualityItemMapper {
    fun toQualityItems(settings: QualitySettings): List<QualityItem> =
        settings.qualities.map { QualityItem(it.id, UiText.Direct(it.name), it == settings.selected) } +
            QualityItem("autoQuality", UiText.Resource(R.string.player_setting_quality_auto), settings.selected == null)
}
