package valvovia

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zenrorio.tricoloronline.mobile.R

/** The tag of the overlay a player screen shows over its picture (ac_player's overlayContainer). */
const val OVERLAY_TAG = "PLAYER_OVERLAY"

/**
 * Puts [fragmentClass] (with [arguments]) over the player's picture in place of the overlay shown
 * now; [onShown] runs once it is added.
 */
fun showOverlay(fragmentManager: FragmentManager, fragmentClass: Class<out Fragment>, arguments: Bundle?, onShown: (() -> Unit)?) {
    val current = fragmentManager.findFragmentByTag(OVERLAY_TAG)
    if (current != null && current.javaClass == fragmentClass) return onShown?.invoke() ?: Unit
    fragmentManager.beginTransaction()
        .replace(R.id.overlayContainer, fragmentClass, arguments, OVERLAY_TAG)
        .runOnCommit { onShown?.invoke() }
        .commitAllowingStateLoss()
}

/** Takes the overlay off the player's picture; [onRemoved] runs once it is gone. */
fun removeOverlay(fragmentManager: FragmentManager, onRemoved: (() -> Unit)?) {
    val current = fragmentManager.findFragmentByTag(OVERLAY_TAG) ?: return onRemoved?.invoke() ?: Unit
    fragmentManager.beginTransaction().remove(current).runOnCommit { onRemoved?.invoke() }.commitAllowingStateLoss()
}
