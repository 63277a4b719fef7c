/*
 * Hosts the profile account screens in a navigation host and starts the profile graph at the
 * account fragment, with the launching intent's extras as its arguments. A back press always
 * finishes the activity. Before that, it reports success to the caller when the lazily resolved
 * TariffAccountsViewModel says the subscriptions changed.
 */
package com.zenrorio.phoenix.ui.screen.profile.account;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentContainerView;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.zenrorio.tricoloronline.mobile.R;

import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.androidx.viewmodel.GetViewModelKt;
import valvovia.BaseSessionActivity;
import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import androidx.activity.OnBackPressedDispatcherKt;

public final class ProfileAccountActivity extends BaseSessionActivity {

    public static final int NO_STATE = 0;
    /**
     * The view model is resolved through Koin on first read and tied to this activity's
     * ViewModelStore, so it outlives configuration changes; the NONE mode means it must only be
     * read from one thread.
     */
    public final Lazy viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> GetViewModelKt.resolveViewModel(JvmClassMappingKt.getKotlinClass(TariffAccountsViewModel.class), getViewModelStore(), null, getDefaultViewModelCreationExtras(), null, AndroidKoinScopeExtKt.getKoinScope(this), null));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_profile_account);
        FragmentContainerView navHostView = findViewById(R.id.profile_nav_host);
        // The cast requires profile_nav_host to hold a NavHostFragment, or it throws
        // ClassCastException.
        NavHostFragment navHostFragment = (NavHostFragment) navHostView.getFragment();
        NavController navController = navHostFragment.getNavController();
        NavGraph graph = navController.getNavInflater().inflate(R.navigation.profile);
        // The start destination set in code replaces the one in the graph resource, so this
        // activity always opens at the account fragment.
        graph.setStartDestination(R.id.profileAccountFragment);
        navController.setGraph(graph, getIntent().getExtras());

        // The callback is registered with this activity as lifecycle owner and is enabled, so it
        // takes over back presses while the activity is at least started, in place of the default
        // handling.
        OnBackPressedDispatcherKt.addCallback(getOnBackPressedDispatcher(), this, true, callback -> {
            // The result code -1 is set only when the subscriptions changed. It must be set before
            // finish() for the caller to receive it.
            if (((TariffAccountsViewModel) viewModel.getValue()).getHasChanges()) {
                setResult(Activity.RESULT_OK);
            }
            finish();
            return Unit.INSTANCE;
        });
    }
}
