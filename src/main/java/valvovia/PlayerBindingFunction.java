/*
 * Binds an inflated player layout view to an AcPlayerBinding by looking up each required child by
 * ID, and fails on the first one that is missing. The lookups run in a fixed nested order, and
 * each lookup first records its ID so the failure message can name the view that was not found.
 * The shared BINDER instance is a one-argument function reference to AcPlayerBinding.bind, so it
 * can be passed wherever a Function1 from View to binding is expected.
 */
package valvovia;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.zenrorio.phoenix.ui.widget.player.PlayerErrorView;
import com.zenrorio.tricoloronline.mobile.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PlayerBindingFunction extends FunctionReferenceImpl implements Function1 {
    /**
     * Arity 1 and the bind signature describe the referenced function to Kotlin reflection; the
     * trailing 0 is passed through to FunctionReferenceImpl unchanged.
     */
    public static final PlayerBindingFunction BINDER = new PlayerBindingFunction(1, AcPlayerBinding.class, "bind", "bind(Landroid/view/View;)Lcom/zenrorio/tricoloronline/mobile/databinding/AcPlayerBinding;", 0);

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        // Calling getClass fails fast with a NullPointerException when the view is null, before
        // any lookup runs.
        view.getClass();
        // The variable i always holds the ID of the lookup in progress, so after a failed check it
        // is the ID of the missing view.
        int i = R.id.fl_screen_ui;
        // The screen UI frame is only checked for presence and is not passed to the binding.
        if (((FrameLayout) ViewBindings.findChildViewById(view, R.id.fl_screen_ui)) != null) {
            i = R.id.playback_controls_fragment_holder;
            FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(view, R.id.playback_controls_fragment_holder);
            if (fragmentContainerView != null) {
                i = R.id.player_curtain;
                ImageView imageView = ViewBindings.findChildViewById(view, R.id.player_curtain);
                if (imageView != null) {
                    i = R.id.playerErrorView;
                    PlayerErrorView playerErrorView = ViewBindings.findChildViewById(view, R.id.playerErrorView);
                    if (playerErrorView != null) {
                        i = R.id.player_frame;
                        FrameLayout frameLayout = ViewBindings.findChildViewById(view, R.id.player_frame);
                        if (frameLayout != null) {
                            i = R.id.player_surface;
                            SurfaceView surfaceView = ViewBindings.findChildViewById(view, R.id.player_surface);
                            if (surfaceView != null) {
                                i = R.id.player_surface_frame;
                                FrameLayout frameLayout2 = ViewBindings.findChildViewById(view, R.id.player_surface_frame);
                                if (frameLayout2 != null) {
                                    i = R.id.progress_bar;
                                    ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progress_bar);
                                    if (progressBar != null) {
                                        // The root itself is cast to FrameLayout, so binding any
                                        // other root type throws ClassCastException instead of
                                        // reporting a missing view.
                                        FrameLayout frameLayout3 = (FrameLayout) view;
                                        i = R.id.tvis_view_container;
                                        FrameLayout frameLayout4 = ViewBindings.findChildViewById(view, R.id.tvis_view_container);
                                        if (frameLayout4 != null) {
                                            // Reached only when all nine required views, root
                                            // included, are present.
                                            return new AcPlayerBinding(fragmentContainerView, imageView, playerErrorView, frameLayout, surfaceView, frameLayout2, progressBar, frameLayout3, frameLayout4);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the recorded ID to its resource name, for example a package-qualified
        // "id/player_surface" form, so the message is readable.
        String resourceName = view.getResources().getResourceName(i);
        // Any null lookup falls through to here, and the message names only the first missing
        // view, because lookups stop at that point.
        DispatchAdapter.throwNullPointer("Missing required view with ID: ".concat(resourceName));
        return null;
    }

    public PlayerBindingFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
