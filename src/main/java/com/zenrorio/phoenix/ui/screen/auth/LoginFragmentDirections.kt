package com.zenrorio.phoenix.ui.screen.auth

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenrorio.tricoloronline.mobile.R

/** The actions of loginFragment (nav graph auth), as the Safe Args generator writes them. */
class LoginFragmentDirections private constructor() {
    companion object {
        fun actionToPinInstallation(): NavDirections = ActionOnlyNavDirections(R.id.actionToPinInstallation)
    }
}
