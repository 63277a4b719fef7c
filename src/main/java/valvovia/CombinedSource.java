/*
 * Combines BaseSource, LoadEventListener and DownloadListener into one interface type.
 */
package valvovia;

public interface CombinedSource extends BaseSource, LoadEventListener, DownloadListener {
}
