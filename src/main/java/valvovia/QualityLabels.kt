package valvovia

import com.zenrorio.util.architecture.UiText

/** A video quality's label as the player's menu and reports show it: its resolution's height ("720p"). */
object QualityLabels {
    fun fromQuality(quality: QualityTrack): UiText = UiText.Direct("${quality.resolution?.height}p")
}
