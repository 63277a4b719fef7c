package com.zenrorio.phoenix.ui.screen.profile.account

import com.zenrorio.phoenix.core.drm.DrmManager
import valvovia.AuthRepository

/** The signed-in account: its personal account and domain (DRM library) with its phone and e-mail (Esb). */
data class AccountProfile(val personalAccount: String, val domain: String, val phone: String?, val email: String?)

class AccountInteractor(private val drmManager: DrmManager, private val authRepository: AuthRepository) {

    /** A refusal of the DRM library (not signed in) or of the server reaches the caller. */
    suspend fun loadAccount(): AccountProfile {
        val info = drmManager.syncState()
        val user = authRepository.fetchResult(info.abonentId)
        return AccountProfile(info.abonentId, drmManager.getDomainCode(), user?.phone, user?.email)
    }

    suspend fun updateEmail(email: String) = authRepository.registerWithToken(email)

    /** A refusal of the DRM library reaches the caller. */
    suspend fun switchToDomain(domain: String) = drmManager.setDomain(domain)
}

/** The Google Play subscriptions of the account screen's activity; [hasChanges] once some were restored. */
class TariffAccountsViewModel : androidx.lifecycle.ViewModel() {
    var hasChanges = false
}
