/*
 * Returns the wrapped fragment unchanged on every call, as a no-argument function object.
 */
package com.zenrorio.phoenix.ui.screen.authentication

import androidx.fragment.app.Fragment

public class FragmentProviderCopy(private val fragment: Fragment) : () -> Fragment {
    override operator fun invoke(): Fragment = fragment
}
