/*
 * Binds the player screen layout's views: the content root, the screen UI layer, the player
 * container, the progress bar, the shutter image, the video surface and the tvis container. bind
 * finds each child under the given root and returns a binding holding all of them, or throws
 * NullPointerException naming an id. rootPlayer is the root itself, not a looked-up child.
 */
package valvovia;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of ac_player.xml (the player screen), as the generator writes it. */
public final class PlayerBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final FrameLayout contentRoot;
    public final FrameLayout flScreenUi;
    public final FrameLayout playerContainer;
    public final ProgressBar progressBar;
    public final FrameLayout rootPlayer;
    public final ImageView shutterImage;
    public final SurfaceView surfaceView;
    public final FrameLayout tvisContainer;

    private PlayerBinding(FrameLayout rootView, FrameLayout contentRoot, FrameLayout flScreenUi, FrameLayout playerContainer, ProgressBar progressBar,
                          ImageView shutterImage, SurfaceView surfaceView, FrameLayout tvisContainer) {
        this.rootView = rootView;
        this.contentRoot = contentRoot;
        this.flScreenUi = flScreenUi;
        this.playerContainer = playerContainer;
        this.progressBar = progressBar;
        // rootPlayer and rootView are the same FrameLayout, set from one argument.
        this.rootPlayer = rootView;
        this.shutterImage = shutterImage;
        this.surfaceView = surfaceView;
        this.tvisContainer = tvisContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static PlayerBinding bind(View rootView) {
        int id = R.id.contentRoot;
        FrameLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
        id = R.id.fl_screen_ui;
        FrameLayout flScreenUi = ViewBindings.findChildViewById(rootView, id);
        if (contentRoot == null || flScreenUi == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // From here on each view is checked right after its lookup. A failure in this chain
        // therefore leaves id on the view that was missing, and that id is what the final message
        // names.
        id = R.id.playerContainer;
        FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
        if (playerContainer != null) {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                id = R.id.shutterImage;
                ImageView shutterImage = ViewBindings.findChildViewById(rootView, id);
                if (shutterImage != null) {
                    id = R.id.surfaceView;
                    SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
                    if (surfaceView != null) {
                        id = R.id.tvisContainer;
                        FrameLayout tvisContainer = ViewBindings.findChildViewById(rootView, id);
                        if (tvisContainer != null) {
                            // The root must be a FrameLayout; for any other root type the cast
                            // throws ClassCastException.
                            return new PlayerBinding((FrameLayout) rootView, contentRoot, flScreenUi, playerContainer, progressBar, shutterImage,
                                    surfaceView, tvisContainer);
                        }
                    }
                }
            }
        }
        // This line is reached when any of the five lookups in the nested chain returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
