/*
 * Player control contract: nine abstract commands, including the error handler, plus six lifecycle
 * and metadata callbacks whose defaults do nothing.
 */
package valvovia;

public interface PlayerControls {
    void onPlayerError(Throwable th);

    void pause();

    void play();

    void prepare();

    void release();

    void reset();

    void resume();

    void seekTo(long j);

    void stop();

    default void onStarted() {
    }

    default void onPrepared() {
    }

    default void onCompleted() {
    }

    default void onBuffering() {
    }

    default void onReady() {
    }

    default void onMetadata(TrackMetadata metadata) {
    }
}
