package pincode

import valvovia.ActivationResult
import valvovia.ScratchCardActivator

/**
 * Promo code activation for the promo code screen: hands the code to ScratchCardActivator and
 * remembers that a code was activated in this process.
 */
class PinCodeInteractor internal constructor(private val activator: ScratchCardActivator) {

    var isActivated: Boolean = false
        private set

    suspend fun activate(pinCode: String): ActivationResult =
        activator.activateScratchCard(pinCode).also { isActivated = true }
}
