package com.zenrorio.phoenix.ui.screen.film

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import valvovia.FiltersUiStateHolder
import valvovia.RutubePlayerFragmentArgs
import valvovia.composableScreen

class RutubePlayerFragment : Fragment() {
    /**
     * The lambda calls requireArguments(), which throws if the fragment was created without an
     * arguments bundle.
     */
    private val viewModelDelegate = FiltersUiStateHolder(RutubePlayerFragmentArgs::class) { requireArguments() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = composableScreen {}
}
