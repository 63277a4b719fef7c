/*
 * Opens the details screen for an Entity sent in the launching intent under "VOD_MODEL_KEY", and
 * picks which fragment of the vod_details navigation graph comes first. start() puts the entity
 * into the intent and launches it through the caller's result launcher. onCreate reads the entity
 * back, wraps it in a Bundle under "entity" and chooses the start destination by the entity's
 * runtime type. It then installs the graph on the layout's NavHostFragment, so the first fragment
 * finds the entity in its arguments.
 */
package com.zenrorio.phoenix.ui.screen.film;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.core.content.IntentCompat;

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity;
import com.zenrorio.tricoloronline.mobile.R;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import java.io.Serializable;

import kotlin.Pair;

import valvovia.BaseSessionActivity;
import valvovia.MovieEntity;
import valvovia.ProgramEntity;
import valvovia.SearchCatchUp;

public final class VodDetailsActivity extends BaseSessionActivity {

    /** Opens the details of [entity] from [fragment]; [launcher] hears when they close. */
    public static void start(androidx.fragment.app.Fragment fragment, Entity entity,
                             androidx.activity.result.ActivityResultLauncher<Intent> launcher) {
        // The extra key must match the one onCreate reads back.
        launcher.launch(new Intent(fragment.requireContext(), VodDetailsActivity.class).putExtra("VOD_MODEL_KEY", entity));
    }

    public static final int DEFAULT_CODE = 0;

    public VodDetailsActivity() {
        // onCreate looks up navHostFragment in this layout, so the layout must hold a
        // NavHostFragment with that id.
        super(R.layout.ac_generic_navigation_fragment_view);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Yields null when the extra is absent or is not an Entity.
        Entity entity = IntentCompat.getParcelableExtra(intent, "VOD_MODEL_KEY", Entity.class);
        Pair<Integer, Bundle> pair;
        // A null entity fails every instanceof and ends up in this branch. MovieEntity,
        // SearchCatchUp and ProgramEntity all start at catchUpDetailsFragment; every other
        // Entity starts at vodDetailsFragment.
        if (!(entity instanceof MovieEntity) && !(entity instanceof SearchCatchUp) && !(entity instanceof ProgramEntity)) {
            Bundle arguments = new Bundle();
            // The test is on the declared Entity class, not on the runtime object, so every entity
            // takes the same path here; the Serializable fallback and the throw matter only if
            // Entity is neither type.
            if (Parcelable.class.isAssignableFrom(Entity.class)) {
                arguments.putParcelable("entity", entity);
            } else {
                if (!Serializable.class.isAssignableFrom(Entity.class)) {
                    throw new UnsupportedOperationException(Entity.class.getName()
                            .concat(" must implement Parcelable or Serializable or must be an Enum."));
                }
                arguments.putSerializable("entity", (Serializable) entity);
            }
            pair = new Pair<>(R.id.vodDetailsFragment, arguments);
        } else {
            // Catch-up items open their own details screen
            Bundle arguments = new Bundle();
            // Packs the entity exactly as the other branch does; only the destination id differs.
            if (Parcelable.class.isAssignableFrom(Entity.class)) {
                arguments.putParcelable("entity", entity);
            } else {
                if (!Serializable.class.isAssignableFrom(Entity.class)) {
                    throw new UnsupportedOperationException(Entity.class.getName()
                            .concat(" must implement Parcelable or Serializable or must be an Enum."));
                }
                arguments.putSerializable("entity", (Serializable) entity);
            }
            pair = new Pair<>(R.id.catchUpDetailsFragment, arguments);
        }
        int destinationId = pair.getFirst();
        Bundle startArguments = pair.getSecond();
        NavController navigationController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.navHostFragment)).getNavController();
        NavGraph graph = navigationController.getNavInflater().inflate(R.navigation.vod_details);
        // The start destination has to change before setGraph, because setGraph goes straight to
        // the graph's start destination with the given arguments.
        graph.setStartDestination(destinationId);
        navigationController.setGraph(graph, startArguments);
    }
}
