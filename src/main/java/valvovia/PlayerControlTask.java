/*
 * Runnable that applies one deferred action to a PlayerControlView, chosen by an int code fixed at
 * construction.
 */
package valvovia;

import com.google.android.exoplayer2.ui.PlayerControlView;

public final class PlayerControlTask implements Runnable {
    public final int action;
    public final PlayerControlView view;

    public PlayerControlTask(PlayerControlView playerControlView, int i) {
        this.action = i;
        this.view = playerControlView;
    }

    @Override
    public final void run() {
        int i = this.action;
        PlayerControlView playerControlView = this.view;
        // Code 0 calls the static PlayerControlView.a with the view; every other code hides the
        // view.
        switch (i) {
            case 0:
                PlayerControlView.a(playerControlView);
                return;
            default:
                playerControlView.hide();
                return;
        }
    }
}
