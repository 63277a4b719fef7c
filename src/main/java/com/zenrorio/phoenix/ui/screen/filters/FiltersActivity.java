/*
 * Hosts the filters navigation graph and feeds it a FiltersArguments read from the launching
 * intent under "FILTERS_ARGUMENTS_KEY". onCreate needs both the intent and that extra, and throws
 * IllegalStateException if either is missing. It then puts the arguments in a Bundle under
 * "filtersArguments" and installs the graph with that Bundle as the start destination's arguments.
 */
package com.zenrorio.phoenix.ui.screen.filters;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.core.content.IntentCompat;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.zenrorio.tricoloronline.mobile.R;

import java.io.Serializable;

import valvovia.BaseSessionActivity;
import valvovia.FiltersStartFragmentArgs;

public final class FiltersActivity extends BaseSessionActivity {
    public static final int DEFAULT_CODE = 0;

    static {
        // Resolves the class name; the result is not used
        kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(FiltersActivity.class).getSimpleName();
    }

    public FiltersActivity() {
        // The layout must hold a NavHostFragment with id navHostFragment, which onCreate looks up.
        super(R.layout.ac_generic_navigation_fragment_view);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            // Yields null when the extra is absent or is not a FiltersArguments.
            FiltersArguments filtersArguments = IntentCompat.getParcelableExtra(intent, "FILTERS_ARGUMENTS_KEY", FiltersArguments.class);
            if (filtersArguments != null) {
                new FiltersStartFragmentArgs(filtersArguments).toString();
                NavController navigationController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.navHostFragment)).getNavController();
                Bundle arguments = new Bundle();
                // The check is on the declared class, so every call takes the same branch.
                if (Parcelable.class.isAssignableFrom(FiltersArguments.class)) {
                    arguments.putParcelable("filtersArguments", filtersArguments);
                } else {
                    if (!Serializable.class.isAssignableFrom(FiltersArguments.class)) {
                        throw new UnsupportedOperationException(FiltersArguments.class.getName()
                                .concat(" must implement Parcelable or Serializable or must be an Enum."));
                    }
                    arguments.putSerializable("filtersArguments", (Serializable) (Object) filtersArguments);
                }
                // The graph keeps its own start destination; only the arguments are supplied here.
                navigationController.setGraph(navigationController.getNavInflater().inflate(R.navigation.filters), arguments);
            } else {
                // Reached when the intent lacks the filters extra.
                throw new IllegalStateException("Required value was null.");
            }
        } else {
            throw new IllegalStateException("Required value was null.");
        }
    }
}
