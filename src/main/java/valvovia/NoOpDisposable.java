/*
 * Disposable whose close delegates to the static Disposable.u.
 */
package valvovia;

import com.yandex.div.core.Disposable;

public final class NoOpDisposable implements Disposable {
    @Override // com.yandex.div.core.Disposable
    public final void close() {
        Disposable.u();
    }
}
