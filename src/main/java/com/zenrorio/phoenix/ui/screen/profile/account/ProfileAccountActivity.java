package com.zenrorio.phoenix.ui.screen.profile.account;

import android.os.Bundle;

import androidx.fragment.app.FragmentContainerView;

import com.zenrorio.tricoloronline.mobile.R;

import valvovia.BaseSessionActivity;
import valvovia.MultiLambda;
import valvovia.ProviderFunction2;
import valvovia.b27;
import valvovia.b98;
import valvovia.g5b;
import valvovia.m37;
import valvovia.n88;
import valvovia.s88;
import valvovia.u57;

public final class ProfileAccountActivity extends BaseSessionActivity {

    public static final int NO_STATE = 0;
    public final b27 viewModel = m37.a(u57.NONE, new ProviderFunction2(this, 14));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_profile_account);
        FragmentContainerView navHostView = findViewById(R.id.profile_nav_host);
        // The cast requires profile_nav_host to hold an s88 fragment, or it throws
        // ClassCastException.
        s88 navHostFragment = (s88) navHostView.getFragment();
        b98 inflater = (b98) navHostFragment.S().h.getValue();
        n88 graph = inflater.b(R.navigation.profile);
        // The graph is configured before it is passed to the controller below, along with the
        // launching intent's extras.
        graph.h.n(R.id.profileAccountFragment);
        navHostFragment.S().b.s(graph, getIntent().getExtras());

        g5b.d(this.getOnBackPressedDispatcher(), null, new MultiLambda(this, 10), 3);
    }
}
