/*
 * View model that starts a content load only when the DRM manager reports ready. It publishes a
 * boolean flag through live data and sends failures to an error channel. Subclasses supply the
 * page fetching as continuation-taking calls, and loadContent cancels any earlier load job before
 * launching a new coroutine in the view model's scope.
 */
package valvovia;

import com.zenrorio.phoenix.core.drm.DrmManager;
import com.zenrorio.phoenix.ui.global.exceptions.NoAuthException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public abstract class DrmViewModel2 extends BaseViewModel {
    public final DrmManager drmManager;
    public final NetworkErrorMapper repository;
    public final MainThreadLiveData stateLiveData = new MainThreadLiveData();
    public final Channel2 errorChannel = new Channel2(1);

    public LoadJob loadJob;
    public final MainThreadLiveData resultLiveData = new MainThreadLiveData();

    /**
     * Held separately from loadJob; loadContent neither reads nor replaces it.
     */
    public LoadJob pendingJob;
    public final ObservableState isLoading = AppUtils3.wrapNullable(Boolean.FALSE);

    public DrmViewModel2(DrmManager drmManager, NetworkErrorMapper repository) {
        this.drmManager = drmManager;
        this.repository = repository;
    }

    public abstract Object fetchNextPage(int page, ResumableContinuation continuation);

    public abstract Object fetchPage(int page, ResumableContinuation continuation);

    public final void loadContent(String contentId, boolean enabled) {
        // When DRM is not ready, the flag published is the inverse of enabled and a
        // NoAuthException goes to the error channel. No job is launched, and any job already
        // running is left alone.
        if (!this.drmManager.isReady()) {
            this.stateLiveData.setValue(new BoolValue(!enabled));
            this.errorChannel.send(new NoAuthException());
            return;
        }
        this.stateLiveData.setValue(new BoolValue(enabled));
        // The previous job is cancelled before the new one is stored, so loads started here do not
        // overlap; the field then holds only the latest job.
        LoadJob loadJob = this.loadJob;
        if (loadJob != null) {
            loadJob.cancel(null);
        }
        this.loadJob = BuildersKt.launch(ScopeProvider.scopeOf(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PinAndScrollSuspendLambda(enabled, this, contentId, null));
    }
}
