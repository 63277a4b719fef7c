/*
 * Shows SearchFragment as the activity's whole content. On the first resume it runs
 * Coroutines.setupRootView on the root view; on later resumes it only asks for insets to be
 * applied again.
 */
package com.zenrorio.phoenix.ui.screen.search;

import android.os.Bundle;
import android.view.View;

import valvovia.BaseSessionActivity;
import valvovia.Coroutines;
import androidx.core.view.ViewCompat;
import valvovia.SearchFragment;

public final class SearchActivity extends BaseSessionActivity {

    public static final int NO_STATE = 0;
    /**
     * The flag belongs to this instance, so a recreated activity runs the first-resume setup
     * again.
     */
    public boolean resumed;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores SearchFragment itself, so replacing it
        // again would discard the restored instance and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SearchFragment(), null)
                    .commit();
        }
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        View rootView = findViewById(android.R.id.content).getRootView();
        if (this.resumed) {
            ViewCompat.requestApplyInsets(rootView);
        } else {
            Coroutines.setupRootView(rootView);
        }
        this.resumed = true;
    }
}
