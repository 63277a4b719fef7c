package com.zenrorio.phoenix.ui.screen.profile.support

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import valvovia.setContent

class ProfileSupportFragment : Fragment() {

    override fun v(inflater: LayoutInflater, group: ViewGroup?): View {
        // The whole screen comes from ProfileSupportContent; no layout resource or binding is
        // used.
        return setContent {
            ProfileSupportContent(this)
        }
    }
}
