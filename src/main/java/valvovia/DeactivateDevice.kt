package valvovia

import android.os.Bundle
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.zenrorio.tricoloronline.mobile.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Arguments of the deactivate-device dialog: which device. */
data class DeactivateDeviceDialogFragmentArgs(val deviceHwId: String, val deviceName: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = DeactivateDeviceDialogFragmentArgs(
            requireNotNull(bundle.getString("deviceHwId")) { "Required argument \"deviceHwId\" is missing" },
            requireNotNull(bundle.getString("deviceName")) { "Required argument \"deviceName\" is missing" },
        )
    }
}

/** From the devices list to the dialog that deactivates one of them (nav graph profile). */
data class ToDeactivateDeviceDialog(val deviceHwId: String, val deviceName: String) : NavDirections {
    override val actionId: Int get() = R.id.toDeactivateDeviceDialog
    override val arguments: Bundle get() = Bundle().apply {
        putString("deviceHwId", deviceHwId)
        putString("deviceName", deviceName)
    }
}

/** Deactivations the user confirmed, as (hw id, name), for the devices screen to carry out. */
class DeviceDeactivationRequests {
    private val requests = MutableSharedFlow<Pair<String, String>>(extraBufferCapacity = 1)
    val flow: SharedFlow<Pair<String, String>> get() = requests

    fun request(hwId: String, name: String) {
        requests.tryEmit(hwId to name)
    }
}
