/*
 * A Kotlin zero-argument function whose work is chosen by kind. Kind 0 measures a non-negative
 * duration up to an end instant, kind 1 forwards a string to a sink when the flag is set, and any
 * other kind forwards to the HTTP/2 reader's g helper together with the settings.
 */
package valvovia;

import kotlin.time.DurationUnit;

import java.time.Instant;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Settings;

public final class CallableTask implements Function0 {
    public final int kind;
    public final boolean flag;
    public final Object first;
    public final Object second;

    public CallableTask(int kind, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    /**
     * Shortcut for kind 2 that keeps the reader as first and the settings as second, matching the
     * casts in the default branch of invoke.
     */
    public CallableTask(Http2Connection.ReaderRunnable reader, boolean flag, Settings settings) {
        this.kind = 2;
        this.first = reader;
        this.flag = flag;
        this.second = settings;
    }

    @Override
    public final Object invoke() {
        Duration2 duration;
        switch(this.kind) {
            case 0: {
                InstantHolder holder = (InstantHolder)this.first;
                Instant end = (Instant)this.second;
                // With flag set, the start is the holder's last recorded instant, which may be
                // null. Otherwise the start is the current time.
                Instant start = this.flag ? ((Instant)holder.lastInstant.getValue()) : Instant.now();
                if(start != null) {
                    long millis = Conversions.toDuration(end.toEpochMilli() - start.toEpochMilli(), DurationUnit.MILLISECONDS);
                    Duration2 elapsed = new Duration2(millis);
                    // Negative spans are raised to zero. For example, a start 500 ms after the end
                    // gives a difference of -500, and the result is a zero duration.
                    duration = (Duration2)Comparables.atLeast(elapsed, new Duration2(0L));
                }
                else {
                    // With no start instant there is nothing to measure, so null is returned.
                    duration = null;
                }
                return duration;
            }
            case 1: {
                TextSink sink = (TextSink)this.first;
                String s = (String)this.second;
                if(this.flag) {
                    sink.submit(s);
                }
                return Unit.INSTANCE;
            }
            default: {
                return Http2Connection.ReaderRunnable.g(((Http2Connection.ReaderRunnable)this.first), this.flag, ((Settings)this.second));
            }
        }
    }
}
