package com.zenrorio.phoenix.ui.screen.profile.main

import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.util.architecture.BaseViewModel
import kotlinx.coroutines.flow.mapLatest
import valvovia.ActionBlock
import valvovia.AuthRepository
import valvovia.ProfileMainState
import valvovia.TextBlock
import valvovia.TitledBlock
import valvovia.UserData

/** The screens the profile tab's cards open, in the order its navigation reads them. */
enum class ProfileCardType { Account, Subscriptions, MyFilm, MyShop, PaymentMethods, AuthViaCode, ActivateCode, Settings, Support }

/**
 * The profile tab: the subscriber (signed in through the DRM library; name and phone from the Esb)
 * and the cards, rebuilt each time the sign-in changes.
 */
class ProfileMainViewModel(
    private val drmManager: DrmManager,
    private val authRepository: AuthRepository,
) : BaseViewModel() {

    val state = toStateFlow(
        drmManager.domainState.mapLatest { domain ->
            val authorized = domain?.isAuthorized == true
            profileState(authorized, if (authorized) authRepository.fetchResult(drmManager.syncState().abonentId) else null)
        },
        profileState(false, null),
    )

    private fun profileState(authorized: Boolean, userData: UserData?): ProfileMainState {
        val account = if (authorized) {
            listOfNotNull(
                drmManager.getDomainCode().ifEmpty { null }?.let { TextBlock(R.string.hint_id, it) },
                userData?.phone?.ifBlank { null }?.let { TextBlock(R.string.mobile_phone, it) },
            )
        } else {
            listOf(TextBlock(R.string.reg_or_auth_text, null))
        }
        val requiresAuth = !authorized
        val cards = listOf(
            TitledBlock(R.string.settings_group_account, R.drawable.ic_profile, ProfileCardType.Account, account),
            TitledBlock(R.string.navigation_subscription, R.drawable.ic_multimedia, ProfileCardType.Subscriptions,
                listOf(TextBlock(R.string.subscription_text_profile, null))),
            // My films: purchases, watch later and watching history (the purchases feed alone, MyShop, is not shown beside it)
            ActionBlock(R.string.settings_my_movie, R.drawable.ic_movie, requiresAuth, ProfileCardType.MyFilm),
            ActionBlock(R.string.payment_method_title, R.drawable.ic_profile_payment, requiresAuth, ProfileCardType.PaymentMethods),
            ActionBlock(R.string.aut_code, R.drawable.ic_auth_via_code, requiresAuth, ProfileCardType.AuthViaCode),
            ActionBlock(R.string.settings_activation_code, R.drawable.ic_menueditor, requiresAuth, ProfileCardType.ActivateCode),
            // the two footer cards: open to everyone
            ActionBlock(R.string.settings_title, R.drawable.ic_settings, false, ProfileCardType.Settings),
            ActionBlock(R.string.support_title, R.drawable.ic_support, false, ProfileCardType.Support),
        )
        return ProfileMainState(userData?.firstName, cards, authorized)
    }
}
