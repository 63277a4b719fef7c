package valvovia

import androidx.annotation.DrawableRes

/**
 * State for rewind button.
 * @param rewindAction action for rewind animation
 * @param text action value label to show
 * @param iconRes icon resources to show
 */
data class RewindButtonState(
  val rewindAction: OverlayEvent,
  val text: String,
  @DrawableRes val iconRes: Int,
)
