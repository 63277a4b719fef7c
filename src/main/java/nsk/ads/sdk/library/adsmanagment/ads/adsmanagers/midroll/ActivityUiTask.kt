package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll

import android.view.WindowManager
import com.zenrorio.phoenix.ui.screen.details.DetailsActivity

/** R8's UI block of a player screen: kind 3 keeps the screen on ([flag]) or lets it sleep. Written from AdsPresenter's calls. */
class ActivityUiTask(private val activity: DetailsActivity, private val flag: Boolean, private val kind: Int) : Runnable {
    override fun run() {
        val window = activity.getWindow()
        if (flag) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
