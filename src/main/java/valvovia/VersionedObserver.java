/*
 * Delivers a change to the listener only when the source's version differs from the last version
 * it delivered. Repeated notifications at one version are therefore dropped. lastVersion starts at
 * -1, so the first change is delivered unless the version is -1.
 */
package valvovia;

public final class VersionedObserver implements Consumer4 {
    public final MainThreadLiveData source;
    public final ObserverWrapper listener;
    public int lastVersion = -1;

    public VersionedObserver(MainThreadLiveData data, ObserverWrapper listener) {
        this.source = data;
        this.listener = listener;
    }

    @Override
    public final void onChanged(Object value) {
        int i = this.lastVersion;
        int i2 = this.source.version;
        if (i != i2) {
            this.lastVersion = i2;
            this.listener.accept(value);
        }
    }
}
