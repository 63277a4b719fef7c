package valvovia;

import java.util.Map;

public final class TrackerTask implements Runnable {
    public final int variant;
    public final com.my.tracker.obfuscated.e0 tracker;
    public final Map params;
    public final String name;
    public final String value;
    public final long time;

    /**
     * The variant is the last argument: 0 calls y and any other value calls u.
     */
    public TrackerTask(com.my.tracker.obfuscated.e0 tracker, Map map, String str, String str2, long j, int i) {
        this.variant = i;
        this.tracker = tracker;
        this.params = map;
        this.name = str;
        this.value = str2;
        this.time = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                String str = this.value;
                long j = this.time;
                com.my.tracker.obfuscated.e0.y(this.tracker, this.params, this.name, str, j);
                return;
            default:
                String str2 = this.value;
                long j2 = this.time;
                com.my.tracker.obfuscated.e0.u(this.tracker, this.params, this.name, str2, j2);
                return;
        }
    }
}
