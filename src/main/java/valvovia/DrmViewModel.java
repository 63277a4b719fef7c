/*
 * Holds a DrmManager and two state flows for observers. statusFlow starts as null, and resultFlow
 * starts with a ContentHolder built from true and two nulls.
 */
package valvovia;

import com.zenrorio.phoenix.core.drm.DrmManager;
import com.zenrorio.util.architecture.BaseViewModel;

import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class DrmViewModel extends BaseViewModel {
    public static final int DEFAULT_STATE;
    public boolean initialized;
    public final DrmManager drmManager;
    public final MutableStateFlow statusFlow;
    public final MutableStateFlow resultFlow;

    static {
        DEFAULT_STATE = 0;
        Reflection.getOrCreateKotlinClass(DrmViewModel.class).getSimpleName();
    }

    public DrmViewModel(DrmManager drmManager) {
        this.drmManager = drmManager;
        MutableStateFlow wrapNullable = StateFlowKt.MutableStateFlow(null);
        this.statusFlow = wrapNullable;
        // A state flow always has a current value, so new collectors of resultFlow receive this
        // initial holder immediately.
        this.resultFlow = StateFlowKt.MutableStateFlow(new ContentHolder<>(true, null, null));
    }
}
