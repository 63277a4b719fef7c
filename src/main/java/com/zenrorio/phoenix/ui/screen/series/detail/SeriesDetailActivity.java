/*
 * Opens the series detail screen. start launches it with the chosen Entity as an intent extra.
 * onCreate reads that extra back and hands it to the series_detail navigation graph under the key
 * entity, as the start destination's argument.
 */
package com.zenrorio.phoenix.ui.screen.series.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.core.content.IntentCompat;

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity;
import com.zenrorio.tricoloronline.mobile.R;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import java.io.Serializable;

import valvovia.BaseSessionActivity;

public final class SeriesDetailActivity extends BaseSessionActivity {

    /** Opens the details of [entity] from [fragment]; [launcher] hears when they close. */
    public static void start(androidx.fragment.app.Fragment fragment, Entity entity,
                             androidx.activity.result.ActivityResultLauncher<Intent> launcher) {
        launcher.launch(new Intent(fragment.requireContext(), SeriesDetailActivity.class).putExtra("VOD_SERIAL_ID_KEY", entity));
    }

    public static final int NO_STATE = 0;

    public SeriesDetailActivity() {
        super(R.layout.ac_generic_navigation_fragment_view);
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();
        // This returns null when the extra is missing, for example when the activity is opened
        // without start; that null then goes into the arguments unchanged.
        Entity entity = IntentCompat.getParcelableExtra(intent, "VOD_SERIAL_ID_KEY", Entity.class);

        // findFragmentById returns null if navHostFragment is absent from the layout, which makes
        // this line throw NullPointerException.
        NavController navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.navHostFragment)).getNavController();
        Bundle args = new Bundle();
        // The check looks at the Entity class rather than the value, so that type alone decides
        // which branch runs.
        if (Parcelable.class.isAssignableFrom(Entity.class)) {
            args.putParcelable("entity", entity);
        } else if (Serializable.class.isAssignableFrom(Entity.class)) {
            args.putSerializable("entity", (Serializable) entity);
        } else {
            throw new UnsupportedOperationException(Entity.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        }

        navController.setGraph(navController.getNavInflater().inflate(R.navigation.series_detail), args);
    }
}
