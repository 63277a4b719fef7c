package com.zenrorio.phoenix.ui.screen.profile.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.zenrorio.phoenix.ui.screen.main.activity.MainActivity
import valvovia.AppUtils
import valvovia.BackStackEntryFlow
import valvovia.ComposeLambda
import valvovia.ContentSlot
import valvovia.FragmentProvider
import valvovia.FunctionReferenceAdapter
import valvovia.LazyInitializer
import valvovia.MetadataBase
import valvovia.OnEachFlow
import valvovia.UiUtils

class ProfileMainScreenFragment : Fragment() {

    val viewModel by lazy(LazyThreadSafetyMode.NONE, LazyInitializer(5, this, FragmentProvider(this, 15)))

    // The drawer stays locked closed while this screen is stopped
    override fun onStop() {
        super.onStop()

        getDrawerLayout()?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    override fun onStart() {
        super.onStart()

        // Unlocking in onStart pairs with the lock in onStop, so the drawer can be opened only
        // while this screen is started.
        getDrawerLayout()?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    /**
     * Null when the host is not a MainActivity, so both lock calls are skipped in any other host.
     */
    fun getDrawerLayout(): DrawerLayout? = (activity as? MainActivity)?.getDrawerBinding()?.drawerLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val backStackEntries = BackStackEntryFlow(
            MetadataBase.findNavController(this).currentBackStackEntryFlow(),
            8
        )
        val logOpening = FunctionReferenceAdapter(
            2, this, ProfileMainScreenFragment::class.java, "logAuthViaCodeScreenOpening",
            "logAuthViaCodeScreenOpening(Landroidx/navigation/NavBackStackEntry;)V", 4, 0
        )
        // Started from onCreate rather than a view callback, so one collection runs per fragment
        // instance, not one per recreated view.
        UiUtils.launchIn(OnEachFlow(backStackEntries, logOpening, 1), AppUtils.lifecycleScope(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return UiUtils.createComposeView(this, ContentSlot(ComposeLambda(this, 23), -450173706, true))
    }
}
