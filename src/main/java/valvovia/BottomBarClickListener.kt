/*
 * Click handler for a TV player bottom bar, where the index picks what the click does. Index 0
 * hides the player screen's overlay and calls Z on a new BottomBarDialog, passing the screen's
 * d(). Every other index sends Unit through the view model's bottomBarEvent. Both paths do nothing
 * when the bar has no action listener, and both end by running the optional onAction callback.
 */
package valvovia

import android.view.View
import com.zenrorio.phoenix.ui.widget.player.tv.TvPlayerBottomBar

class BottomBarClickListener(
        private val bottomBar: TvPlayerBottomBar,
        private val index: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (this.index) {
            0 -> {
                val listener = this.bottomBar.actionListener
                if (listener != null) {
                    // A listener of any other type, or holders of other types below, make these
                    // casts throw ClassCastException.
                    val handler = listener as BottomBarActionHandler
                    val screen = (handler.screenHolder as ScreenHolder).screen as PlayerScreen
                    screen.overlay.setVisible(false)
                    BottomBarDialog().Z(screen.d(), null)
                    (handler.callbacksHolder as BottomBarCallbacks).onAction?.invoke()
                }
            }
            else -> {
                val listener = this.bottomBar.actionListener
                if (listener != null) {
                    val handler = listener as BottomBarActionHandler
                    val screen = (handler.screenHolder as ScreenHolder).screen as PlayerScreen
                    (screen.viewModel.value as PlayerScreenViewModel).bottomBarEvent.j(Unit)
                    (handler.callbacksHolder as BottomBarCallbacks).onAction?.invoke()
                }
            }
        }
    }
}
