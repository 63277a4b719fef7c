/*
 * Hosts the support screen as Compose content, passing the fragment itself to
 * ProfileSupportContent so the composable can use it.
 */
package com.zenrorio.phoenix.ui.screen.profile.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import androidx.compose.ui.platform.ComposeView

class ProfileSupportFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply { setContent { ProfileSupportContent(this@ProfileSupportFragment) } }
    }
}
