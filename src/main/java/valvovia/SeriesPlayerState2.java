/*
 * Implements several states of a series player's state machine in one class, with stateId picking
 * the branch each callback runs. All instances share one SeriesPlayerState: a state change puts a
 * fresh object in machine.current (another id, or IdleState, LoadedState, PausedState) and usually
 * follows that with setFlag and transition. Load runs in state 0 and hands a loaded event to a new
 * state 2, which moves to 4 and starts an EventTask. Retry in state 1 also reaches 4, and play in
 * 4 moves to 5. Most error branches drop the machine to IdleState and have the presenter show the
 * error and retry.
 */
package valvovia;

import android.widget.ImageView;

import com.zenrorio.phoenix.interactors.vod.EpisodeMissingException;
import com.zenrorio.phoenix.interactors.vod.LoadNextEpisodeException;
import com.zenrorio.phoenix.interactors.vod.NotSupportTargetActionException;
import com.zenrorio.phoenix.ui.screen.player.series.SeriesPlayerActivity;

/**
 * For ids a method does not list, onError, onRetry, pause, play and onNext defer to
 * PlayerDelegate, while onEvent, load, retry, onResume and onSeek do nothing.
 */
public final class SeriesPlayerState2 extends PlayerDelegate {
    /**
     * Chooses the branch in every switch below and is fixed at construction.
     */
    public final int stateId;
    public final SeriesPlayerState machine;

    /**
     * The superclass receives the machine and 6. The id is kept separately so that one class can
     * stand for several states.
     */
    public SeriesPlayerState2( SeriesPlayerState seriesPlayerState, int i ) {
        super( seriesPlayerState, 6 );
        this.stateId = i;
        this.machine = seriesPlayerState;
    }

    private final void placeholder() {
    }

    @Override
    public void onEvent( PlayerEvent event ) {
        int state = this.stateId;
        SeriesPlayerState seriesPlayerState = this.machine;
        switch (state) {
            case 2: {
                PlayerCallback playerCallback = seriesPlayerState.current;
                event.toString();
                int session = SeriesPlayerState.session;
                // Because current is assigned before transition, any callback that reaches
                // machine.current during the transition goes to the new state 4, not to this
                // instance.
                seriesPlayerState.current = new SeriesPlayerState2(seriesPlayerState, 4);
                // In every branch of this class, setFlag and the following transition get the same
                // boolean.
                SeriesPlayerState.setFlag( seriesPlayerState, true );
                seriesPlayerState.transition(new EventTask( seriesPlayerState, event, null, 1 ), true );
                return;
            }
            case 3: {
                // State 3 pauses the surface with the event, hides the controls and shows progress
                // and content with subtitles off, then runs a transition without a task and with
                // the flag cleared. It leaves current unchanged.
                PlayerCallback playerCallback2 = seriesPlayerState.current;
                int session2 = SeriesPlayerState.session;
                ((PlayerSurfaceHolder) seriesPlayerState.surface).pause(event);
                SeriesPlayerPresenter seriesPlayerPresenter = seriesPlayerState.presenter;
                seriesPlayerPresenter.hideControls();
                SeriesPlayerActivity seriesPlayerActivity = (SeriesPlayerActivity) ((SeriesPlayerPresenter2) seriesPlayerPresenter.state).view.host;
                int requestCode = SeriesPlayerActivity.REQUEST_CODE;
                seriesPlayerActivity.setProgressVisible(true);
                seriesPlayerActivity.showContent();
                seriesPlayerActivity.setSubtitlesVisible(false);
                SeriesPlayerState.setFlag( seriesPlayerState, false );
                seriesPlayerState.transition(null, false);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Shared failure exit for state 0. It reports through PlayerDelegate's onError and drops the
     * machine to IdleState. The presenter then shows retry and the error, and the surface gets its
     * retry policy. Unlike the error branches of states 1 and 2, it starts no transition.
     */
    public void fail( Throwable error ) {
        super.onError( error );
        SeriesPlayerState seriesPlayerState = this.machine;
        seriesPlayerState.current = new IdleState(seriesPlayerState);
        SeriesPlayerPresenter seriesPlayerPresenter = seriesPlayerState.presenter;
        seriesPlayerPresenter.retry();
        seriesPlayerPresenter.hidePlaceholder();
        seriesPlayerPresenter.handleError(error);
        ((PlayerSurfaceHolder) seriesPlayerState.surface).setupRetryPolicy();
    }

    @Override
    public void load() {
        switch (this.stateId) {
            case 0:
                SeriesPlayerState seriesPlayerState = this.machine;
                PlayerCallback playerCallback = seriesPlayerState.current;
                int session = SeriesPlayerState.session;
                Object result;
                try {
                    pfa companion = rfa.c;
                    StateHolder stateHolder = seriesPlayerState.stateHolder;
                    stateHolder.update();
                    Throwable pending = ((LoadResult) stateHolder.value).error;
                    if (pending != null) {
                        pending.toString();
                        throw pending;
                    }
                    result = seriesPlayerState.loader.load();
                } catch (Throwable ex) {
                    pfa companion = rfa.c;
                    result = new qfa(ex);
                }
                // A Throwable from rfa.a goes to machine.current's onError, not this instance's,
                // so whichever state is current decides how it is handled.
                Throwable error = rfa.a(result);
                if (error != null) {
                    seriesPlayerState.current.onError( error );
                }
                // A qfa result counts as no event. Otherwise the value is cast to PlayerEvent, and
                // a null value ends the call with no state change.
                PlayerEvent playerEvent = (PlayerEvent) (result instanceof qfa ? null : result);
                if (playerEvent != null) {
                    // State 2 is installed as current before it gets the event, so its own move to
                    // state 4 replaces it.
                    SeriesPlayerState2 state = new SeriesPlayerState2( seriesPlayerState, 2 );
                    seriesPlayerState.current = state;
                    state.onEvent(playerEvent);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void retry() {
        switch (this.stateId) {
            case 1:
                SeriesPlayerState seriesPlayerState = this.machine;
                PlayerCallback playerCallback = seriesPlayerState.current;
                int session = SeriesPlayerState.session;
                seriesPlayerState.current = new SeriesPlayerState2(seriesPlayerState, 4);
                SeriesPlayerState.setFlag( seriesPlayerState, true );
                seriesPlayerState.transition(new RetryTask( seriesPlayerState, null, 2 ), true );
                return;
            default:
                return;
        }
    }

    @Override
    public void onError( Throwable error ) {
        int state = this.stateId;
        SeriesPlayerState seriesPlayerState = this.machine;
        switch (state) {
            // State 0 sorts load failures. A missing episode stops playback and closes the
            // activity. Unsupported-action, API response, named, timeout and parental errors go to
            // fail unchanged. Any other Throwable is replaced by a new LoadNextEpisodeException,
            // so the presenter never sees the original.
            case 0:
                PlayerCallback playerCallback = seriesPlayerState.current;
                error.toString();
                int session = SeriesPlayerState.session;
                boolean episodeMissing = error instanceof EpisodeMissingException;
                if (episodeMissing) {
                    // The activity is reached through the inherited data field, cast to
                    // SeriesPlayerState, rather than through machine.
                    SeriesPlayerState seriesPlayerState2 = (SeriesPlayerState) this.data;
                    PlayerCallback playerCallback2 = seriesPlayerState2.current;
                    stop();
                    ((SeriesPlayerActivity) ((SeriesPlayerPresenter2) seriesPlayerState2.presenter.state).view.host).finish();
                    return;
                }
                if (!(error instanceof NotSupportTargetActionException) && !(error instanceof ApiResponseException) && !(error instanceof NamedFailure) && !(error instanceof ApiTimeoutException) && !(error instanceof ParentalStopException)) {
                    fail(new LoadNextEpisodeException());
                    return;
                } else {
                    fail(error);
                    return;
                }
            // States 1 and 2 run the same steps. Base error handling and IdleState come first. A
            // flagged transition follows unless the error is a ParentalStopException. Then the
            // presenter retries, shows the error and hides the placeholder, and the surface sets
            // its retry policy.
            case 1:
                PlayerCallback playerCallback3 = seriesPlayerState.current;
                SeriesPlayerPresenter seriesPlayerPresenter3 = seriesPlayerState.presenter;
                int session2 = SeriesPlayerState.session;
                super.onError(error);
                seriesPlayerState.current = new IdleState(seriesPlayerState);
                if (!(error instanceof ParentalStopException)) {
                    SeriesPlayerState.setFlag( seriesPlayerState, true );
                    seriesPlayerState.transition(null, true);
                }
                seriesPlayerPresenter3.retry();
                seriesPlayerPresenter3.handleError(error);
                seriesPlayerPresenter3.hidePlaceholder();
                ((PlayerSurfaceHolder) seriesPlayerState.surface).setupRetryPolicy();
                return;
            case 2:
                PlayerCallback playerCallback4 = seriesPlayerState.current;
                SeriesPlayerPresenter seriesPlayerPresenter4 = seriesPlayerState.presenter;
                int session3 = SeriesPlayerState.session;
                super.onError( error );
                seriesPlayerState.current = new IdleState(seriesPlayerState);
                if (!(error instanceof ParentalStopException)) {
                    SeriesPlayerState.setFlag( seriesPlayerState, true );
                    seriesPlayerState.transition(null, true);
                }
                seriesPlayerPresenter4.retry();
                seriesPlayerPresenter4.handleError(error);
                seriesPlayerPresenter4.hidePlaceholder();
                ((PlayerSurfaceHolder) seriesPlayerState.surface).setupRetryPolicy();
                return;
            // State 3 releases the machine and hides the controls, but it keeps current and ends
            // with an unflagged transition.
            case 3:
                PlayerCallback playerCallback5 = seriesPlayerState.current;
                int session4 = SeriesPlayerState.session;
                super.onError( error );
                seriesPlayerState.release();
                seriesPlayerState.presenter.hideControls();
                SeriesPlayerState.setFlag( seriesPlayerState, false );
                seriesPlayerState.transition(null, false);
                return;
            // State 4 sets the surface retry policy first. For non-parental errors it calls
            // switchTo with retryState instead of transition. The presenter then hides the
            // placeholder before showing the error, the reverse of states 1 and 2.
            case 4:
                PlayerCallback playerCallback6 = seriesPlayerState.current;
                SeriesPlayerPresenter seriesPlayerPresenter5 = seriesPlayerState.presenter;
                int session5 = SeriesPlayerState.session;
                super.onError( error );
                seriesPlayerState.current = new IdleState(seriesPlayerState);
                ((PlayerSurfaceHolder) seriesPlayerState.surface).setupRetryPolicy();
                if (!(error instanceof ParentalStopException)) {
                    seriesPlayerState.switchTo(SeriesPlayerState.retryState, true);
                }
                seriesPlayerPresenter5.retry();
                seriesPlayerPresenter5.hidePlaceholder();
                seriesPlayerPresenter5.handleError(error);
                return;
            default:
                super.onError(error);
                return;
        }
    }

    @Override
    public void onRetry() {
        int state = this.stateId;
        SeriesPlayerState seriesPlayerState = this.machine;
        switch (state) {
            // State 3 releases the machine before the base retry runs.
            case 3:
                int session = SeriesPlayerState.session;
                seriesPlayerState.release();
                super.onRetry();
                return;
            case 5:
                // Readiness is read before super.onRetry, so the switch to PausedState depends on
                // the state before that call.
                boolean ready = seriesPlayerState.isReady();
                super.onRetry();
                if (ready) {
                    seriesPlayerState.current = new PausedState(seriesPlayerState);
                }
                return;
            default:
                super.onRetry();
                return;
        }
    }

    @Override
    public void onResume() {
        switch (this.stateId) {
            case 5:
                PlayerCallback playerCallback = this.machine.current;
                int session = SeriesPlayerState.session;
                resume();
                return;
            default:
                return;
        }
    }

    @Override
    public void onSeek() {
        int state = this.stateId;
        SeriesPlayerState seriesPlayerState = this.machine;
        switch (state) {
            case 0:
                PlayerCallback playerCallback = seriesPlayerState.current;
                int session = SeriesPlayerState.session;
                return;
            // State 4 settles into LoadedState. The controller and presenter overlays are hidden
            // and the poster becomes Android's INVISIBLE (4) if it exists. The flag is cleared,
            // but no transition follows.
            case 4:
                seriesPlayerState.current = new LoadedState(seriesPlayerState);
                seriesPlayerState.controller.hide();
                SeriesPlayerPresenter seriesPlayerPresenter = seriesPlayerState.presenter;
                seriesPlayerPresenter.hideControls();
                seriesPlayerPresenter.hidePlaceholder();
                ImageView imageView = ((PlayerSurfaceHolder) ((SeriesPlayerActivity) ((SeriesPlayerPresenter2) seriesPlayerPresenter.state).view.host).getPlayerView()).posterView;
                if (imageView != null) {
                    imageView.setVisibility(4);
                }
                SeriesPlayerState.setFlag( seriesPlayerState, false );
                return;
            default:
                return;
        }
    }

    @Override
    public void pause() {
        switch (this.stateId) {
            case 0:
                PlayerCallback playerCallback = this.machine.current;
                int session = SeriesPlayerState.session;
                return;
            case 5:
                PlayerCallback playerCallback2 = this.machine.current;
                int session2 = SeriesPlayerState.session;
                return;
            default:
                super.pause();
                return;
        }
    }

    @Override
    public void play() {
        switch (this.stateId) {
            case 4:
                SeriesPlayerState seriesPlayerState = this.machine;
                PlayerCallback playerCallback = seriesPlayerState.current;
                int session = SeriesPlayerState.session;
                seriesPlayerState.current = new SeriesPlayerState2(seriesPlayerState, 5);
                SeriesPlayerPresenter seriesPlayerPresenter = seriesPlayerState.presenter;
                seriesPlayerPresenter.hidePlaceholder();
                seriesPlayerPresenter.hideControls();
                seriesPlayerPresenter.retry();
                SeriesPlayerState.setFlag( seriesPlayerState, false );
                seriesPlayerState.transition(null, false);
                return;
            default:
                super.play();
                return;
        }
    }

    @Override
    public void onNext() {
        switch (this.stateId) {
            case 3:
                return;
            default:
                super.onNext();
                return;
        }
    }
}
