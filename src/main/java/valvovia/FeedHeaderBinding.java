/*
 * Keeps the header layout's views in public fields so a caller can reach them directly, and gives
 * the first layout passed in as the binding's root.
 */
package valvovia;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of view_feed_header.xml (a feed row's header: title, icon, "all" arrow), as the generator writes it. */
public final class FeedHeaderBinding implements ViewBinding {
    /**
     * This is the layout getRoot returns; the field root is stored separately and getRoot never
     * returns it.
     */
    public final ConstraintLayout rootView;
    public final ImageView arrowImage;
    public final AppCompatImageView feedIcon;
    public final TextView feedTitle;
    public final ConstraintLayout root;

    /**
     * Stores each argument as given, without null checks.
     */
    public FeedHeaderBinding(ConstraintLayout rootView, ImageView arrowImage, AppCompatImageView feedIcon, TextView feedTitle, ConstraintLayout root) {
        this.rootView = rootView;
        this.arrowImage = arrowImage;
        this.feedIcon = feedIcon;
        this.feedTitle = feedTitle;
        this.root = root;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
