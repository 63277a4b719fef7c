/*
 * Keeps references to the views of an inflated layout so callers can reach them without repeated
 * lookups. The static bind finds five children of the episode-number row by ID and wraps them. The
 * other constructors reuse the same six fields for different layouts and store views of other
 * types in them, so what a field holds depends on which constructor built the object. getRoot
 * returns rootView, and the two accessors cast fields back to the types that one particular form
 * stores there.
 */
package valvovia;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenrorio.phoenix.ui.screen.player.overlay.components.BaseFullscreenBottomSheetNestedScrollingLayout;
import com.zenrorio.tricoloronline.mobile.R;

public final class EpisodeViewBinding implements ViewBinding {
    public final View rootView;
    public final Object parent;
    public final TextView episodeNumberText;
    public final View partText;
    public final View delimiterView;
    public final View seasonNumberText;

    public EpisodeViewBinding(View view, View parent, TextView episodeNumberText, TextView partText, View delimiterView, TextView seasonNumberText) {
        this.rootView = view;
        this.parent = parent;
        this.episodeNumberText = episodeNumberText;
        this.partText = partText;
        this.delimiterView = delimiterView;
        this.seasonNumberText = seasonNumberText;
    }

    public static EpisodeViewBinding bind(View view) {
        // Each lookup first records its ID in id. When a child is missing, the exception therefore
        // names the first ID that was not found, and the lookups after it are skipped.
        int id = R.id.episodeNumberPartDelimiter;
        ImageView partDelimiter = ViewBindings.findChildViewById(view, R.id.episodeNumberPartDelimiter);
        if(partDelimiter != null) {
            id = R.id.episodeNumberText;
            TextView episodeText = ViewBindings.findChildViewById(view, R.id.episodeNumberText);
            if(episodeText != null) {
                id = R.id.partText;
                TextView partTextView = ViewBindings.findChildViewById(view, R.id.partText);
                if(partTextView != null) {
                    id = R.id.seasonEpisodeNumbersDelimiter;
                    ImageView seasonDelimiter = ViewBindings.findChildViewById(view, R.id.seasonEpisodeNumbersDelimiter);
                    if(seasonDelimiter != null) {
                        id = R.id.seasonNumberText;
                        TextView seasonText = ViewBindings.findChildViewById(view, R.id.seasonNumberText);
                        if(seasonText != null) {
                            // The root is cast to LinearLayout, so bind expects a view of that
                            // type. The part delimiter is kept in parent and the season delimiter
                            // in delimiterView.
                            return new EpisodeViewBinding(((LinearLayout)view), partDelimiter, episodeText, partTextView, seasonDelimiter, seasonText);
                        }
                    }
                }
            }
        }
        // Reached only when a required child is absent. getResourceName turns the last tried ID
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The progress bar goes into seasonNumberText and the icon into delimiterView. Field names
     * stay the same whatever is stored in them.
     */
    public EpisodeViewBinding(ConstraintLayout root, EpisodeViewBinding content, ImageView icon, ProgressBar progressBar, TextView title, TextView subtitle) {
        this.rootView = root;
        this.parent = content;
        this.seasonNumberText = progressBar;
        this.delimiterView = icon;
        this.episodeNumberText = title;
        this.partText = subtitle;
    }

    /**
     * The image button is not kept. The container goes into parent and the two labels go into
     * seasonNumberText and delimiterView.
     */
    public EpisodeViewBinding(LinearLayout root, TextView title, TextView subtitle, LinearLayout container, ImageButton button, TextView firstLabel, TextView secondLabel) {
        this.rootView = root;
        this.episodeNumberText = title;
        this.partText = subtitle;
        this.parent = container;
        this.seasonNumberText = firstLabel;
        this.delimiterView = secondLabel;
    }

    /**
     * The button is not kept. The shapeable image goes into parent, which getChannelIconImage
     * reads back.
     */
    public EpisodeViewBinding(ConstraintLayout root, ImageButton button, TextView title, ShapeableImageView image, TextView subtitle, TextView firstLabel,
            TextView secondLabel) {
        this.rootView = root;
        this.episodeNumberText = title;
        this.parent = image;
        this.partText = subtitle;
        this.seasonNumberText = firstLabel;
        this.delimiterView = secondLabel;
    }

    /**
     * The bottom sheet is stored as parent and the content layout as partText, while the
     * LinearLayout becomes the root that getRoot returns.
     */
    public EpisodeViewBinding(BaseFullscreenBottomSheetNestedScrollingLayout sheet, ConstraintLayout content, LinearLayout root,
            AppCompatImageButton imageButton, Button button, TextView title) {
        this.parent = sheet;
        this.partText = content;
        this.rootView = root;
        this.seasonNumberText = imageButton;
        this.delimiterView = button;
        this.episodeNumberText = title;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** widget_streaming_toolbar.xml (the 7-view form): the channel logo and the title. */
    public ShapeableImageView getChannelIconImage() {
        return (ShapeableImageView) parent;
    }

    public TextView getTitleText() {
        // Works only on objects whose delimiterView holds a TextView. For example, the bind form
        // keeps an ImageView there, so this cast would throw ClassCastException.
        return (TextView) delimiterView;
    }
}
