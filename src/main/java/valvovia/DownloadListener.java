/*
 * Callbacks for the stages of a download: start, response, progress, error and completion. Each
 * callback takes an int and a Descriptor.
 */
package valvovia;

public interface DownloadListener {
    void onError(int i, Descriptor descriptor, Exception exc);

    void onProgress(int i, Descriptor descriptor, int i2);

    void onStart(int i, Descriptor descriptor);

    void onResponse(int i, Descriptor descriptor, EntityTypeTag entityTypeTag);

    void onComplete(int i, Descriptor descriptor);
}
