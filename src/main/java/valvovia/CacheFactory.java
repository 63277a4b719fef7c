/*
 * Keeps a config source and an ad container. During construction it also builds a zzes from the
 * executor and the screen density. The string, zzgd and event-sink arguments are not stored.
 */
package valvovia;

import android.content.Context;
import android.util.DisplayMetrics;

import com.google.ads.interactivemedia.v3.internal.zzes;
import com.google.ads.interactivemedia.v3.internal.zzgd;

import java.util.concurrent.ExecutorService;

public final class CacheFactory {
    public final ConfigSource config;
    public final ContainerBase container;

    public CacheFactory(Context context, ExecutorService executorService, String str, AdContainer adContainer, ConfigSource configSource, zzgd zzgd, EventSink eventSink) {
        this.config = configSource;
        this.container = adContainer;
        // The density comes from the resources of the given Context, so it reflects that context's
        // display metrics.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        new zzes(executorService, displayMetrics.density);
    }
}
