/*
 * Player delegate bound to one SeriesPlayerState. onStart resets playback to the start. stop hides
 * the placeholder and controls, calls retry on the presenter, marks the service not ready and
 * calls updateState with null and false.
 */
package valvovia;

public final class ReceiverController extends PlayerDelegate {

    public final SeriesPlayerState service;


    public ReceiverController(final SeriesPlayerState service) {
        super(service, 6);
        this.service = service;
    }

    @Override
    public void onStart() {
        PlayerCallback callback = service.callback;
        int limit = SeriesPlayerState.limit;
        resetToStart();
    }

    @Override
    public void onDetach() {
        PlayerCallback callback = service.callback;
        int limit = SeriesPlayerState.limit;
    }

    @Override
    public void stop() {
        PlayerCallback callback = service.callback;
        int limit = SeriesPlayerState.limit;
        service.presenter.hidePlaceholder();
        service.presenter.hideControls();
        service.presenter.retry();
        // setReady is static and takes the service as an explicit argument.
        SeriesPlayerState.setReady(service, false);
        service.updateState(null, false);
    }

}
