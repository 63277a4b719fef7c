/*
 * Runnable that hands an exception to an audio renderer EventDispatcher. The static method it
 * calls is picked by the constructor's integer, so one class can serve two posted callbacks.
 */
package valvovia;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;

public final class EventDispatcherRunnable implements Runnable {
    public final int kind;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final Exception exception;

    public EventDispatcherRunnable(AudioRendererEventListener.EventDispatcher eventDispatcher, Exception exc, int i) {
        this.kind = i;
        this.dispatcher = eventDispatcher;
        this.exception = exc;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Exception exc = this.exception;
        AudioRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
        // kind 0 goes to EventDispatcher.b; every other value goes to EventDispatcher.h.
        switch (i) {
            case 0:
                AudioRendererEventListener.EventDispatcher.b(eventDispatcher, exc);
                return;
            default:
                AudioRendererEventListener.EventDispatcher.h(eventDispatcher, exc);
                return;
        }
    }
}
