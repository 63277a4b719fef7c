/*
 * Holds the bottom bar's views as final references, each set once by the constructor from its
 * matching parameter; nothing is looked up or checked here, so a null view passed in stays null.
 */
package valvovia;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

/** The views of widget_tv_player_bottom_bar.xml that TvPlayerBottomBar binds (its root is the bar itself). */
public final class BottomBarBinding {
    public final View root;
    public final LinearLayout controlsContainer;
    public final Button disableAdvertButton;
    public final AppCompatImageButton favorite;
    public final TextView live;
    public final AppCompatImageButton lock;
    public final AppCompatImageButton settingsButton;
    public final AppCompatImageButton wideSwitcher;

    /**
     * Four parameters share the type AppCompatImageButton, so swapping favorite, lock,
     * settingsButton or wideSwitcher still compiles but binds the wrong icon.
     */
    public BottomBarBinding(View root, LinearLayout controlsContainer, Button disableAdvertButton, AppCompatImageButton favorite,
            TextView live, AppCompatImageButton lock, AppCompatImageButton settingsButton, AppCompatImageButton wideSwitcher) {
        this.root = root;
        this.controlsContainer = controlsContainer;
        this.disableAdvertButton = disableAdvertButton;
        this.favorite = favorite;
        this.live = live;
        this.lock = lock;
        this.settingsButton = settingsButton;
        this.wideSwitcher = wideSwitcher;
    }
}
