/*
 * A fetch owner that resolves each request by loading a page of 20 films for the given string from
 * the EPG remote source; it registers itself with FetchOwner during construction.
 */
package valvovia;

public final class ResolvingRequestHandler extends FetchOwner {

    public final EpgRemoteSource remoteSource;
    public final Channel2 channel;

    public ResolvingRequestHandler(EpgRemoteSource remoteSource, NetworkErrorMapper extraMarker, AnalyticsTracker analyticsTracker) {
        super(extraMarker, analyticsTracker);
        this.remoteSource = remoteSource;
        FetchOwner.register(this);
        this.channel = new Channel2(1);
    }

    @Override // valvovia.FetchOwner
    public final Object resolveRequest(String str, SuspendContinuation continuation) {
        int defaultId = EpgRemoteSource.DEFAULT_ID;
        ResumableContinuation resumableContinuation = (ResumableContinuation) continuation;
        // The page size is fixed at 20, and the continuation must be a ResumableContinuation or
        // the cast throws.
        return this.remoteSource.loadFilmsPage(str, 20, resumableContinuation);
    }
}
