package com.zenrorio.phoenix.ui.screen.profile.payment.addcard

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenrorio.tricoloronline.mobile.R

/** The actions of addCardFragment in the profile graph. */
class AddCardDirections private constructor() {
    private data class ToWebView(val url: String) : NavDirections {
        override val actionId: Int = R.id.toWebView
        override val arguments: Bundle get() = Bundle().apply { putString("url", url) }
    }

    companion object {
        fun toWebView(url: String): NavDirections = ToWebView(url)
    }
}
