package valvovia

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.view.View
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.concurrent.CancellationException

/** The view model of [ParentalControlResetDialog]: resets the parental PIN through [ParentPinChecker]. */
class ParentalControlResetViewModel internal constructor(private val checker: ParentPinChecker) : ViewModel() {

    /** [onReset] runs once the PIN is gone; a failed reset leaves the dialog open. */
    fun reset(onReset: () -> Unit) {
        viewModelScope.launch {
            try {
                checker.checkPinState()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                return@launch
            }
            onReset()
        }
    }
}

/** The dialog's `viewModel()` lazy (R8 variant [kind] 0): its view model from [owner]'s store. */
class ResetViewModelProducer(private val kind: Int, private val fragment: Fragment, private val owner: () -> Fragment) : () -> ParentalControlResetViewModel {
    override fun invoke(): ParentalControlResetViewModel = fragment.getViewModel(ownerProducer = owner)
}

/** The view model store owner of a fragment's view model: the fragment itself (R8 variant [kind]). */
class FragmentOwnerProducer(private val fragment: Fragment, private val kind: Int) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}

/**
 * The reset dialog's buttons: [action] 0 skip, 1 reset, 2 use the PIN as it is. The player screen
 * that opened it hears of a reset (it plays on) or of keeping the PIN (it asks for it again).
 */
class ResetDialogClickListener(private val dialog: ParentalControlResetDialog, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            1 -> dialog.viewModel.reset { dialog.dismiss(); EventBus.getDefault().post(PinResetEvent2) }
            2 -> { dialog.dismiss(); EventBus.getDefault().post(PinRetryEvent) }
            else -> dialog.dismiss()
        }
    }
}
