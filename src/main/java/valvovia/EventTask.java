/*
 * Holds two objects and a long that its callback methods read in different ways. apply records
 * dropped events in the log_event_dropped table, inserting a row or adding to the count of an
 * existing one. invoke forwards a playback event to a listener picked by kind, and onConnected
 * queues a copy of this task in a store's sink. execute schedules a store task at the clock's time
 * plus the long.
 */
package valvovia;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class EventTask implements EventCallback, ListenerSet.Event, InvocationCallback, Transform, GuardedAction, yads.of1 {
    // selects which listener call invoke() makes
    public final int kind;
    public final Object data;
    public final Object extra;
    public final long timestamp;

    public EventTask(String data, long timestamp, EventExtra extra) {
        this.kind = 0;
        this.data = data;
        this.timestamp = timestamp;
        this.extra = extra;
    }

    public EventTask(Object data, Object extra, long timestamp, int kind) {
        this.kind = kind;
        this.data = data;
        this.extra = extra;
        this.timestamp = timestamp;
    }

    @Override
    public Object apply(Object obj) {
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        // The log source and the reason, as text, are bound to the ? placeholders.
        String[] strArr = {(String) this.data, Integer.toString(((EventRecord) this.extra).reason)};
        int exists = 1;
        Cursor cursorRawQuery = sQLiteDatabase.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", strArr);
        try {
            if (cursorRawQuery.getCount() <= 0) {
                exists = 0;
            }
        } finally {
            // Closing in finally releases the cursor even if getCount throws.
            cursorRawQuery.close();
        }
        long count = this.timestamp;
        Object source = this.data;
        // With no row yet for this source and reason, the long becomes the starting count.
        if (exists == 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("log_source", (String) source);
            contentValues.put("reason", Integer.valueOf(((EventRecord) this.extra).reason));
            contentValues.put("events_dropped_count", Long.valueOf(count));
            sQLiteDatabase.insert("log_event_dropped", null, contentValues);
            return null;
        }
        // Otherwise the long is added to the stored count; for example, a stored 5 and a long of 3
        // give 8.
        sQLiteDatabase.execSQL(HashUtils.concatWithLong(count, "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ", " WHERE log_source = ? AND reason = ?"), new String[]{(String) source, Integer.toString(((EventRecord) this.extra).reason)});
        return null;
    }

    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 1:
                DefaultAnalyticsCollector.N((AnalyticsListener.EventTime) this.data, this.extra, this.timestamp, (AnalyticsListener) obj);
                break;
            case 2:
                PlaybackEventTime eventTime = (PlaybackEventTime) this.data;
                ((PlayerEventListener3) obj).onRenderedFirstFrame(eventTime, this.extra, this.timestamp);
                break;
            // Kind 0, and any kind other than 1 or 2, lands here.
            default:
                yads.kb0.a((yads.ye) this.data, this.extra, this.timestamp, (yads.af) obj);
                break;
        }
    }

    @Override
    public void onConnected(ValueProvider valueProvider) {
        ((EventStoreHolder) valueProvider.get()).sink.add(new EventTask((String) this.data, this.timestamp, (EventExtra) this.extra));
    }

    @Override
    public Object execute() {
        StoreScheduler scheduler = (StoreScheduler) this.data;
        EventContext context = (EventContext) this.extra;
        EventStore store = (EventStore) scheduler.store;
        // The long is an offset from the current clock time; a clock at 1000 and a long of 500
        // give 1500.
        long time = ((TimeSource) scheduler.clock).currentTime() + this.timestamp;
        store.getClass();
        store.runGuarded(new TimedStoreTask(time, context, 1));
        return null;
    }
}
