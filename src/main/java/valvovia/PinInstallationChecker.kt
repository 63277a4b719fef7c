/*
 * Decides which PIN step to show. If the stored PIN state is not a ServerIntegration, or it
 * reports a PIN as installed, the result is InputPinCode. Otherwise, the content API is queried,
 * and any failure in that request gives None.
 */
package valvovia

import java.util.concurrent.CancellationException

public class PinInstallationChecker(
    private val userInfoProvider: ParentPinStore,
    private val userContentApi: ContentApi,
) {

    public suspend fun checkPinState(): PinInstallationInteractor.Result {
        return when (val userInfo = userInfoProvider.getPinState()) {
            is ServerIntegration -> when {
                userInfo.isPinInstalled -> PinInstallationInteractor.Result.InputPinCode
                else -> requestPinStatus()
            }

            else -> PinInstallationInteractor.Result.InputPinCode
        }
    }

    private suspend fun requestPinStatus(): PinInstallationInteractor.Result {
        // Cancellation is propagated; any other failure means no notification.
        val result = try {
            Result.success(userContentApi.getPinStatus())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

        when {
            result.isFailure -> return PinInstallationInteractor.Result.None
        }

        // The reply is destructured positionally into the installed flag and the referrer flag.
        val (isPinInstalled, hasReferrerUserPin) = result.getOrThrow()
        // The notification is chosen only when neither flag is set. For example, false and false
        // give NotifyAboutPinInstallation, while false and true give None.
        if (!isPinInstalled && !hasReferrerUserPin) {
            return PinInstallationInteractor.Result.NotifyAboutPinInstallation
        } else {
            return PinInstallationInteractor.Result.None
        }
    }
}
