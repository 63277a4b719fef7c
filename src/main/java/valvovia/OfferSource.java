/*
 * AppSettings implementation that forwards each call to a lazily built AppSettings delegate when
 * the EpgRepository's source is set, and otherwise returns a fixed empty-style answer. The source
 * is checked on every call rather than once, while the delegate is created by DispatchingThunk
 * only on first use and then reused.
 */
package valvovia;

import kotlin.Lazy;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

public final class OfferSource implements AppSettings {
    public final DependencyFactory fallback;
    public final Lazy delegate;
    public final DependencyFactory primary;
    public final EpgRepository state;

    static {
        EpgRepositoryCompanion handle = EpgRepository.Companion;
        Reflection.getOrCreateKotlinClass(OfferSource.class).getSimpleName();
    }

    public OfferSource(EpgRepository state, DependencyFactory primary, DependencyFactory fallback) {
        this.state = state;
        this.primary = primary;
        this.fallback = fallback;
        // Kotlin's lazy builds the delegate on the first getValue and returns the same object
        // afterwards, so no delegate exists until some call finds a source.
        this.delegate = LazyKt.lazy(new DispatchingThunk(this, 6));
    }

    @Override // valvovia.AppSettings
    public final Object collectOffers(List list, SuspendFrame suspendFrame) {
        if (this.state.source != null) {
            return ((AppSettings) this.delegate.getValue()).collectOffers(list, suspendFrame);
        }
        new Throwable();
        // Without a source, the result reports NoOfferGroups rather than throwing.
        return new OfferResult(OfferStatus.NoOfferGroups);
    }

    @Override // valvovia.AppSettings
    public final Object filterOffers(ArrayList list, boolean z, CoroutineTask coroutineTask) {
        if (this.state.source != null) {
            return ((AppSettings) this.delegate.getValue()).filterOffers(list, true, coroutineTask);
        }
        new Throwable();
        // Without a source, the input list is returned as given, unfiltered.
        return list;
    }

    @Override // valvovia.AppSettings
    public final Object resolveOffers(List list, ResumableContinuation resumableContinuation) {
        if (this.state.source != null) {
            return ((AppSettings) this.delegate.getValue()).resolveOffers(list, resumableContinuation);
        }
        new Throwable();
        // Without a source, an empty list is returned and the input list is ignored.
        return CollectionsKt.emptyList();
    }

    @Override // valvovia.AppSettings
    public final Object applyOffers(List list, Function2 function, ResumableContinuation resumableContinuation) {
        if (this.state.source != null) {
            return ((AppSettings) this.delegate.getValue()).applyOffers(list, function, resumableContinuation);
        }
        new Throwable();
        // Without a source, nothing is applied and FALSE is returned; the function argument is
        // never invoked here.
        return Boolean.FALSE;
    }

    @Override // valvovia.AppSettings
    public final boolean isReady() {
        if (this.state.source != null) {
            return ((AppSettings) this.delegate.getValue()).isReady();
        }
        new Throwable();
        return false;
    }
}
