/*
 * Binds the series-navigation sheet, whose root is a
 * BaseFullscreenBottomSheetNestedScrollingLayout. Its children are the content area, the episode
 * list, the error block, the expand button, the message, the reload button and the series title.
 * All seven children are required: bind looks them up in a fixed order and fails on the first one
 * absent.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrorio.phoenix.ui.screen.player.overlay.components.BaseFullscreenBottomSheetNestedScrollingLayout;
import com.zenrorio.tricoloronline.mobile.R;

/** View binding of layout_series_navigation.xml, as the generator writes it. */
public final class SeriesNavigationBinding implements ViewBinding {
    private final BaseFullscreenBottomSheetNestedScrollingLayout rootView;
    public final ConstraintLayout content;
    public final RecyclerView episodes;
    public final LinearLayout error;
    public final AppCompatImageButton expandButton;
    public final TextView message;
    public final Button reload;
    public final TextView seriesTitle;

    private SeriesNavigationBinding(BaseFullscreenBottomSheetNestedScrollingLayout rootView, ConstraintLayout content, RecyclerView episodes,
            LinearLayout error, AppCompatImageButton expandButton, TextView message, Button reload, TextView seriesTitle) {
        this.rootView = rootView;
        this.content = content;
        this.episodes = episodes;
        this.error = error;
        this.expandButton = expandButton;
        this.message = message;
        this.reload = reload;
        this.seriesTitle = seriesTitle;
    }

    @Override
    public BaseFullscreenBottomSheetNestedScrollingLayout getRoot() {
        return rootView;
    }

    public static SeriesNavigationBinding bind(View rootView) {
        // id is set before each lookup and keeps that value when the block is left, which is how
        // the exception names the failing view.
        int id;
        // A labelled block takes the place of nested ifs: any null lookup breaks out to the throw
        // below and skips the constructor.
        missingId: {
            id = R.id.content;
            // findChildViewById searches descendants only, so a root carrying this id would not
            // match.
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) break missingId;
            id = R.id.episodes;
            RecyclerView episodes = ViewBindings.findChildViewById(rootView, id);
            if (episodes == null) break missingId;
            id = R.id.error;
            LinearLayout error = ViewBindings.findChildViewById(rootView, id);
            if (error == null) break missingId;
            id = R.id.expand_button;
            AppCompatImageButton expandButton = ViewBindings.findChildViewById(rootView, id);
            if (expandButton == null) break missingId;
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) break missingId;
            id = R.id.reload;
            Button reload = ViewBindings.findChildViewById(rootView, id);
            if (reload == null) break missingId;
            id = R.id.series_title;
            TextView seriesTitle = ViewBindings.findChildViewById(rootView, id);
            if (seriesTitle == null) break missingId;
            // Reached only with all seven views non-null. The root cast throws ClassCastException
            // if the layout's root is of another type.
            return new SeriesNavigationBinding((BaseFullscreenBottomSheetNestedScrollingLayout) rootView, content, episodes, error, expandButton,
                    message, reload, seriesTitle);
        }
        // For example, with content, episodes and error present but expand_button absent, id is
        // R.id.expand_button and the message ends in id/expand_button.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
