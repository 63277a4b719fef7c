/*
 * STAND-IN (not part of the app): koin-androidx-navigation's `koinNavGraphViewModel`. The only
 * served version (3.2.0) calls a koin-android function that 3.5.6 no longer has (notes/deps.md
 * §3.4), so this hands on to Koin 3.5.6's `viewModel` with the navigation graph's back stack entry
 * as the owner, which is what the library does.
 */
package org.koin.androidx.navigation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.viewModel

/** A view model shared by the destinations of the graph [navGraphId] while it is on the back stack. */
inline fun <reified VM : ViewModel> Fragment.koinNavGraphViewModel(navGraphId: Int): Lazy<VM> =
    viewModel(ownerProducer = { findNavController().getBackStackEntry(navGraphId) })
