package valvovia;

import androidx.room.util.DBUtil;

public final class ChannelRepository3 {
    public final DataStore database;
    public final ObjectPool pool;

    public ChannelRepository3(DataStore database) {
        this.database = database;
        this.pool = new ObjectPool(8);
    }

    /**
     * Reads pass (true, false) to DBUtil.performBlocking and writes pass (false, true). Keep that
     * pair matching the kind of operation.
     */
    public final ChannelRecord getChannel(String channelId) {
        KeyedQuery query = new KeyedQuery(channelId, 19);
        return (ChannelRecord)DBUtil.performBlocking(this.database, true, false, query);
    }

    public final SearchResult search(String channelId) {
        KeyedQuery query = new KeyedQuery(channelId, 18);
        return (SearchResult)DBUtil.performBlocking(this.database, true, false, query);
    }

    /**
     * The returned number is unboxed and discarded. The cast throws if performBlocking returns anything but a
     * Number.
     */
    public final void updateTimestamp(long time, String channelId) {
        ((Number)DBUtil.performBlocking(this.database, false, true, new WorkSpecTimeUpdate(0, channelId, time))).intValue();
    }

    public final void updateState(int value, String channelId) {
        DBUtil.performBlocking(this.database, false, true, new IntUpdate(channelId, value, 1));
    }

    /**
     * This differs from updateTimestamp only in the first WorkSpecTimeUpdate argument, 1 instead
     * of 0.
     */
    public final void saveTimestamp(long time, String channelId) {
        DBUtil.performBlocking(this.database, false, true, new WorkSpecTimeUpdate(1, channelId, time));
    }

    public final void saveChannel(ChannelRecord channelRecord, String channelId) {
        ((Number)DBUtil.performBlocking(this.database, false, true, new MultiStepLambda(18, channelRecord, channelId))).intValue();
    }

    public final void saveState(String channelId, int value) {
        DBUtil.performBlocking(this.database, false, true, new IntUpdate(value, channelId));
    }
}
