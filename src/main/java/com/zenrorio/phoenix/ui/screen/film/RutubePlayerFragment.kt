/*
 * Hosts a fragment whose view is a Compose view. A lazy delegate reads its arguments from
 * requireArguments on first access.
 */
package com.zenrorio.phoenix.ui.screen.film

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import valvovia.ArgsLazy
import valvovia.RutubePlayerFragmentArgs
import valvovia.creatingComposeView

class RutubePlayerFragment : Fragment() {
    private val viewModelDelegate = ArgsLazy(RutubePlayerFragmentArgs::class) { requireArguments() }

    /**
     * Passes an empty content block to creatingComposeView.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = creatingComposeView {}
}
