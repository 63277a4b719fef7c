package valvovia;

import android.widget.ImageView;

import com.zenrorio.phoenix.ui.screen.player.vod.VodPlayerActivity;

/**
 * Per-event behaviour of a VOD player session, chosen by a stateId fixed at construction. Some
 * events fall back to PlayerDelegate for ids that do not handle them, while others are then
 * ignored. States change by assigning session.state. Ids 0 and 1 move to id 3 on a start request
 * or a media item. Id 3 moves to TrailerSource and plays on prepare, or to id 4 when playback
 * ends. Errors in ids 0, 1 and 3 switch to ErrorAwareSubscriber, stop the player and report the
 * error, while id 2 cancels and clears loading.
 */
public final class VodPlayerState3 extends PlayerDelegate {
    public final int stateId;
    public final PlaybackSession3 player;

    public VodPlayerState3(PlaybackSession3 session, int stateId) {
        super(session, 7);
        this.stateId = stateId;
        this.player = session;
    }

    @Override
    public void onError(Throwable throwable) {
        switch(this.stateId) {
            case 0: {
                throwable.getClass();
                PlaybackSession3 session = this.player;
                PlayerState state = session.state;
                BoundDelegate delegate = session.delegate;
                int active = PlaybackSession3.activeSession;
                super.onError(throwable);
                session.state = new ErrorAwareSubscriber(session);
                // A ParentalStopException skips turning loading on and rerunning the session task.
                // Either way the player is stopped, the error is handed to the delegate, the
                // overlay is hidden and the retry policy is set.
                if(!(throwable instanceof ParentalStopException)) {
                    PlaybackSession3.setLoading(session, true);
                    session.runTask(null, true);
                }
                delegate.stopPlayer();
                delegate.handleError(throwable);
                delegate.hideOverlay();
                ((PlayerSurfaceHolder)session.surface).setupRetryPolicy();
                return;
            }
            // Same steps as id 0, in the same order.
            case 1: {
                throwable.getClass();
                PlaybackSession3 session = this.player;
                PlayerState state = session.state;
                BoundDelegate delegate = session.delegate;
                int active = PlaybackSession3.activeSession;
                super.onError(throwable);
                session.state = new ErrorAwareSubscriber(session);
                if(!(throwable instanceof ParentalStopException)) {
                    PlaybackSession3.setLoading(session, true);
                    session.runTask(null, true);
                }
                delegate.stopPlayer();
                delegate.handleError(throwable);
                delegate.hideOverlay();
                ((PlayerSurfaceHolder)session.surface).setupRetryPolicy();
                return;
            }
            case 2: {
                throwable.getClass();
                PlaybackSession3 session = this.player;
                PlayerState state = session.state;
                int active = PlaybackSession3.activeSession;
                super.onError(throwable);
                // Id 2 only cancels: it hides and clears loading and runs an empty task with
                // false, and this branch assigns no new state.
                session.cancel();
                session.delegate.hideLoading();
                PlaybackSession3.setLoading(session, false);
                session.runTask(null, false);
                return;
            }
            case 3: {
                throwable.getClass();
                PlaybackSession3 session = this.player;
                PlayerState state = session.state;
                BoundDelegate delegate = session.delegate;
                int active = PlaybackSession3.activeSession;
                super.onError(throwable);
                session.state = new ErrorAwareSubscriber(session);
                ((PlayerSurfaceHolder)session.surface).setupRetryPolicy();
                // Unlike ids 0 and 1, the retry policy is set right after the state change. A
                // non-parental error applies idleResult instead of rerunning the task, and the
                // error is reported last, after the overlay is hidden.
                if(!(throwable instanceof ParentalStopException)) {
                    session.applyResult(PlaybackSession3.idleResult, true);
                }
                delegate.stopPlayer();
                delegate.hideOverlay();
                delegate.handleError(throwable);
                return;
            }
            default: {
                super.onError(throwable);
            }
        }
    }

    @Override
    public void onMediaItem(PlayableContent item) {
        switch(this.stateId) {
            case 1: {
                PlaybackSession3 session = this.player;
                PlayerState state = session.state;
                item.toString();
                int active = PlaybackSession3.activeSession;
                // The state switches to id 3, the one with onPrepared and onPlaybackEnded
                // branches, before loading starts and the item task runs.
                session.state = new VodPlayerState3(session, 3);
                PlaybackSession3.setLoading(session, true);
                session.runTask(new ItemTask(session, item, null, 2), true);
                return;
            }
            // Id 2 treats an incoming item as a pause. The surface pauses on it, and the activity
            // is marked paused with its controls and overlay redrawn before loading is cleared.
            case 2: {
                PlaybackSession3 session = this.player;
                PlayerState state = session.state;
                int active = PlaybackSession3.activeSession;
                ((PlayerSurfaceHolder)session.surface).pause(item);
                BoundDelegate delegate = session.delegate;
                delegate.hideLoading();
                VodPlayerActivity activity = (VodPlayerActivity)((VodPlayerState2)delegate.target).host.activity;
                int launchState = VodPlayerActivity.defaultState;
                activity.setPaused(true);
                activity.refreshControls();
                activity.refreshOverlay();
                PlaybackSession3.setLoading(session, false);
                session.runTask(null, false);
                return;
            }
            // Other ids ignore media items and do not call the superclass.
            default: {
            }
        }
    }

    @Override
    public void onStartRequested() {
        switch(this.stateId) {
            case 0: {
                PlaybackSession3 session = this.player;
                PlayerState state = session.state;
                int active = PlaybackSession3.activeSession;
                // A start request in id 0 moves to id 3 and runs a SessionTask with loading shown;
                // other ids ignore it.
                session.state = new VodPlayerState3(session, 3);
                PlaybackSession3.setLoading(session, true);
                session.runTask(new SessionTask(session, null, 4), true);
            }
            default: {
            }
        }
    }

    @Override
    public void stop() {
        switch(this.stateId) {
            case 2: {
                int active = PlaybackSession3.activeSession;
                // Id 2 cancels the session before the superclass stop runs.
                this.player.cancel();
                super.stop();
                return;
            }
            case 4: {
                PlaybackSession3 session = this.player;
                // canResume is sampled before super.stop(), and only if it was true does the
                // session then move to ResumeState.
                boolean canResume = session.canResume();
                super.stop();
                if(canResume) {
                    session.state = new ResumeState(session);
                }
                return;
            }
            default: {
                super.stop();
                return;
            }
        }
    }

    @Override
    public void onFinished() {
        switch(this.stateId) {
            case 4: {
                PlayerState state = this.player.state;
                int active = PlaybackSession3.activeSession;
                // Only id 4, the state reached after playback ends, resets to the start; other ids
                // ignore onFinished.
                this.resetToStart();
                return;
            }
            default: {
            }
        }
    }

    @Override
    public void pause() {
        switch(this.stateId) {
            // Id 4 swallows pause, so the superclass pause never runs once playback has ended.
            case 4: {
                PlayerState state = this.player.state;
                int active = PlaybackSession3.activeSession;
                return;
            }
            default: {
                super.pause();
            }
        }
    }

    @Override
    public void refresh() {
        switch(this.stateId) {
            // Refresh does nothing in id 2; every other id defers to PlayerDelegate.
            case 2: {
                break;
            }
            default: {
                super.refresh();
                break;
            }
        }
    }

    @Override
    public void onPlaybackEnded() {
        switch(this.stateId) {
            case 3: {
                PlaybackSession3 session = this.player;
                PlayerState state = session.state;
                int active = PlaybackSession3.activeSession;
                // Id 3 moves to id 4 before hiding the UI and stopping the player, then clears
                // loading and runs an empty task.
                session.state = new VodPlayerState3(session, 4);
                BoundDelegate delegate = session.delegate;
                delegate.hideOverlay();
                delegate.hideLoading();
                delegate.stopPlayer();
                PlaybackSession3.setLoading(session, false);
                session.runTask(null, false);
                return;
            }
            default: {
                super.onPlaybackEnded();
            }
        }
    }

    @Override
    public void onPrepared() {
        switch(this.stateId) {
            case 3: {
                PlaybackSession3 session = this.player;
                PlayerState state = session.state;
                int active = PlaybackSession3.activeSession;
                // Once prepared, id 3 hands over to TrailerSource and starts playback before
                // hiding loading and overlay.
                session.state = new TrailerSource(session);
                session.playback.play();
                BoundDelegate delegate = session.delegate;
                delegate.hideLoading();
                delegate.hideOverlay();
                ImageView posterView = ((PlayerSurfaceHolder)((VodPlayerActivity)((VodPlayerState2)delegate.target).host.activity).getSurfaceHolder()).posterView;
                // The poster view may be absent. When present it is set to INVISIBLE (4), which
                // hides it but keeps its layout space.
                if(posterView != null) {
                    posterView.setVisibility(4);
                }
                PlaybackSession3.setLoading(session, false);
            }
            default: {
            }
        }
    }

    private final void onReset() {
    }
}
