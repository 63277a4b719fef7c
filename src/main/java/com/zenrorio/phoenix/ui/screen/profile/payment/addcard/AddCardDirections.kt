package com.zenrorio.phoenix.ui.screen.profile.payment.addcard

import androidx.navigation.NavDirections
import valvovia.AddCardWebViewAction

/** The actions of AddCardFragment: its card page is the profile graph's card page (addCardWebViewFragment). */
object AddCardDirections {
    fun toWebView(url: String): NavDirections = AddCardWebViewAction(url)
}
