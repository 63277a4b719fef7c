/*
 * Shows a GenreHostFragment in the content area and hands it the genre id, feed type and title
 * from the launching intent. The fragment is added only on a fresh start; after recreation the
 * fragment manager restores the one already added, so no second copy is stacked. The genre id and
 * feed type are required and throw IllegalStateException when missing, while the title falls back
 * to "".
 */
package com.zenrorio.phoenix.ui.screen.genre;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.IntentCompat;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.io.Serializable;

import feedtype.EntityFeedType;

import valvovia.BaseSessionActivity;
import valvovia.GenreHostFragment;

public final class GenreActivity extends BaseSessionActivity {

    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            String item_id_key = getIntent().getStringExtra("GENRE_ID_KEY");
            if (item_id_key != null) {
                Intent intent = getIntent();
                // Yields null when the extra is absent or is not an EntityFeedType.
                Serializable serializable = IntentCompat.getSerializableExtra(intent, "VOD_ITEM_TYPE_KEY", EntityFeedType.class);
                if (serializable != null) {
                    EntityFeedType vodType = (EntityFeedType) serializable;
                    String genre_feed_title = getIntent().getStringExtra("GENRE_FEED_TITLE");
                    if (genre_feed_title == null) {
                        // Gives the fragment a non-null title even when the caller sent none.
                        genre_feed_title = "";
                    }
                    String str = genre_feed_title;
                    Fragment fragment = new GenreHostFragment();
                    Bundle args = new Bundle();
                    args.putString("GENRE_ID_KEY", item_id_key);
                    args.putSerializable("VOD_ITEM_TYPE_KEY", vodType);
                    args.putSerializable("GENRE_FEED_TITLE", str);
                    fragment.setArguments(args);
                    // android.R.id.content is the activity's root content container.
                    transaction.replace(android.R.id.content, fragment, null);
                    transaction.commit();
                    // Returning here keeps the success path away from the throw below.
                    return;
                }
                // Reached when the genre id is present but the feed type is not.
                throw new IllegalStateException("Required value was null.");
            } else {
                throw new IllegalStateException("Required value was null.");
            }
        }
    }

}
