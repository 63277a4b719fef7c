/*
 * Returns the host activity of the wrapped fragment each time it is invoked, throwing if the
 * fragment is not attached.
 */
package com.zenrorio.phoenix.ui.screen.authentication

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

public class ActivityProviderCopy(private val fragment: Fragment) : () -> FragmentActivity {
    override operator fun invoke(): FragmentActivity = fragment.requireActivity()
}
