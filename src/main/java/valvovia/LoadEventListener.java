/*
 * Callbacks for one load operation's lifecycle: started, completed, canceled or failed with an
 * IOException. Two more report format changes and upstream discards.
 */
package valvovia;

import java.io.IOException;

public interface LoadEventListener {
    void onDownstreamFormatChanged(int i, Descriptor descriptor, LoadData loadData);

    void onLoadCanceled(int i, Descriptor descriptor, CacheRequest cacheRequest, LoadData loadData);

    void onLoadCompleted(int i, Descriptor descriptor, CacheRequest cacheRequest, LoadData loadData);

    void onLoadError(int i, Descriptor descriptor, CacheRequest cacheRequest, LoadData loadData, IOException iOException, boolean z);

    void onLoadStarted(int i, Descriptor descriptor, CacheRequest cacheRequest, LoadData loadData, int i2);

    void onUpstreamDiscarded(int i, Descriptor descriptor, LoadData loadData);
}
