/*
 * On error, after base handling, stops the session's player, passes the error to its delegate,
 * hides the overlay and asks the holder to set up a retry policy. On start, it only resets to the
 * start.
 */
package valvovia;

public final class ErrorAwareSubscriber extends PlayerDelegate {

    public final PlaybackSession3 session;

    public ErrorAwareSubscriber(PlaybackSession3 session) {
        super(session, 7);
        this.session = session;
    }

    @Override
    public final void onError(Throwable th) {
        super.onError(th);
        PlaybackSession3 player = session;
        player.delegate.stopPlayer();
        BoundDelegate delegate = player.delegate;
        delegate.handleError(th);
        // The holder is cast to PlayerSurfaceHolder on the next line, so any other holder type
        // throws ClassCastException.
        delegate.hideOverlay();
        ((PlayerSurfaceHolder) player.holder).setupRetryPolicy();
    }

    @Override
    public final void onStart() {
        PlayerState state = session.state;
        int active = PlaybackSession3.activeSession;
        resetToStart();
    }
}
