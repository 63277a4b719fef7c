package com.zenrorio.phoenix.ui.screen.profile.about

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel

/** The view model the about screen shares with its parent fragment (the graph's host). */
class EventQueueViewModel : ViewModel()

/** A view model of type [VM] scoped to this fragment's parent fragment. */
inline fun <reified VM : ViewModel> Fragment.parentViewModel(): Lazy<VM> = viewModels({ requireParentFragment() })
