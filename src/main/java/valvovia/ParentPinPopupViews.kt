package valvovia

import android.view.View
import android.widget.TextView
import com.zenrorio.tricoloronline.mobile.R

/** Shows the parental PIN's notice over the player: a PIN just reset or set; none for None. */
fun TextView.renderParentPinPopup(type: PinScreenFlow) {
    when (type) {
        PinScreenFlow.None -> visibility = View.GONE
        PinScreenFlow.PinReset -> {
            setText(R.string.player_pin_reset_notification)
            visibility = View.VISIBLE
        }
        PinScreenFlow.PinInstalled -> {
            setText(R.string.player_pin_installed_notification)
            visibility = View.VISIBLE
        }
    }
}
