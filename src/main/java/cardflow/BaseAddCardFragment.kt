package cardflow

import valvovia.AddPaymentMethodUrl
import valvovia.BaseAddPaymentMethodViewModel

/**
 * The add-card screens of the older card purchase set: the build's [valvovia.BaseAddCardFragment] whose view model is
 * [pages] and whose bank page opens through [openUrl].
 */
abstract class BaseAddCardFragment : valvovia.BaseAddCardFragment() {
    abstract val pages: BaseAddPaymentMethodViewModel

    abstract fun openUrl(url: String)

    override fun getViewModel(): BaseAddPaymentMethodViewModel = pages

    override fun handleEvent(event: AddPaymentMethodUrl) = openUrl(event.value)
}
